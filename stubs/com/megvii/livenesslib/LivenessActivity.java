// Stand-in for the Megvii liveness check screen. No camera check runs here: the screen answers
// RESULT_OK at once with an empty result ("delta" and no images), as a passed check would.
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("result", "{\"resultcode\":1}");
        data.putExtra("delta", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
