/*
 * Shows a non-cancelable dialog explaining why the listed permissions are needed before the system
 * prompt appears. The constructor keeps the permissions and request code and maps permission and
 * group names to explanation strings. onCreate inflates the layout, checks the input, blocks other
 * app popups through PuwManager, wires the buttons and fills the text; dismiss unblocks the
 * popups. The OK button re-requests through RequestPermissionsProxy with a marker on the first
 * permission so the proxy skips this dialog, and it counts each request in SharedPreferences. The
 * No button reports every permission as denied straight to the top activity.
 */
package com.evdanix.permission_pop.library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.popup.PuwManager;

public class ApplyPermissionExplainDialog extends Dialog {
    /**
     * Requested names; the OK handler writes the skip marker into element 0 of this same array.
     */
    private String[] permissions = null;
    /**
     * Stays -1 until the constructor sets it; checkInputParams rejects any negative value.
     */
    private int requestCode = -1;
    private View contentView = null;
    private TextView explainTextView = null;
    /**
     * Permission or group name to string resource id; several keys share one id so one explanation
     * covers a whole group.
     */
    private Map<String, Integer> explainMap = new HashMap<>();
    /**
     * Bundle keys for the permission array and request code, shared with the fragment and the
     * proxy.
     */
    static final String DUIA_KEY_PERMISSIONS = "DUIA_KEY_PERMISSIONS";
    static final String DUIA_KEY_REQUEST_CODE = "DUIA_KEY_REQUEST_CODE";
    /**
     * Suffix appended to the first permission so that RequestPermissionsProxy goes straight to the
     * system request.
     */
    static final String PERMISSION_IGNORE_EXPLAIN_DIALOG = "_PERMISSION_IGNORE_EXPLAIN_DIALOG";
    /**
     * SharedPreferences file read here and in the proxy; a stored true for a permission is treated
     * as denied with don't ask again.
     */
    static final String DUIA_PERMISSION_ASK = "DUIA_PERMISSION_ASK";
    /**
     * SharedPreferences file holding a request count per permission, incremented by the OK button.
     */
    static final String SP_NAME_PERMISSION_REQUEST_NUM = "SP_NAME_PERMISSION_REQUEST_NUM";




    public ApplyPermissionExplainDialog(Context context, @NonNull String[] permissions, int requestCode) {
        super(context, R.style.Duia_Apply_Permission_Dialog_Style);
        this.permissions = permissions;
        this.requestCode = requestCode;
        initExplainMap();
    }

    /**
     * Shared ids collapse into one paragraph: asking for both READ and WRITE external storage
     * yields a single storage explanation, because buildExplainText collects ids in a set.
     */
    private void initExplainMap() {
        explainMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.p_pop_external_storage_explain);
        explainMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.p_pop_external_storage_explain);
        explainMap.put(Manifest.permission_group.STORAGE, R.string.p_pop_external_storage_explain);

        explainMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.p_pop_access_location_explain);
        explainMap.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.p_pop_access_location_explain);
        explainMap.put(Manifest.permission_group.LOCATION, R.string.p_pop_access_location_explain);

        explainMap.put(Manifest.permission.CAMERA, R.string.p_pop_camera_explain);
        explainMap.put(Manifest.permission_group.CAMERA, R.string.p_pop_camera_explain);

        explainMap.put(Manifest.permission.RECORD_AUDIO, R.string.p_pop_record_audio_explain);
        explainMap.put(Manifest.permission_group.MICROPHONE, R.string.p_pop_record_audio_explain);

        explainMap.put(Manifest.permission.WRITE_CALENDAR, R.string.p_pop_calendar_explain);
        explainMap.put(Manifest.permission.READ_CALENDAR, R.string.p_pop_calendar_explain);
        explainMap.put(Manifest.permission_group.CALENDAR, R.string.p_pop_calendar_explain);

        explainMap.put(Manifest.permission.READ_PHONE_STATE, R.string.p_pop_read_phone_state_explain);

        explainMap.put(Manifest.permission.READ_SMS, R.string.p_pop_read_sms_explain);
        explainMap.put(Manifest.permission.RECEIVE_SMS, R.string.p_pop_read_sms_explain);
        explainMap.put(Manifest.permission.BROADCAST_SMS, R.string.p_pop_read_sms_explain);
        explainMap.put(Manifest.permission_group.SMS, R.string.p_pop_read_sms_explain);
    }

    /**
     * The width must be set first, because updateMaxHeight measures the text against the root
     * layout's width.
     */
    private void bindExplainText() {
        //修改宽度
        adjustRootWidth();


        explainTextView = contentView.findViewById(R.id.explain_tv);
        //explain
        CharSequence explainsCharSequence = buildExplainText(permissions);
        explainTextView.setText(explainsCharSequence);
        //可滑动
        updateMaxHeight(explainsCharSequence);
    }

    /**
     * 修改 根节点宽度
     */
    private void adjustRootWidth() {
        ConstraintLayout viewById = contentView.findViewById(R.id.root_layout);
        //只设宽度，高度自适应
        if (ScreenUtils.isLandscape()) {
            // Values are dp converted to px; updateMaxHeight later reads this px width back from
            // the same params object.
            viewById.getLayoutParams().width = SizeUtils.dp2px(420.0F);
        } else {
            viewById.getLayoutParams().width = SizeUtils.dp2px(300.0F);

        }
    }

    private void bindButtons() {
        View okTv = contentView.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                // Below M the click does nothing but dismiss.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //带上标记再次申请，让代理跳过说明对话框直接调系统对话框
                    permissions[0] = permissions[0] + PERMISSION_IGNORE_EXPLAIN_DIALOG;
                    // For example android.permission.CAMERA becomes
                    // android.permission.CAMERA_PERMISSION_IGNORE_EXPLAIN_DIALOG. The proxy finds
                    // the suffix, writes the stripped name back into element 0 of this array, and
                    // calls requestPermissions.
                    RequestPermissionsProxy.requestPermissionsWithExplain(topActivity, permissions, requestCode);


                    /**
                     * 记录每个权限的申请次数
                     */
                    for (int i = 0; i < permissions.length; i++) {
                        // By now the proxy has restored permissions[0], so counts are keyed by
                        // plain permission names; a first request moves a count from 0 to 1.
                        String permission = permissions[i];
                        int requestCount = SPUtils.getInstance(SP_NAME_PERMISSION_REQUEST_NUM).getInt(permission, 0);
                        SPUtils.getInstance(SP_NAME_PERMISSION_REQUEST_NUM).put(permission, requestCount + 1);
                    }
                }
                dismiss();
            }
        });

        View noTv = contentView.findViewById(R.id.no_tv);
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Builds PERMISSION_DENIED for every requested permission and calls the top
                    // activity's callback directly, so the caller handles a refusal without any
                    // system prompt; below M the click only dismisses.
                    int cnt = permissions.length;
                    int[] grantCodes = new int[cnt];
                    for (int i = 0; i < cnt; i++) {
                        grantCodes[i] = PackageManager.PERMISSION_DENIED;
                    }
                    topActivity.onRequestPermissionsResult(requestCode, permissions, grantCodes);
                }

                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Re-enables the popups blocked by beginPermissionTracking; this runs on every dismissal,
        // including the invalid-input exit in onCreate.
        PuwManager.getInstance().allowShow();
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; adjustRootWidth later sets the root layout's width in code.
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.p_pop_dialog_apply_permission_explain,
                null);

        setContentView(contentView);

        //set cancel false
        setCancelable(false);
        // Back press and outside touches do not close the dialog; the user answers through one of
        // the two buttons.
        setCanceledOnTouchOutside(false);

        // Invalid input dismisses before popups are blocked or the buttons are bound.
        if (!checkInputParams()) {
            Log.d(cls, "dialog.checkInputParams 非法");
            dismiss();
            return;
        }

        // Popups are blocked before the UI is built, and stay blocked until dismiss runs.
        beginPermissionTracking();
        //给按钮加点击事件处理
        bindButtons();
        bindExplainText();

        Log.d(cls, "dialog.onCreated");
    }

    private void beginPermissionTracking() {
        //禁止app其他地方触发弹窗动作
        PuwManager.getInstance().forbidShow();
    }

    private boolean checkInputParams() {
        // True only for a non-empty array and a request code of 0 or more; the default -1 fails.
        return !(permissions == null || permissions.length == 0) && requestCode >= 0;
    }


    /**
     * 设置最大高度,超过后可以滚动
     */
    private void updateMaxHeight(CharSequence charSequence) {
        // Measures the explanation at the width it will get. When the text is taller than half the
        // screen, the ScrollView's height is fixed to that half so the text scrolls.
        ScrollView contentSv = contentView.findViewById(R.id.content_sv);
        ConstraintLayout rootContainer = contentView.findViewById(R.id.root_layout);

        ViewGroup.MarginLayoutParams tvLp = (ViewGroup.MarginLayoutParams) explainTextView.getLayoutParams();
        // Available width is the root width minus the text view's side margins; for example, an
        // 840 px root with 40 px margins on each side gives 760 px.
        int lpWid = rootContainer.getLayoutParams().width - (tvLp.leftMargin + tvLp.rightMargin);

        int tvHeight = TextHeightMeasurer.measureTextHeight(explainTextView, charSequence, lpWid);

        // For example, a 2000 px screen gives a 1000 px cap. Text measured at 1200 px sets the
        // ScrollView to 1000 px, while text at 800 px leaves its height unchanged.
        int svMaxHei = (int) (ScreenUtils.getScreenHeight() * 0.5f);
        Log.d(cls, "ApplyPermissionExplainDialog setMaxHeight measuredTextViewHeight = " + tvHeight + ", svMaxHeight = " + svMaxHei);

        /**
         * 超出了高度，
         * 限制滚动区域的高度。
         */
        if (tvHeight > svMaxHei) {
            ViewGroup.LayoutParams layoutParams = contentSv.getLayoutParams();
            layoutParams.height = svMaxHei;
            contentSv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same log tag string the proxy uses, so the logs of both classes filter together.
     */
    private static final String cls = "requestPermissionsProxy";


    /**
     * 遍历permissions列表，获得所有的提示项。
     */
    private CharSequence buildExplainText(@NonNull String[] permissions) {
        // Collects one explanation per distinct string id. On M and above it skips permissions
        // that are already granted or that canRequestPermission says can no longer be asked.
        // Permissions missing from explainMap give a toast in debug builds and a warning log
        // otherwise. Ids come out in HashSet order, not request order.
        final Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        Set<Integer> explainResIdSet = new HashSet<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean alreadyGranted = topActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                /**
                 * 已经授权，或者已被拒绝且不再询问的权限，不需要说明。
                 */
                if (alreadyGranted || !canRequestPermission(topActivity, permission)) {
                    continue;
                }
            }

            //没有对应说明文案的权限
            if (!explainMap.containsKey(permission)) {
                if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
                    Toast.makeText(getContext(), permission + "暂不兼容，请联系开发者张三", Toast.LENGTH_SHORT).show();
                } else {
                    Log.w("PermissionExplain", permission + "暂不兼容，请联系开发者张三");
                }
            } else {
                Integer integer = explainMap.get(permission);
                if (!explainResIdSet.contains(integer)) {
                    explainResIdSet.add(integer);
                }

            }
        }
        // An empty set returns an empty string, leaving the text view blank.
        int cnt = explainResIdSet.size();
        if (cnt > 0) {
            SpannableStringBuilder total = new SpannableStringBuilder();
            for (Integer explainResId : explainResIdSet) {
                String subExplain = getContext().getString(explainResId);
                SpannableString spannableString = new SpannableString(subExplain);

                // The title ends at the full-width colon; without one the index becomes 0 and the
                // span covers nothing, so no text is bold.
                int imgDescEndIndex = subExplain.indexOf("：");
                if (imgDescEndIndex == -1) {
                    imgDescEndIndex = 0;
                }

                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                //加粗冒号前的标题
                spannableString.setSpan(styleSpan, 0, imgDescEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                total.append(spannableString).append("\n");
            }
            //删掉最后一个换行
            total = (SpannableStringBuilder) total.subSequence(0, total.length() - 1);

            return total;
        } else return "";
    }


    /**
     * Returns true when the system would still show its prompt. The result is true when a
     * rationale is due; otherwise it is false only when DUIA_PERMISSION_ASK stores true for this
     * permission. A permission never asked has no rationale and no stored flag, so it returns
     * true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean canRequestPermission(Activity activity, String permission) {
        boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(permission);
        Log.d(cls, "canRequestPermission shouldShowRequestPermissionRationale = " + shouldShowRationale);
        if (shouldShowRationale) {
            //拒绝过，没勾选不再询问
            return true;
        }
        /**
         * false: 用户勾选了不再询问
         * or 从没弹出过系统确认对话框
         */


        //细分
        boolean denyAndDontAskAgain = SPUtils.getInstance(ApplyPermissionExplainDialog.DUIA_PERMISSION_ASK).getBoolean(permission, false);
        Log.d(cls, "canRequestPermission denyAndDontAskAgain = " + denyAndDontAskAgain);
        /**
         * true: 不能询问
         * false: 可以询问
         */
        return !denyAndDontAskAgain;

    }
}
