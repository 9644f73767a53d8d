/*
 * Shows a complaint dialog anchored to the bottom of the screen over the video player. It collects
 * a contact (phone or email) and feedback text, prefills the text from a lecture or download
 * record chosen through shared preferences, and posts it to the complaint API. onCreateView calls
 * initData first because the window, cache, DAO and root view it sets are read by initWindow,
 * initViews and restoreInput. Submitting validates the input, then opens a two-button choice
 * dialog or uploads logs straight away. Both paths end in checkNetworkAndSubmit, which saves the
 * phone, sends the request when online, closes the dialogs and resumes the host's video.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.logupload.LogUploader;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.api.ApiService;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.cache.ACache;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.utils.NetworkUtils2;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.VideoSizeUtils;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述：反馈、投诉对话框</br>
 */


public class Pop_complain extends DialogFragment implements TextWatcher,View.OnClickListener {

    /**
     * Inflated again by initData on every onCreateView and returned as the dialog content, so
     * views from an earlier showing are never reused.
     */
    private View rootView;
    private Activity activity;
    private LinearLayout closeView;
    public EditText phoneEdit;
    private EditText contentEdit;
    private TextView wordCountView;
    private Button submitButton;
    /**
     * Taken from getDialog() in initData; setWindowGravity does nothing until it is set.
     */
    private Window window;
    private int windowHeight;
    /**
     * Created on the first showAlertDialog and never cleared, so from then on
     * checkNetworkAndSubmit dismisses it and leaves resuming playback to its dismiss listener.
     */
    private Dialog alertDialog;

    //投诉使用 0 视频区吐槽  1视频区下载详情信息的吐槽
    private int complainType = 0;
    private DownLoadVideoDao downLoadVideoDao;
    /**
     * Set only by restoreInput from the download record; stays 0 when no record is found, and is
     * sent as the course for type 1.
     */
    private int courseId = 0;

    //通过缓存存储投诉内容和电话号码
    private ACache cache;
    /**
     * Local user read in initData; supplies the ids for type-1 submits and for getDeviceId.
     */
    private UserVideoInfo userInfo;

    private void initData() {
        activity = getActivity();
        File file = new File(activity.getFilesDir(), "myComplain");
        //设置最大缓存50M
        cache = ACache.get(file,50*1000 * 1000, Integer.MAX_VALUE);
        userInfo = UserVideoInfoDao.getInstence().getUser(activity);
        window = getDialog().getWindow();
        rootView = View.inflate(activity, R.layout.video_pop_complain,null);
        downLoadVideoDao = new DownLoadVideoDao(activity);

    }

    private void initViews() {
        InputMethodLayout contentView = (InputMethodLayout) rootView.findViewById(R.id.complain_root_layout);
        closeView = (LinearLayout) rootView.findViewById(R.id.complain_close);
        FrameLayout extView = (FrameLayout) rootView.findViewById(R.id.complain_fl_ext);
        phoneEdit = (EditText) rootView.findViewById(R.id.complain_phone);
        contentEdit = (EditText) rootView.findViewById(R.id.complain_content);
        wordCountView = (TextView) rootView.findViewById(R.id.complain_wordsize);
        submitButton =(Button)rootView. findViewById(R.id.complain_submit);
    }

    /**
     * The fragment is both the click handler for close and submit and the text watcher of the
     * content field, so events arrive at onClick and afterTextChanged.
     */
    private void bindListeners() {
        closeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
    }

    private void initWindow() {
        // Height fills the area below the video: screen height minus the height VideoSizeUtils
        // gives for 16 by 9, minus the status bar, plus 5dp. For example, a 1920px screen with a
        // 608px video, a 72px status bar and 5dp = 15px gives 1920-608-72+15 = 1255px.
        windowHeight = NetworkUtils2.getScreenHeight(activity)-VideoSizeUtils.getVideoViewSize(activity,16,9).height
                - NetworkUtils2.getStatusBarHeight(activity)
                +NetworkUtils2.dip2px(activity,5.0f);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, windowHeight);
        // Full width and windowHeight tall, so with bottom gravity the top strip of the screen
        // stays uncovered.
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 还原投诉内容
     */
    private void restoreInput() {
        // The phone comes back from the value savePhone cached, while the content field is reset
        // to empty on every showing.
        String phone = cache.getAsString("complainPhone");
        if(!TextUtils.isEmpty(phone)){
            phoneEdit.setText(phone);
        }else{
            phoneEdit.setText(null);
        }
        contentEdit.setText(null);

        // Prefill happens only when iscomplain is false or absent. The branch follows the
        // complainType preference, not the complainType field. Type 0 joins chapter name, lecture
        // name, failure message and a hint. The other type joins subject, chapter and title from
        // the download record, then the failure message and a hint. With no record it prefills
        // nothing.
        if(!SpUtils.getBoolean(activity,"iscomplain",false)){
            StringBuilder sb = new StringBuilder();
            if(SpUtils.getInt(activity,"complainType",0)== 0){
                VideoListDao videoListDao = VideoListDao.getInstence(activity);
                Lecture lecture = videoListDao.getLectureByLectureId(activity, SpUtils.getInt(activity, "complainVideoId", 0));
                // The host must be a VideoPlayActivity here, or the cast throws
                // ClassCastException.
                if (!TextUtils.isEmpty(((VideoPlayActivity)activity).chapterName)){
                    sb.append(((VideoPlayActivity) activity).chapterName);
                }
                if(lecture != null){
                    sb.append(lecture.getLectureName());
                }
                sb.append(SpUtils.getString(activity, "failureMsg", ""));
                sb.append(getString(R.string.video_complain_hint_video));
            }else{
                DownLoadVideo videoInfo = downLoadVideoDao.findByDuiaId(SpUtils.getInt(activity, "complainVideoId", 0));
                if(videoInfo != null) {
                    courseId = videoInfo.getCourseId();
                    sb.append(videoInfo.getDiccodeName());
                    sb.append(videoInfo.getChapterName());
                    sb.append(videoInfo.getTitle());
                    sb.append(SpUtils.getString(activity, "failureMsg", ""));
                    sb.append(getString(R.string.video_complain_hint_down));
                }
            }
            // The watcher is already attached by bindListeners, so this setText also refreshes the
            // counter; the call below covers the case where prefill was skipped.
            contentEdit.setText(sb);
        }
        updateWordCount(getContent());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit, including the programmatic setText calls, so the counter follows
        // the text.
        updateWordCount(s.toString());
    }

    @Override
    public void onClick(View v) {
        // Closing keeps a non-empty phone for next time and, for type 0, resumes the host's video
        // before dismissing.
        if(v.getId() == R.id.complain_close){
            savePhone();
            if(complainType ==0){
                com.tencent.mars.xlog.Log.e("videostart", "吐槽");
                ((VideoPlayActivity)activity).videoView.start();
            }
            dismiss();
        }else if(v.getId() == R.id.complain_submit){
            submit();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Both fields are required; the contact must then pass either the mobile-number or the
        // email check.
        if(TextUtils.isEmpty(getContent()) ||TextUtils.isEmpty(getPhone())){
            ToastUtils.showGravityToast(activity,"您需要填写联系方式和反馈内容后才可以提交",0,16,0,50);
            return;
        }
        //电话或者邮箱验证
        if(!(NetworkUtils2.isMobileNumber(getPhone()) || NetworkUtils2.isEmail(getPhone()))){
            ToastUtils.showGravityToast(activity,"请输入正确的邮箱或手机号",0,16,0,50);
            return;
        }
        // Unlike restoreInput, this read defaults iscomplain to true, so without the preference
        // the choice dialog is shown and only an explicit false goes straight to the log upload.
        if(SpUtils.getBoolean(activity, "iscomplain", true)) {
            // The choice dialog uses the activity's user; type 1 uses the download record's course.
            showAlertDialog(VideoUtils.getInstance().getVideoAppType(), ((VideoPlayActivity) activity).userInfo.getSkuId(), complainType == 0 ? ((VideoPlayActivity) activity).courseId : courseId,
                    ((VideoPlayActivity) activity).userInfo.getUserId(), 1);
        }else{
            // Type 0 takes sku and user from the activity's user and the activity's course. Type 1
            // uses the locally read userInfo and the download record's courseId. The flag is 1 in
            // both.
            if(complainType == 0) {
                uploadLogAndSubmit(VideoUtils.getInstance().getVideoAppType(), ((VideoPlayActivity) activity).userInfo.getSkuId(), ((VideoPlayActivity) activity).courseId,
                        ((VideoPlayActivity) activity).userInfo.getUserId(), 1);
            }else{
                uploadLogAndSubmit(VideoUtils.getInstance().getVideoAppType(), userInfo.getSkuId(),courseId,
                        userInfo.getUserId(), 1);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog2);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData sets activity, window and rootView; initWindow needs window and activity,
        // initViews needs rootView, and the last two steps need the views.
        initData();
        initWindow();
        initViews();
        bindListeners();
        // Filled once per showing, so text typed before the app went to the background stays.
        restoreInput();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the success flag on each resume; onNext sets it true only after a state-0 reply.
        SpUtils.putBoolean(activity, "comfeedbacksucess", false);
    }

    /**
     * 捕获异常，避免崩溃
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the remove transaction or from super.show, such as a commit after the
        // state was saved, is caught and printed, and the dialog then does not appear.
        try{
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 获取电话
     * @return
     */
    public String getPhone(){
        // Returns an empty string before the views exist, so validation and savePhone see no phone
        // instead of throwing.
        if(phoneEdit != null){
            return phoneEdit.getText().toString();
        }
        return "";
    }


    /**
     *  保存phone到缓存
     */
    public void savePhone(){
        // An empty phone never overwrites the cached one.
        if(!TextUtils.isEmpty(getPhone())){
            cache.put("complainPhone",getPhone());
        }
    }

    /**
     * 上传数据库和日志后提交
     */
    private void uploadLogAndSubmit(final int platform,final  int skuId,final  int classId,final  int userId,final  int cType){
        // Passes three database names, two log folders under the app's external data directory,
        // the user or device id and a file-name pattern to LogUploader. checkNetworkAndSubmit is
        // then called straight after with type 2.
        ArrayList<String> mDbName = new ArrayList<>();
        mDbName.add("User_info.db");
        mDbName.add("videodata");
        mDbName.add("shejujun_download_xutils.db");
        ArrayList<String> mXLogPath = new ArrayList<>();
        mXLogPath.add(Environment.getExternalStorageDirectory()+"/Android/data/"+activity.getPackageName()+"/lelog/");
        mXLogPath.add(Environment.getExternalStorageDirectory()+"/Android/data/"+activity.getPackageName()+"/files/video/videolog/");
        // The pattern matches names such as "a_tiku_7.db-wal" (tiku_, anything, .db, anything) or
        // any name containing "native"; the second argument is null.
        LogUploader.getInstance().upload(mDbName, null, getDeviceId(activity),mXLogPath, ".*tiku_(.+)\\.db(.*)|.*native.*");
        checkNetworkAndSubmit(platform,skuId,classId,userId,cType,2);

    }

    public void setWindowGravity(int gravity){
        if(window != null){
            window.setGravity(gravity);
        }
    }

    /**
     * Hides the keyboard through the content field's window token; before the views exist it does
     * nothing.
     */
    public void hideInput(){
        if(contentEdit != null){
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
    }

    public String getContent(){
        if(contentEdit != null){
            return contentEdit.getText().toString();
        }
        return "";
    }

    /**
     * wordCountView is used without a check, so this must run after initViews. The count is the
     * string length: "abc" shows 3/500 in the normal colour, and 520 characters shows 520/500 in
     * red, since red starts at 500.
     */
    public void updateWordCount(String content){
        //        最多500字，显示当前字数/500
        if(!TextUtils.isEmpty(content)){
            wordCountView.setText(content.length()+"/500");
            if(content.length()>=500){
                wordCountView.setTextColor(Color.RED);
            }else{
                wordCountView.setTextColor(activity.getResources().getColor(R.color.video_complain_wordsize_color));
            }
        }else{
            wordCountView.setText("0/500");
            wordCountView.setTextColor(activity.getResources().getColor(R.color.video_complain_wordsize_color));
        }
    }



    /**
     * Call before showing: the value picks which user and course are submitted and whether close
     * and submit resume the video themselves.
     */
    public void setComplainType(int type){
        complainType = type;
    }

    /**
     * 左侧按钮上传日志后提交，右侧按钮直接提交
     */
    public void showAlertDialog(final int appType, final int skuId, final int courseId, final int userId, final int flag) {
        // The Dialog is reused, but its content view and listeners are rebuilt on each call so the
        // buttons capture the current arguments.
        if (alertDialog == null) {
            alertDialog = new Dialog(activity, R.style.MyDialog1);
        }
        View contentView = View.inflate(activity, R.layout.video_dialog_alert, null);
        TextView left = (TextView) contentView.findViewById(R.id.dialog_alert_left);
        TextView right = (TextView) contentView.findViewById(R.id.dialog_alert_right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left button: upload databases and logs, then submit with type 2.
                uploadLogAndSubmit(appType,skuId,courseId,userId,flag);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right button: submit at once with type 1.
                checkNetworkAndSubmit(appType, skuId, courseId, userId, flag, 1);
            }
        });

        alertDialog.setContentView(contentView);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // However the choice dialog closes, including the dismiss after a submit, the host's video
        // resumes, whatever complainType is.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                com.tencent.mars.xlog.Log.e("videostart", "吐槽");
                ((VideoPlayActivity)activity).videoView.start();
            }
        });
        alertDialog.show();
    }

    /**
     * type tells the server how the submit was reached: 1 from the right button, 2 after a log
     * upload.
     */
    private void checkNetworkAndSubmit(int appType, int skuId, int courseId, int userId, int flag,int type) {
        // Saved before the network check, so the contact survives an offline attempt.
        savePhone();
        // Online, the request is sent asynchronously and both dialogs close at once; the toast and
        // field clearing in onNext come later.
        if(NetworkUtils2.isNetworkAvailable(activity)){
            submitComplain(appType, skuId, courseId, userId, flag,type,
                    NetworkUtils2.getPhoneModel(activity),NetworkUtils2.getAndroidVersion(),NetworkUtils2.getMemoryInfo());
            //隐藏掉提示窗口
            if(alertDialog != null){
                alertDialog.dismiss();
            }else{
                //没有提示窗口时在此恢复视频播放
                if(complainType ==0){
                    com.tencent.mars.xlog.Log.e("videostart", "吐槽");
                    ((VideoPlayActivity)activity).videoView.start();
                }
            }
            dismiss();
        }else{
            //保存phone
            savePhone();
            if(alertDialog != null){
                alertDialog.dismiss();
            }else{
                //没有提示窗口时在此恢复视频播放
                if(complainType ==0){
                    com.tencent.mars.xlog.Log.e("videostart", "吐槽");
                    ((VideoPlayActivity)activity).videoView.start();
                }
            }
            dismiss();
            // Offline, nothing is sent, and the typed content is not stored anywhere; only the
            // phone is kept in the cache.
            ToastUtils.showToast(activity,"没有网络，请联网提交～",0);

        }
    }

    /**
     * 提交投诉内容
     */
    public void submitComplain(int appType, int skuId, final int courseId, final int userId, int flag, int type, String phoneModel, String androidVersion, String memory) {
        // The user's text and contact go with the literal 1 and the phone model, Android version
        // and memory text read from NetworkUtils2.
        Observable<BaseModle> observable = ApiService.getInstance(activity).addComplain(appType, skuId, courseId, userId, flag, type, getContent(), 1,
                phoneModel, androidVersion, memory,getPhone());
        Observer<BaseModle> observer = new Observer<BaseModle>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }
            @Override
            public void onNext(BaseModle value) {
                // State 0 means success: toast, set the success flag, empty the fields and count
                // the submission. State -1 shows the server message if there is one. Any other
                // state does nothing.
                if (value.getState() == 0) {
                    ToastUtils.showToast(activity, activity.getString(R.string.video_complain_submit_sucess), 0);
                    SpUtils.putBoolean(activity, "comfeedbacksucess", true);
                    //清空投诉信息缓存
                    if(cache != null) {
                        cache.remove("complainContent");
                    }
                    //清空内容
                    if(contentEdit != null){
                        contentEdit.setText(null);
                    }
                    //清空phone
                    if(phoneEdit != null){
                        phoneEdit.setText(null);
                    }
                    updateWordCount(contentEdit.getText().toString());
                    // The preference keyed by the bare user id holds a submit count, here named
                    // year; for user 123 a stored 2 becomes 3.
                    int year = SpUtils.getInt(activity, userId + "", 0);
                    saveSubmitRecord(year, userId);
                } else if (value.getState() == -1) {
                    SpUtils.putBoolean(activity, "comfeedbacksucess", false);
                    if(!TextUtils.isEmpty(value.getStateInfo())){
                    ToastUtils.showToast(activity, value.getStateInfo(), 0);//提交失败
                    com.tencent.mars.xlog.Log.e("Pop_complain"," submitComplain server exception :"+value.getStateInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; no toast is shown and the success flag is left as it
                // was.
                com.tencent.mars.xlog.Log.e("Pop_complain"," submitComplain onError exception :"+e.toString());
            }

            @Override
            public void onComplete() {
            }
        };
        // The request runs on the io scheduler and the callbacks on the main thread, since onNext
        // updates views and shows toasts.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 记录用户的提交时间和提交次数
     */
    private void saveSubmitRecord(int year, int userId) {
        // The key is the user id plus "date", such as "123date", and stores epoch milliseconds.
        SpUtils.putLong(activity,userId+"date",System.currentTimeMillis());
        SpUtils.putInt(activity, "" + userId, year + 1);
    }

    /**
     * Returns the user id as text and falls back to DuiaUniqueID when it is 0. String.valueOf of
     * an int is never empty, so only the "0" case applies. If the lookup throws SecurityException,
     * the trace is printed and "0" is returned.
     */
    private String getDeviceId(Context context){
        String duiaUserId = String.valueOf(userInfo.getUserId());
        try {
            if (TextUtils.isEmpty(duiaUserId) || "0".equals(duiaUserId)) {
                duiaUserId = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return duiaUserId;
    }
}
