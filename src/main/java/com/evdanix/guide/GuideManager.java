/*
 * Keeps one process-wide guide setup: init stores the context and callback, hands sku and env to
 * GlobalState, gives RetrofitClient its default base URL and registers a local receiver for login
 * and logout broadcasts. Both getters return null until init has run, and a first-run flag is kept
 * in a private preferences file.
 */
package com.evdanix.guide;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.guide.net.RetrofitClient;
import com.evdanix.guide.receiver.LoginReceiver;
import com.evdanix.guide.util.GlobalState;

public class GuideManager {

    private Context appContext = null;
    private GuideCallback callback = null;

    private static volatile GuideManager instance;
    private GuideManager(){

    }
    /**
     * Double-checked locking: the volatile field makes a thread that sees it non-null also see the
     * finished object, and the lock lets only one thread create it.
     */
    public static GuideManager getInstance(){
        if(instance == null){
            synchronized (GuideManager.class){
                if(instance == null){
                    instance = new GuideManager();
                }
            }
        }
        return instance;
    }

    private void registerLoginReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        // LocalBroadcastManager delivers only broadcasts sent inside this process, and the login
        // action carries the host app's package name, so each app listens for its own.
        filter.addAction(context.getPackageName() + ".loginSuccess");
        filter.addAction("duia.login.outside.logout.success");
        LoginReceiver loginReceiver = new LoginReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, filter);
    }

    private void initApi() {
        // 默认 BaseUrl，各服务创建时传入自己的 BaseUrl
        RetrofitClient.getInstance().init("https://api.github.com/", true);
    }


    public void init(Context context, int sku, String env, GuideCallback callback){
        this.appContext = context;
        GlobalState.setContext(context);
        GlobalState.setSku(sku);
        GlobalState.setEnv(env);
        this.callback = callback;
        initApi();
        registerLoginReceiver(appContext);
    }

    public GuideCallback getCallback() {
        return callback;
    }

    public void markGuideShown(Context context){
        // One string names both the file and the boolean key; isGuideShown reads the same pair and
        // gets false until this has run.
        String PREF_NAME = "GUIDE_PREF";
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_NAME, true);
        editor.apply();
    }

    public Context getContext() {
        return appContext;
    }

    public boolean isGuideShown(Context context){
        String PREF_NAME = "GUIDE_PREF";
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(PREF_NAME,false);
    }

    public interface GuideCallback{
        void onStep(int step);
        void onActivityReady(Activity activity);
        void onSkuSelected(int sku);
        void onGuideExit(Activity activity);
    }
}
