/*
 * Turns a JSON ranking response into a PNG image of a filled-in ranking layout and reports the
 * saved path through ShareCallback. Each constructor parses the response, inflates the layout,
 * binds the list through CpaRankingAdapter and sizes the view to the screen with layoutView. It
 * then starts a worker thread that runs saveViewToFile, which draws the view into a bitmap via
 * captureView, writes it under getSharePath() and posts 1 or 2 to a Handler made in the
 * constructor. That handler turns the message into onSuccess or onError. Any input that fails a
 * check calls onError at once, and nothing is drawn.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CPARankingEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CpaRankingShare {

    /**
     * The numeric typeId and exType values choose the header image and, for typeId 31, the
     * item-name label; other values leave the layout as inflated.
     */
    public CpaRankingShare(int typeId, int exType, final Context context, String result, final ShareCallback callback) {
        if (!CommonUtils.isValidString(result)) {
            callback.onError();
            return;
        }
        result = result.replaceAll("\\\\", "");//\ 转义字符
        result = result.replaceAll("\\/", "");// /转义字符
        // After unescaping, the first and last characters are dropped, so a quoted payload such as
        // "\"{...}\"" becomes "{...}"; result needs at least two characters here. Every '/' was
        // removed just above, including any inside values.
        result = result.substring(1, result.length() - 1);
        JSONObject jo = JSONObject.parseObject(result);
        String res = jo.getString("list");
        // A list field that fails isValidString or is exactly "[]" after trimming ends with
        // onError; the list check after parsing catches arrays that still parse to nothing.
        if (!CommonUtils.isValidString(res) || res.trim().equals("[]"))
        {
            callback.onError();
            return;
        }
        List<CPARankingEntity> rankingList = JSON.parseArray(res, CPARankingEntity.class);
        if (!CommonUtils.isNotEmptyList(rankingList)) {
            callback.onError();
            return;
        }
        // Inflated with no parent, so the view is never attached to a window and must be measured
        // and laid out by hand before it can be drawn.
        final View view = LayoutInflater.from(context).inflate(R.layout.ai_view_share_query_cpa_result, null);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        if (typeId == 133) {
            ivTop.setImageResource(R.drawable.ai_share_query_result_top3);
        } else if (typeId == 31) {
            TextView tvItemName = view.findViewById(R.id.tv_item_name);
            if (exType == 1) {
                tvItemName.setText("总成绩");
                ivTop.setImageResource(R.drawable.ai_share_query_result_top4);
            } else if (exType == 2) {
                tvItemName.setText("CPA综合");
                ivTop.setImageResource(R.drawable.ai_share_query_result_top5);
            }
        }
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new CpaRankingAdapter(context, rankingList));

        int width = CommonUtils.getScreenWidth();
        int height = CommonUtils.getScreenHeight();
        // captureView reads getWidth() and getHeight(), which stay 0 until this layout pass, and
        // Bitmap.createBitmap rejects a zero size, so this call must come before the save thread
        // starts.
        layoutView(view, width, height);

        // 1：图片保存成功，其他：保存失败
        final Handler handler = new Handler() {
            // The no-argument Handler binds to the Looper of the thread running the constructor,
            // so the callback runs there and not on the worker thread; the constructor therefore
            // needs a thread with a Looper.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        callback.onSuccess(getSharePath() + "ranging_share.png");
                        break;
                    default:
                        callback.onError();
                }
            }
        };
        // The PNG encode and disk write run off the constructing thread; the result comes back
        // only through the handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveViewToFile(view, "ranging_share.png", handler);
            }
        }).start();

    }

    /**
     * Builds the external storage root + "/Android/data/" + package name + "/" + File.separator.
     * On Android the tail is "//"; File collapses it when opening, but the string handed to
     * onSuccess keeps it.
     */
    private static String getSharePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Android/data/" + ApplicationsHelper.getContext().getPackageName() + "/" + File.separator;
    }

    /**
     * The view must already be laid out; the outcome is reported only through handler messages, 1
     * for success and 2 for failure.
     */
    public static void saveViewToFile(View view, String filename, Handler handler) {
        Bitmap bitmap = captureView(view);
        File dirFile = new File(getSharePath());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, filename);
        FileOutputStream fos = null;
        try {
            // Opening the stream replaces any earlier file with the same name, so repeated shares
            // reuse one file.
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Either failure posts 2, which the handler reports as an error; the early return
            // skips the existence check below.
            e.printStackTrace();
            handler.sendEmptyMessage(2);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
            return;
        } finally {
            // Closes the stream when an exception left it open; a failure to close here is
            // swallowed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        view.destroyDrawingCache();
        // Success is judged only by the file existing after the write.
        if (file.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * With EXACTLY specs the measured size equals the requested width and height, so the final
     * layout gives the view exactly those bounds.
     */
    private static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * ARGB_8888 takes 4 bytes per pixel, so a 1080×1920 screen needs 1080 × 1920 × 4 = 8,294,400
     * bytes, about 8.3 MB.
     */
    private static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(c);
        return bitmap;
    }

    /**
     * Same pipeline as the constructor above but without exType: typeId 133 or 772 picks the
     * header image, and the item-name label is left as inflated.
     */
    public CpaRankingShare(int typeId, final Context context, String result, final ShareCallback callback) {
        if (!CommonUtils.isValidString(result)) {
            callback.onError();
            return;
        }
        result = result.replaceAll("\\\\", "");//\ 转义字符
        result = result.replaceAll("\\/", "");// /转义字符
        result = result.substring(1, result.length() - 1);
        JSONObject jo = JSONObject.parseObject(result);
        String res = jo.getString("list");
        if (!CommonUtils.isValidString(res) || res.trim().equals("[]"))
        {
            callback.onError();
            return;
        }
        List<CPARankingEntity> rankingList = JSON.parseArray(res, CPARankingEntity.class);
        if (!CommonUtils.isNotEmptyList(rankingList)) {
            callback.onError();
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.ai_view_share_query_cpa_result, null);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        if (typeId == 133) {
            ivTop.setImageResource(R.drawable.ai_share_query_result_top3);
        } else if (typeId == 772) {
            ivTop.setImageResource(R.drawable.ai_share_query_result_top6);
        }

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new CpaRankingAdapter(context, rankingList));

        int width = CommonUtils.getScreenWidth();
        int height = CommonUtils.getScreenHeight();
        layoutView(view, width, height);

        // 1：图片保存成功，其他：保存失败
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        callback.onSuccess(getSharePath() + "ranging_share.png");
                        break;
                    default:
                        callback.onError();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveViewToFile(view, "ranging_share.png", handler);
            }
        }).start();

    }

}
