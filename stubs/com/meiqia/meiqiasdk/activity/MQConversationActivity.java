// Stand-in for the Meiqia customer-chat SDK (com.meiqia:meiqiasdk, not served by any registry):
// the conversation page shows who is chatting and with what client info, and tells the
// registered lifecycle callback, as the SDK does.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQConfig;

import java.io.Serializable;

public class MQConversationActivity extends Activity {
    public static final String CUSTOMIZED_ID = "mq_customized_id";
    public static final String GROUP_ID = "mq_group_id";
    public static final String CLIENT_INFO = "mq_client_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        Serializable info = getIntent().getSerializableExtra(CLIENT_INFO);
        text.setText("在线咨询\n" + getIntent().getStringExtra(CUSTOMIZED_ID) + "\n" + (info != null ? info : ""));
        setContentView(text);
        if (MQConfig.getActivityLifecycleCallback() != null) {
            MQConfig.getActivityLifecycleCallback().onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        if (MQConfig.getActivityLifecycleCallback() != null) {
            MQConfig.getActivityLifecycleCallback().onActivityDestroyed(this);
        }
        super.onDestroy();
    }
}
