/*
 * A RelativeLayout that inflates a document web view with a drawing layer (DocView) and wires them
 * together once at construction; most public setters then forward straight to the drawing layer.
 * Load-progress codes from the web view are translated by l_2 into enum e and handed, with the
 * current document id, to the h_2 listener. The web view also calls back into this view through
 * the two implemented interfaces: a() reports whether h is set, and a(String) sends trigger data
 * outward through the static b. Student permission decides which of the two layers gets touch and
 * trigger handling.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.example.ccdoclibrary.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文档+涂鸦View，负责涂鸦<br>
 * 继承自RelativeLayout<br>
 */
public class CCDocPaintView extends RelativeLayout implements com.bokecc.ccdocview.d.a, com.bokecc.ccdocview.d.b {

    /**
     * Drawing layer looked up in a(Context); setters dereference it without null checks, so they
     * rely on construction having finished.
     */
    private DocView b_3;
    /**
     * Web view that renders the document; it gets background colour, scrolling and trigger
     * settings, and reports load codes, scrolls and trigger data.
     */
    private DocWebView a;
    /**
     * Document id; l_2 passes it as the flag on every load-state callback, so it should be set
     * before loading starts.
     */
    private String g;
    /**
     * Document info; getTotalPage treats null as zero pages.
     */
    private com.bokecc.ccdocview.f.a d_3;
    /**
     * a() reports true only when this is non-null; it starts as null.
     */
    private String h = null;

    private int e_3;
    private int f;

    /**
     * Load-state listener; when null, l_2 drops every load event.
     */
    private h_2 c;
    private k_2 k;
    /**
     * Paint tool mirror, default 1, kept in step with the drawing layer by setCurrentPaintTool.
     */
    private int i = 1;


    private i_2 j;

    /**
     * Every constructor runs a(context), so both child views exist before any getter or setter is
     * used.
     */
    public CCDocPaintView(Context context) {
        super(context);
        a(context);
    }

    public CCDocPaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a(context);
    }

    public CCDocPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public Map<Integer, List<com.bokecc.ccdocview.f.b.a>> getCurrentData() {
        return b_3.getCurrentData();
    }

    public int getCurrentDocZoomMode() {
        return f;
    }

    public int getCurrentPage() {
        return e_3;
    }

    public int getCurrentPaintTool() {
        return i;
    }

    public String getDocId() {
        return g;
    }

    public com.bokecc.ccdocview.f.a getDocInfo() {
        return d_3;
    }

    public int getDrawHeight() {
        return b_3.getHeight();
    }

    public int getDrawWidth() {
        return b_3.getWidth();
    }

    public long getLastClickTime() {
        return b_3.getLastClickTime();
    }

    /**
     * Returns 0 until document info is present, instead of failing on null.
     */
    public int getTotalPage() {
        return d_3 == null ? 0 : d_3.getPageTotalNum();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides the layout's own colour setter: only the web view is recoloured, not this
        // container.
        a.setBackgroundColor(color);
    }

    public void setCanScroll(boolean canScroll) {
        a.setCanScroll(canScroll);
    }

    public void setColor(String color) {
        b_3.setColor(color);
    }

    /**
     * Stored locally as well so getCurrentPaintTool can answer without asking the drawing layer.
     */
    public void setCurrentPaintTool(int aPaintTool) {
        i = aPaintTool;
        b_3.setCurrentPaintTool(aPaintTool);
    }

    public void setDocId(String newDocId) {
        this.g = newDocId;
    }

    public void setDocIDListener(d listener) {
    }

    public void setDocPageChangeListener(g listener) {
    }

    public void setDocSizeChangeListener(f listener) {
    }

    public void setDpListener(h_2 dpListener) {
        this.c = dpListener;
    }

    public void setNeedPageChange(boolean needPageChange) {
    }

    public void setNoInterceptor(boolean bCanIntercept) {
        b_3.setNoInterceptor(bCanIntercept);
        com.bokecc.common.utils.d.a("CCDocPaintView", "setNoInterceptor  one parameter :" + bCanIntercept);
    }

    public void setScrollListener(i_2 scrollListener) {
        this.j = scrollListener;
    }

    public void setStrokeWidth(float computeWidth) {
        b_3.setStrokeWidth(computeWidth);
    }

    /**
     * NONE passes false to setNoInterceptor and turns web trigger events off; DRWA passes true and
     * keeps triggers off; TIGGER passes false and turns triggers on. Any other value, null
     * included, changes nothing.
     */
    public void setStudentPermisson(j_2 permisson) {
        if (permisson == j_2.NONE) {
            if (b_3 != null) {
                setNoInterceptor(false);
            }
            if (a != null) {
                a.setTiggerEvent(false);
            }
        } else if (permisson == j_2.DRWA) {
            if (b_3 != null) {
                setNoInterceptor(true);
            }
            if (a != null) {
                a.setTiggerEvent(false);
            }
        }
        else if (permisson == j_2.TIGGER){
            if (b_3 != null) {
                setNoInterceptor(false);
            }
            if (a != null) {
                a.setTiggerEvent(true);
            }
        }
    }

    public void setTextClickListener(k_2 textClickListener) {
        this.k = textClickListener;
    }

    public void setTextSize(int textSize) {
        b_3.setTextSize(textSize);
    }

    public void setWhiteBoard(boolean isWhiteBoard) {
    }

    private void a(Context context) {
        Handler h = new Handler();
        // Inflates into this layout, so the child ids below must exist in cc_view_docpaint_layout.
        LayoutInflater.from(context).inflate(R.layout.cc_view_docpaint_layout, this);
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rootView);
        a = (DocWebView) findViewById(R.id.docWebView);
        b_3 = (DocView) findViewById(R.id.docView);

        // Drawing layer is configured with timely paint and thumbnails off, and is handed the web
        // view before any listener is attached.
        b_3.setTimelyPaint(false);
        b_3.setUseThumbnail(false);
        b_3.setDocWebViewSetVisibility(a);

        b_3.setTextClickListener(new DocView.c() {

            @Override
            public void onClick() {
                // The listener is read at click time, so one set after construction still receives
                // clicks.
                if (CCDocPaintView.this.k != null)
                    CCDocPaintView.this.k.onClick();
            }
        });

        // l_2 maps load codes; registering this view makes the web view call a() and a(String)
        // below.
        a.setOnDpListner(new l_2());
        a.setWaitingDataListener(this);
        a.setDocDataTriggerListener(this);
        a.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Whenever b.b on the context returns false, the page is switched to about:blank
                // before the resource load continues.
                if (!com.bokecc.common.utils.b.b(CCDocPaintView.this.getContext())) {
                    view.loadUrl("about:blank");
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error blanks the page, then the description, code and failing URL are
                // written to both loggers.
                view.loadUrl("about:blank");
                super.onReceivedError(view, errorCode, description, failingUrl);
                String log = "onReceivedError,description:" + description + ",errorCode" + errorCode + ",failingUrl:"
                        + failingUrl;
                com.bokecc.common.utils.d.b(log);
                LogUtil.e("CCDocPaintView", log);
            }
        });
        a.setScrollListener(new DocWebView.h_2() {

            @Override
            public void a() {

                if (CCDocPaintView.this.j != null)
                    CCDocPaintView.this.j.a();
            }
        });
    }
    
    /**
     * True once h has been set; it starts as null.
     */
    @Override
    public boolean a() {
    	return h!=null;
    }

    @Override
    public void a(String jsonString) {
        b(jsonString);
    }

    /**
     * Parses the input, nests it as "data" inside a trigger message, nests that as "value" inside
     * an envelope, and sends the envelope. "time" is whole seconds since the live start, e.g.
     * 65,400 ms elapsed gives 65 and 500 ms gives 0. The input must hold a "docId" string or
     * getString throws; that and other errors inside the try are logged and swallowed, but a live
     * time that is not a number fails before the try and reaches the caller.
     */
    public static void b(String jsonString) {
        long liveTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        try {
            long time = (System.currentTimeMillis() - liveTime) / 1000;

            JSONObject message = null;
            message = new JSONObject(jsonString);
            if (TextUtils.equals(message.getString("docId"), "whiteBoardStatus")) {
            }
            JSONObject m = null;
            m = new JSONObject();
            m.put("type", "triggerDone");
            m.put("recordid", "Androidecordid");
            m.put("operation", "trigger");
            m.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
            m.put("role", "talker");
            m.put("data", message);
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            // msgid joins live id, user id and current millis with underscores, e.g. L1_U2_123456.
            m.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis());
            m.put("liveid", liveId);
            JSONObject jsonDoc = null;
            jsonDoc = new JSONObject();
            jsonDoc.put("action", "trigger_operate_message");
            jsonDoc.put("time", time);
            jsonDoc.put("value", m);
            jsonDoc.put("roomId", CCAtlasClient.getInstance().getRoom().getRoomId());
            jsonDoc.put("message_from", "android");

            CCAtlasClient.getInstance().sendDocPPTTrigger(jsonDoc.toString());
        } catch (Exception e) {
            com.bokecc.common.utils.d.b(e);
        }

    }

    /**
     * Always returns null here, so callers must handle a null array.
     */
    public static JSONArray getHistoryDrawData() {
        return null;
    }

    /**
     * 图片接口文档加载状态回调
     *
     * @DocFlag 此次加载标记
     * @DocLoadType 加载状态 extra1、extra2
     * @callback.extra1 此参数具体意义，取决于LoadType，具体参见{@link e}
     * @callback.extra2 此参数具体意义，取决于LoadType，具体参见{@link e} 返回加载的过程状态;
     */
    public interface h_2 {
        void a(String DocFlag, e docLoadType, int extra1, int extra2);
    }

    /**
     * 图片文档大小变化回调 <br>
     */
    public interface f {
    }

    public interface g {
    }

    public interface d {
    }

    /**
     * 图片文档加载状态
     */
    public enum e {
        /**
         * The first seven constants match load codes 1 to 7 in l_2 in order; the last three are
         * never produced by l_2.
         */
        CCDocLoadTypeLoading, CCDocLoadTypeComplete, CCDocLoadTypeErrorDp, CCDocLoadTypeErrorImage,
        CCDocLoadTypeErrorAnimation, CCDocLoadTypeErrorWB, CCDocLoadTypeRetryFail,
        // 翻页到的页码数据绘制完成
        CCDocPageChangeComplete,
        // 翻页，绘画数据实时显示完成
        CCDocDrawInTimeComplete,
        // 绘画数据[翻页（缩略图模式）之前的（历史绘画）数据+当前页],显示完成
        CCDocDrawComplete
    }

    /**
     * 对于学生白板操作权限以及权限回收权限
     */
    public enum j_2 {
        NONE, DRWA, TIGGER
    }

    // 将 DocWebView 的加载回调类型 (1-7) 转换为加载状态
    private class l_2 implements DocWebView.e {

        /**
         * A code outside 1 to 7 produces no callback; e.g. code 4 sends CCDocLoadTypeErrorImage
         * with arg1 and arg2 passed through unchanged.
         */
        @Override
        public void a(int arg0, int arg1, int arg2) {
            if (CCDocPaintView.this.c == null) {
                return;
            }
            switch (arg0) {
                case 1:
                    CCDocPaintView.this.c.a(CCDocPaintView.this.g, e.CCDocLoadTypeLoading, arg1, arg2);
                    break;
                case 2:
                    CCDocPaintView.this.c.a(CCDocPaintView.this.g, e.CCDocLoadTypeComplete, arg1, arg2);
                    break;
                case 3:
                    CCDocPaintView.this.c.a(CCDocPaintView.this.g, e.CCDocLoadTypeErrorDp, arg1, arg2);
                    break;
                case 4:
                    CCDocPaintView.this.c.a(CCDocPaintView.this.g, e.CCDocLoadTypeErrorImage, arg1, arg2);
                    break;
                case 5:
                    CCDocPaintView.this.c.a(CCDocPaintView.this.g, e.CCDocLoadTypeErrorAnimation, arg1, arg2);
                    break;
                case 6:
                    CCDocPaintView.this.c.a(CCDocPaintView.this.g, e.CCDocLoadTypeErrorWB, arg1, arg2);
                    break;
                case 7:
                    CCDocPaintView.this.c.a(CCDocPaintView.this.g, e.CCDocLoadTypeRetryFail, arg1, arg2);
                    break;
            }
        }
    }

    /**
     * Fired from the web view's scroll callback, relayed in a(Context) only when set.
     */
    public interface i_2 {
        void a();
    }

    /**
     * 对文字点击事件判断的
     */

    public interface k_2 {
        /**
         * Called when the drawing layer reports a text click, relayed only when a listener is set.
         */
        abstract void onClick();
    }
}
