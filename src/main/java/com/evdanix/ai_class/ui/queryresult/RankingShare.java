/*
 * Turns a JSON ranking response into a PNG image of a ranking layout and reports the saved path
 * through ShareCallback. The constructor parses the list field into RankingEntity items, binds
 * them to a newly inflated layout through RankingAdapter and sizes the view to the screen with
 * layoutView. A worker thread then runs saveViewToFile, which draws the view with captureView,
 * writes it under getSharePath() and posts 1 or 2 to a Handler created in the constructor. That
 * handler calls onSuccess with the path or onError. Failed input checks call onError at once.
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
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.RankingEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class RankingShare {

    public RankingShare(final Context context, String result, final ShareCallback callback) {
        if (!CommonUtils.isValidString(result)) {
            callback.onError();
            return;
        }
        result = result.replaceAll("\\\\", "");//\ 转义字符
        result = result.replaceAll("\\/", "");// /转义字符
        // After unescaping, the first and last characters are dropped, so "\"{...}\"" becomes
        // "{...}"; a result shorter than two characters makes substring throw.
        result = result.substring(1, result.length() - 1);
        JSONObject jo = JSONObject.parseObject(result);
        String res = jo.getString("list");
        // A missing, blank or "[]" list ends with onError, so no blank image is written.
        if (!CommonUtils.isValidString(res) || res.trim().equals("[]"))
        {
            callback.onError();
            return;
        }
        List<RankingEntity> rankingList = JSON.parseArray(res, RankingEntity.class);
        if (!CommonUtils.isNotEmptyList(rankingList)) {
            callback.onError();
            return;
        }
        // No parent is given, so the view is never attached and needs the manual measure and
        // layout below before it can be drawn.
        final View view = LayoutInflater.from(context).inflate(R.layout.ai_view_share_query_result, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new RankingAdapter(context, rankingList));

        int width = CommonUtils.getScreenWidth();
        int height = CommonUtils.getScreenHeight();
        layoutView(view, width, height);

        // 1：图片保存成功，其他：保存失败
        final Handler handler = new Handler() {
            // Bound to the constructing thread's Looper, so the callback runs there; 1 means the
            // file exists, and any other value is reported as an error.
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

    /**
     * The trailing "/" plus File.separator yields "//" on Android; File collapses it when opening,
     * but the string passed to onSuccess keeps it.
     */
    private static String getSharePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Android/data/" + ApplicationsHelper.getContext().getPackageName() + "/" + File.separator;
    }

    public static void saveViewToFile(View view, String filename, Handler handler) {
        Bitmap bitmap = captureView(view);
        File dirFile = new File(getSharePath());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, filename);
        try {
            // Any existing ranging_share.png is overwritten, and CpaRankingShare writes the same
            // file name into the same directory.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
            return;
        }
        view.destroyDrawingCache();
        if (file.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    private static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * getWidth() and getHeight() are zero until layoutView has run, and createBitmap rejects a
     * zero size, so the constructor lays the view out before starting the thread.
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

}
