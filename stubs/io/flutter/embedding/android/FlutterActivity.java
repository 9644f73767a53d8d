// Stand-in for Flutter's FlutterActivity (the Flutter engine and the Dart module are not in this
// build): the activity takes its engine from provideFlutterEngine (or makes one), shows a plain
// view where the Flutter UI would be, and reports its first frame at once.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            flutterEngine.getNavigationChannel().setInitialRoute(getInitialRoute());
        }
        setContentView(new FrameLayout(this));
        onFlutterUiDisplayed();
    }

    public String getInitialRoute() {
        return "/";
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void onFlutterUiDisplayed() {
    }

    public boolean shouldDestroyEngineWithHost() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
        }
    }
}
