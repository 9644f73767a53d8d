/*
 * Fills an already inflated ranking view from a JSON response with a top-50 list, the current
 * user's rank, study time, praise count and avatar, then saves that view as a PNG and reports the
 * path through ShareCallback. The constructor binds everything and queues message 3 on the handler
 * field with a one-second delay. When message 3 arrives, the handler lays rootView out at a fixed
 * dp size and calls saveViewToFile on its own thread. saveViewToFile posts 1 or 2 back to the same
 * handler, which calls onSuccess or onError. The fields hold the state the handler needs after the
 * constructor returns.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnRankingBean;
import com.evdanix.frame.LoginFacade;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LearnRankingShare {

    /**
     * context and callback are stored before the input is checked, so the handler can use them;
     * rankingList and listView stay null if parsing ends early.
     */
    Context context;
    ShareCallback callback;
    List<LearnRankingBean> rankingList;
    View rootView;
    ListView listView;
    /**
     * The name is fixed, so each share overwrites the previous image at the same path.
     */
    String shareFileName = "learnran_share.png";

    public LearnRankingShare(Context context, View view, String result, final ShareCallback callback) {
        rootView = view;
        this.context = context;
        this.callback = callback;
        if (!CommonUtils.isValidString(result)) {
            callback.onError();
            return;
        }
        // Only backslashes are removed here; '/' is kept, so URL values such as levelIcon stay
        // intact.
        result = result.replaceAll("\\\\", "");//\ 转义字符
        result = result.substring(1, result.length() - 1);
        JSONObject jo = JSONObject.parseObject(result);

        // currData may be absent, and each use below checks it for null and falls back to a
        // default such as "未上榜" or "0".
        JSONObject daoguang = jo.getJSONObject("currData");
        String res = jo.getString("Top50Data");
        if (!CommonUtils.isValidString(res) || res.trim().equals("[]"))
        {
            callback.onError();
            return;
        }
        rankingList = JSON.parseArray(res, LearnRankingBean.class);
        if (!CommonUtils.isNotEmptyList(rankingList)) {
            callback.onError();
            return;
        }
        listView = (ListView) view.findViewById(R.id.ai_v_rv_list);
        listView.setAdapter(new LearnRankingAdapter(context, rankingList));
        final TextView tvRank = (TextView) view.findViewById(R.id.ai_v_tv_rank);
        // getInteger returns an Integer; checking it for null first keeps "null" out of the rank
        // text.
        if (daoguang != null && daoguang.getInteger("num") != null) {
            tvRank.setText("排名:" + daoguang.getInteger("num"));
        } else {
            tvRank.setText("未上榜");
        }

        TextView tvName = (TextView) view.findViewById(R.id.ai_v_tv_name);

        tvName.setText(LoginFacade.getUserName2());

        SimpleDraweeView sdvLevel = (SimpleDraweeView) view.findViewById(R.id.ai_sdv_level_biaoshi);
        // The level icon is requested only when currData has a non-empty levelIcon; otherwise no
        // image is loaded into sdvLevel.
        if (daoguang != null && !TextUtils.isEmpty(daoguang.getString("levelIcon")))
            FrescoUtils.setImageUri(ApplicationsHelper.getContext(), sdvLevel, Uri.parse(CommonUtils.encodeUrl(daoguang.getString("levelIcon"))));

        TextView tvStudyTime = (TextView) view.findViewById(R.id.ai_rankshare_studytime);
        TextView tvPraiseNum = (TextView) view.findViewById(R.id.ai_rankshare_znum);
        ImageView ivPraise = (ImageView) view.findViewById(R.id.ai_rankshare_zan);
        if (daoguang != null) {
            if (daoguang.getString("learnTime") != null)
                tvStudyTime.setText("学习时长 " + daoguang.getString("learnTime") + " h");
            else
                tvStudyTime.setText("学习时长 0h");
            if (daoguang.getString("praiseNum") != null)
                tvPraiseNum.setText(daoguang.getString("praiseNum"));
            else
                tvPraiseNum.setText("0");

            // Checked for null before comparing to 1, because unboxing a null Integer would throw;
            // any status other than 1 shows the unpraised icon.
            if (daoguang.getInteger("praiseStatus") != null && daoguang.getInteger("praiseStatus") == 1) {
                ivPraise.setImageResource(R.drawable.ai_fx_dc3x);
            } else {
                ivPraise.setImageResource(R.drawable.ai_fx_dc_w3x);
            }
        } else {
            tvStudyTime.setText("学习时长 0h");
            tvPraiseNum.setText("0");
            ivPraise.setImageResource(R.drawable.ai_fx_dc_w3x);
        }

        // Looked up on rootView, the same view passed in as view; the rounding set on its
        // hierarchy draws the avatar as a circle.
        SimpleDraweeView ivHead = (SimpleDraweeView) rootView.findViewById(R.id.ai_v_sd_head);
        com.facebook.drawee.generic.RoundingParams roundingParams = com.facebook.drawee.generic.RoundingParams.fromCornersRadius(35.0F);
        roundingParams.setRoundAsCircle(true);
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = ivHead.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // Every listener method is empty, so a load finishing or failing has no effect on when the
        // image is saved.
        controllerBuilder.setControllerListener(new com.facebook.drawee.controller.ControllerListener<Object>() {
                    @Override
                    public void onSubmit(String id, Object data) {

                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }
                });
        // Capture timing rests only on the fixed 1000 ms delay: if the avatar or level icon has
        // not loaded by then, the saved image is drawn without it. When validation failed above,
        // the method returned before this point and no message is queued.
        ivHead.setController(controllerBuilder.setUri(LoginFacade.getUserPic2()).build());
        // 延时等头像等内容加载后再生成分享图片
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    /**
     * EXACTLY specs make the measured size equal width × height, so the view ends up with exactly
     * the requested bounds before capture.
     */
    private static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Runs on whichever thread calls it, here the handler's thread through message 3. It posts 1
     * once the file exists and 2 on any write failure or a missing file.
     */
    public static  void saveViewToFile(View view, String filename, Handler handler) {
        Bitmap bitmap = captureView(view);
        File dirFile = new File(getSharePath());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The inner finally closes the stream even when compress or flush throws; an exception
            // from close itself lands in the IOException branch.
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

    private static String getSharePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Android/data/" + ApplicationsHelper.getContext().getPackageName() + "/" + File.separator;
    }

    /**
     * Needs a laid-out view: createBitmap throws for a zero width or height, which is why message
     * 3 calls layoutView first.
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

    // 1：保存成功 3：按固定尺寸布局后保存图片 4：刷新列表 其他：失败
    final Handler handler = new Handler() {
        // As a field initializer, the handler exists before the constructor body runs, so the
        // constructor's delayed send can use it. Built without a Looper argument, it runs on the
        // Looper of the thread that constructs the object.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    callback.onSuccess(getSharePath() + shareFileName);
                    break;
                case 4:
                    // Rebuilds the adapter from the stored rankingList so the list redraws.
                    listView.setAdapter(new LearnRankingAdapter(context, rankingList));
                    break;
                case 3:
                    // The image size is fixed at 414 × 717 dp whatever the screen size, unlike the
                    // screen-sized capture in the other share classes.
                    int width = CommonUtils.dp2px(414);
                    int height = CommonUtils.dp2px(717);
                    layoutView(rootView, width, height);
                    // Runs synchronously on this thread, and the 1 or 2 it posts comes back
                    // through this same switch.
                    saveViewToFile(rootView, shareFileName, handler);
                    break;
                default:
                    callback.onError();
            }
        }
    };
}
