package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small helpers used all over the app: string and list checks, sizes, colours, network state,
 * device id, keyboard.
 */
public class CommonUtils {

    public static boolean checkString(String str) {
        return isValidString(str);
    }

    public static boolean checkList(Collection<?> list) {
        return isNotEmptyList(list);
    }

    /**
     * Not null and not blank.
     */
    public static boolean isValidString(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean hasText(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmptyList(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isSameString(String str1, String str2) {
        return TextUtils.equals(str1, str2);
    }

    /**
     * Same elements in the same order; two nulls are the same, null and an empty list are not.
     */
    public static boolean isSameList(List<?> list1, List<?> list2) {
        if (list1 == null || list2 == null) {
            return list1 == list2;
        }
        return list1.equals(list2);
    }

    /**
     * A deep copy made by serialization, so edits to the copy leave the original alone. Elements
     * that cannot be serialized give a copy of the list holding the same elements.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> copyList(List<T> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(new ArrayList<>(src));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            return (List<T>) in.readObject();
        } catch (Exception e) {
            Log.e("CommonUtils", "copyList: " + e.getMessage());
            return new ArrayList<>(src);
        }
    }

    public static int dp2px(float dp) {
        float density = ApplicationsHelper.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getColor2(int colorRes) {
        return ContextCompat.getColor(ApplicationsHelper.getContext(), colorRes);
    }

    public static int getScreenWidth() {
        return ApplicationsHelper.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ApplicationsHelper.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The display width in pixels, or in dp when inDp is true.
     */
    public static int getDisplayWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    /**
     * A rectangle with rounded corners: radius in dp, stroke width in px, stroke and fill colours
     * as colour resources.
     */
    public static GradientDrawable createRoundDrawable(int radiusDp, int strokeWidth, int strokeColorRes, int fillColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp2px(radiusDp));
        drawable.setStroke(strokeWidth, getColor2(strokeColorRes));
        drawable.setColor(getColor2(fillColorRes));
        return drawable;
    }

    /**
     * As createRoundDrawable, with only the two top corners rounded.
     */
    public static GradientDrawable createTopRoundDrawable(int radiusDp, int strokeWidth, int strokeColorRes, int fillColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        float r = dp2px(radiusDp);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        drawable.setStroke(strokeWidth, getColor2(strokeColorRes));
        drawable.setColor(getColor2(fillColorRes));
        return drawable;
    }

    public static void hideSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            view = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationsHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasNetwork() {
        return isNetworkAvailable();
    }

    /**
     * The device id sent with logins and requests: the app's one device id (DuiaUniqueID, read
     * once the privacy policy is accepted).
     */
    public static String getUniqueId(Context context) {
        return com.evdanix.unique_id.DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
    }

    public static String getDeviceId(Context context) {
        return getUniqueId(context);
    }

    /**
     * Device description sent with logins: brand, model and Android version.
     */
    public static String getClientInfo(Context context) {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * A password holds both letters and digits.
     */
    public static boolean isPasswordValid(String password) {
        return password != null && Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z]).+$", password);
    }

    /**
     * Anything other than Chinese characters, letters and digits.
     */
    public static boolean containsSpecialChars(String str) {
        return str != null && Pattern.compile("[^\\u4e00-\\u9fa5A-Za-z0-9]").matcher(str).find();
    }

    public static boolean containsSpecialCharacters(String str) {
        return containsSpecialChars(str);
    }

    /**
     * Keeps a password field to letters, digits and ASCII symbols; the hint shows when a typed
     * character was dropped.
     */
    public static void setInputFilter(final EditText editText, final TextView hintView) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c > ' ' && c < 127) {
                        kept.append(c);
                    }
                }
                if (kept.length() == end - start) {
                    hintView.setVisibility(View.GONE);
                    return null;
                }
                hintView.setVisibility(View.VISIBLE);
                return kept.toString();
            }
        }});
    }

    /**
     * 138****1234 for 13800001234; other lengths keep the first and last third.
     */
    public static String maskMiddle(String str) {
        if (str == null || str.length() < 3) {
            return str;
        }
        int keep = str.length() == 11 ? 3 : str.length() / 3;
        int tail = str.length() == 11 ? 4 : str.length() / 3;
        StringBuilder sb = new StringBuilder(str.substring(0, keep));
        for (int i = keep; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    /**
     * Percent-encodes the characters of a URL that are not plain ASCII (Chinese file names,
     * spaces), leaving its structure as it is.
     */
    public static String encodeUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c <= ' ' || c >= 127) {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isGif(String url) {
        return url != null && url.toLowerCase().endsWith(".gif");
    }

    /**
     * The statistics pair {position, scene} for a chat entry; null when there is no position.
     */
    public static String[] resolveStatPair(String position, String scene) {
        if (!isValidString(position)) {
            return null;
        }
        return new String[]{position, scene == null ? "" : scene};
    }

    public static boolean canHandleIntent(Intent intent) {
        return intent.resolveActivity(ApplicationsHelper.getContext().getPackageManager()) != null;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Opens the app store page of the given package.
     */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Schedules the background job of a timer (tag "TimerJob", extras title/action/content/type)
     * to run after delayMillis, keeping its id so the next tip can cancel it.
     */
    public static void scheduleTimeJob(TimeMangerEntity entity, long delayMillis) {
        try {
            PersistableBundleCompat extras = new PersistableBundleCompat();
            extras.putString("title", entity.getTitle());
            extras.putString("action", entity.getAction());
            extras.putString("content", entity.getContent());
            extras.putInt("type", entity.getType());
            int jobId = new JobRequest.Builder("TimerJob")
                    .setExact(Math.max(delayMillis, 1))
                    .setExtras(extras)
                    .build()
                    .schedule();
            AppPreferences.saveAppJobId(ApplicationsHelper.getContext(), jobId);
        } catch (Exception e) {
            Log.e("LG", "CommonUtils后台任务出错：" + e.getMessage());
        }
    }
}
