// Stand-in for the CC (bokecc) live SDK's DocWebView (the web page that draws the class document).
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.view.View;

public class DocWebView extends View {
    public boolean released;

    public interface DocViewEventListener {
        void docLoadCompleteFailedWithIndex(int index);
    }

    public DocWebView(Context context) {
        super(context);
    }

    public void release() {
        released = true;
    }
}
