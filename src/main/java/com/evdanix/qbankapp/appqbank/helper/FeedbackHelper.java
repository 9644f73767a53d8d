/*
 * Sends user feedback through FeedbackAPI, first tagging it with a nickname as extra app info. The
 * nickname is the logged-in username or, failing that, a device-unique id. On a normal request,
 * local database files and log folders are uploaded before the SDK's feedback activity opens. The
 * upload is keyed by the login name when logged in, or by the device id otherwise. getInstance
 * creates one shared instance on first use, and that instance holds no other state.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.frame.LoginFacade;
import com.evdanix.logupload.LogUploader;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.unique_id.DuiaUniqueID;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {
    private static FeedbackHelper instance;

    private FeedbackHelper(){}

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FeedbackHelper getInstance(){
        if (instance == null) instance = new FeedbackHelper();
        return instance;
    }

    private String getFeedbackUserName(Context context){
        String feedbackUserName = "";
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            String username = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
            if (!TextUtils.isEmpty(username)) {
                feedbackUserName = username;
            }
        }
        // Also covers a logged-in user whose username is empty: the unique device id is used
        // instead.
        if (TextUtils.isEmpty(feedbackUserName)){
            feedbackUserName = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
        }
        return feedbackUserName;
    }

    public void submitFeedback(Context context, boolean uncaughtException){
        try {
            JSONObject contactInfo = new JSONObject();
            contactInfo.put("nickname", getFeedbackUserName(context));
            // A JSON error is only printed, so the feedback flow continues without the nickname.
            FeedbackAPI.setAppExtInfo(contactInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a normal request (uncaughtException false) uploads logs and then opens the feedback
        // activity.
        if (uncaughtException) {
            openFeedbackScreen(context);
        } else {
            uploadLogs(context);
            FeedbackAPI.openFeedbackActivity();
            FeedbackAPI.setTranslucent(true);
        }
    }

    public void uploadLogs(Context context){
        //需要上传的数据库文件名称
        ArrayList<String> dbList = new ArrayList<>();
        dbList.add("videodata");
        dbList.add("videodata1.0.db");
        dbList.add("Courseware.db");
        dbList.add("duia_timetable.db");
        dbList.add("duia_ai_class.db");
        dbList.add("shejujun_download_xutils.db");


        ArrayList<String> dirList = new ArrayList<>();
        // Log folders live under the app's external data directory, each built from the package
        // name.
        dirList.add(Environment.getExternalStorageDirectory() +"/Android/data/"+ context.getPackageName() +"/lelog/");
        dirList.add(Environment.getExternalStorageDirectory() +"/Android/data/"+ context.getPackageName() +"/files/video/videolog/");
        dirList.add(Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/"+ context.getPackageName() +"/cclivelog");

        if (LoginFacade.isLogin2()) {
            // Logged-in uploads are keyed by the login name and guest uploads by the device id;
            // both pass the same database list, folders and file-name pattern.
            LogUploader.getInstance().upload(dbList, null, LoginFacade.getUserName2(), dirList, "(.*.dex)|(.*.apk)|(.*.so)|(.*.png)");
        } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            LogUploader.getInstance().upload(dbList, null, CommonUtils.getDeviceId(ApplicationsHelper.getContext()), dirList, "(.*.dex)|(.*.apk)|(.*.so)|(.*.png)");
        }
    }

    private void openFeedbackScreen(Context context) {
    }
}
