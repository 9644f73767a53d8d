/*
 * Draws live annotation strokes over a document page, sends them out, and sizes the page area to
 * fit the document image. Page data arrives through setWebViewData or setHistoryData. Whiteboard
 * pages are sized from the view and passed straight to the companion DocWebView. Image pages are
 * first preloaded with Glide so PicRequestListener can read the intrinsic size, fit it into the
 * view and then hand the page to the web view. Touches are copied into TouchEvent messages and
 * handled on a lazily started HandlerThread by TouchHandler, which builds the local Path, converts
 * points to page-relative coordinates and sends strokes through CCAtlasClient, while every Path
 * access in the class runs under the DocView monitor that onDraw also holds.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.data.DocDataManager;
import com.bokecc.ccdocview.data.DocInfo;
import com.bokecc.common.utils.DebugLog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split by thread: the data and setter methods run on the caller's thread, while the
 * stroke fields (drawing, lastX, startX, drawId and the points list) are driven by TouchHandler on
 * the touch thread.
 */
public class DocView extends ImageView {
    /**
     * True when the latest setDocBackground brought a doc ID different from the previous one;
     * onPicReady resizes the layout only in that case.
     */
    private boolean docChanged;
    /**
     * Created on the first drawn touch and discarded on detach, so a later touch starts a fresh
     * thread and handler pair.
     */
    private HandlerThread drawThread;
    private Handler drawHandler;
    private Context context;
    private DocDataManager dataManager;
    /**
     * Source page size: the width and height from the page data, replaced by the intrinsic image
     * size once Glide has loaded it.
     */
    private int docHeight;
    private int docWidth;
    /**
     * Sizing policy; only 0 and 1 are tested: 0 sizes whiteboards to the current view, 1 resizes
     * the layout to the preset size.
     */
    private int sizeMode;
    private String lastDocId;
    /**
     * Stroke ID shared by every point of one gesture, formed on ACTION_DOWN from the pusher user
     * ID followed by the current time in milliseconds.
     */
    private String drawId;
    private String defaultColor;
    private int role;
    /**
     * Wall-clock time of the latest touch of any kind, returned by getLastClickTime.
     */
    private long lastTouchTime;
    private float strokeWidth;
    private Paint paint;
    private Path path;
    private float lastX;
    private float lastY;
    /**
     * Start and end of the straight-line preview for tool 7; startX is set to -1 once the line is
     * sent, which stops onDraw from rebuilding it.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float relX;
    private float relY;
    /**
     * When true, ACTION_DOWN starts a flush loop that sends the freehand points every 100 ms while
     * the stroke is still in progress.
     */
    private boolean timelyPaint;

    /**
     * Picks the size written into the page data for the web view: the fitted drawn size when true,
     * the intrinsic image size when false.
     */
    private boolean useThumbnail;

    private int docIndex;// 文件编码
    private String docId;// 文档ID
    private String fileName;
    /**
     * Size of the page area, centered in the view; touch points are divided by it to get
     * page-relative coordinates, and it is sent with every stroke.
     */
    private int drawWidth;
    private int drawHeight;



    /**
     * When set and the doc changed, a loaded image keeps the full view width and the layout height
     * follows the fitted aspect ratio.
     */
    private boolean keepWidth;



    /**
     * Enables drawing; while false, touches go to the ImageView and the local stroke is cleared
     * unless gesture mode is on.
     */
    private boolean noInterceptor;
    /**
     * Set on press and cleared on release by the touch thread, also cleared by setDocBackground;
     * the flush tick sends points only while it is true.
     */
    private boolean drawing;
    /**
     * With drawing enabled, gesture mode makes onTouchEvent return false so the touch passes on to
     * other views.
     */
    private boolean gestureMode;
    private boolean forceShow;
    private DocWebView webView;
    /**
     * Decimal string of the current color's hex digits, sent with each stroke; e.g. #ff0000
     * becomes 16711680.
     */
    private String colorValue;
    /**
     * Read by getPicSize when it builds the Glide listener and passed on as that listener's
     * fromHistory flag: true after setHistoryData, false after setWebViewData.
     */
    private volatile boolean loading;
    /**
     * Active tool code. Codes 1, 2, 4 and 7 are handled on the touch thread and 8 by the
     * ImageView; 4 draws at triple width and alpha 125, 7 draws a straight line.
     */
    private int paintTool;
    private boolean eraser;
    /**
     * Width sent with eraser strokes, set from the preset width when the eraser is switched on.
     */
    private float eraserWidth;


    /**
     * Starts on the whiteboard placeholder doc with no page index, tool 1, eraser off and a
     * round-capped anti-aliased paint of width 1.5; the paint color stays at the Paint default
     * until setColor or setRolePaint runs.
     */
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 1.5f;
        size = new Size();
        noInterceptor = false;
        drawing = false;
        gestureMode = false;
        forceShow = false;
        defaultColor = "78a7f5";
        loading = false;
        this.context = context;
        timelyPaint = true;
        useThumbnail = true;
        docIndex = -1;
        docId = "WhiteBorad";
        fileName = "WhiteBorad";
        new Canvas();
        dataManager = new DocDataManager(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paintTool = 1;
        eraser = false;
    }

    /**
     * Preloads the image only to learn its size. The listener captures docData and the loading
     * flag at call time, so each retry picks up whatever those fields hold then.
     */
    private void getPicSize() {
        Glide.with(context).load(picUrl).listener(new PicRequestListener(docData, loading)).preload();
    }

    public Map<Integer, List<DocDataManager.DocPaintItem>> getCurrentData() {
        return dataManager.getDocPaintData(docId);
    }

    public int getDocHeight() {
        return docHeight;
    }

    public int getDocWidth() {
        return docWidth;
    }

    public long getLastClickTime() {
        return lastTouchTime;
    }

    /**
     * Draws the in-progress local stroke over the image while holding the lock that the touch
     * thread takes to edit the Path; nothing is drawn in eraser mode or before the first press
     * creates the Path.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logMessage("======onDraw=======");
        try {
            synchronized (this) {
                if(!eraser&&path!=null) {
                    // For the straight-line tool the Path is rebuilt every frame from start to
                    // current end, so only one segment shows; once startX is -1 the last Path is
                    // drawn as it stands.
                    if (paintTool == 7 && startX >= 0) {
                        path.reset();
                        path.moveTo(startX, startY);
                        path.lineTo(endX, endY);
                    }
                    canvas.drawPath(path, paint);
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /** Clears the local stroke under the lock that onDraw holds while drawing it. */
    private synchronized void resetPath() {
        if (path != null) {
            path.reset();
        }
    }

    /**
     * quitSafely delivers messages already due and drops delayed ones, which also ends a pending
     * 100 ms flush tick; clearing the field lets postTouchEvent start a new thread.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawThread != null) {
            drawThread.quitSafely();
            drawThread = null;
        }
    }

    /**
     * Routes each touch by mode. With drawing enabled, gesture mode returns false, tool 8 uses the
     * ImageView handling, tools 1, 2, 4 and 7 are queued for the touch thread, and any other code
     * is consumed without effect. With drawing disabled, the local stroke is cleared unless
     * gesture mode is on, and the ImageView handles the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugLog.log(TAG, "onTouchEvent:isNoInterceptor:" + noInterceptor);
        lastTouchTime = System.currentTimeMillis();
        if (noInterceptor) {
            if (gestureMode) {
                return false;
            } else if (paintTool == 8) {
                return super.onTouchEvent(event);
            } else if (paintTool == 1 || paintTool == 4 || paintTool == 7 || paintTool == 2) {
                postTouchEvent(event);
            }
            // Returning true claims the gesture, so the MOVE and UP events that follow also reach
            // this view.
            return true;
        } else {
            if (!gestureMode) {
                resetPath();
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Queues the touch as a what-0 message. Only the action and coordinates are copied into a
     * TouchEvent, because the framework may recycle the MotionEvent once dispatch returns;
     * messages run in order on one thread, which keeps press, move and release in sequence.
     */
    private void postTouchEvent(MotionEvent event) {
        if (drawThread == null) {
            drawThread = new HandlerThread("handlerThread");
            drawThread.start();
            TouchHandler callback = new TouchHandler();
            drawHandler = new Handler(drawThread.getLooper(), callback);
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = new TouchEvent(event.getAction(), event.getX(), event.getY());
        drawHandler.sendMessage(msg);
    }

    /**
     * Expects a '#'-prefixed hex color. The digits after '#' become colorValue and the paint takes
     * the parsed color. setColor also replaces the paint's alpha, so updatePaint runs afterwards
     * to restore the tool's alpha.
     */
    public void setColor(String mColor) {
        logMessage("setColor color:" + mColor);
        int color = Integer.parseInt(mColor.substring(1), 16);
        colorValue = String.valueOf(color);
        paint.setColor(Color.parseColor(mColor));
        updatePaint();
    }

    /**
     * Width and alpha depend on the tool, so they are reapplied on every tool change.
     */
    public void setCurrentPaintTool(int paintTool) {
        this.paintTool = paintTool;
        updatePaint();
    }

    /**
     * Records the page that strokes will be tagged with: index, doc ID and file name. docChanged
     * compares against the previous doc ID; the first call, with no previous ID, counts as a
     * change. The mode branches only log.
     */
    public void setDocBackground(DocInfo docInfo) {
        clearDoc();
        logMessage("--setDocBackground——");
        drawing = false;
        docIndex = docInfo.getDocIndex();
        docId = docInfo.getDocId();
        fileName = docInfo.getFileName();
        docChanged = !TextUtils.equals(lastDocId, docId);
        lastDocId = docId;
        if (docInfo.getDocMode() == 1 || docInfo.getDocMode() == 2) {
            logMessage("docMode" + docInfo.getDocMode());
        } else {
            if ("#".equals(docInfo.getPageUrl())) {
                logMessage("whiteboard mode");
            } else {
                logMessage("pic mode");
            }
        }
    }

    /**
     * Only stores the web view; setWebViewData is what makes it visible. The data methods call it
     * without a null check, so it has to be set before them.
     */
    public void setDocWebViewSetVisibility(DocWebView docWebView) {
        webView = docWebView;
    }

    // 橡皮擦模式
    public void setEraser(boolean iseraser) {
        logMessage("setEraser isEraser:" + iseraser);
        eraser = iseraser;
        if (iseraser) {
            // Eraser width is the preset width divided by 200 in integer arithmetic, e.g. 1000
            // gives 5 and anything under 200 gives 0; switching the eraser off keeps the last
            // width.
            eraserWidth = size.width / 200;
        }
    }

    public void setGestureAction(boolean isGesture) {
        logMessage("setGestureAction isGesture=" + isGesture);
        gestureMode = isGesture;
    }

    /**
     * Restores a page from history. loading is set first because the image path reads it later to
     * choose setDocHistory over loadPage. A missing url or mode makes getString or getInt throw
     * into the catch; a missing width or height reads as 0.
     */
    public void setHistoryData(JSONObject data) {
        try {
            logMessage("==setHistoryData==");
            loading = true;
            String picUrl = data.getString("url");
            int width = data.optInt("width");
            int height = data.optInt("height");
            int mode = data.getInt("mode");
            calculateSize(width, height);
            if (mode == 0) {
                if (picUrl.equals("#")) {
                    // Whiteboard page: size mode 0 writes the current view size into the data,
                    // otherwise the view is first resized to the preset size; the data then goes
                    // straight to setDocHistory.
                    if (sizeMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetSize();
                        data.put("width", size.width);
                        data.put("height", size.height);
                    }
                    JSONObject docData1 = new JSONObject();
                    docData1.put("action", "page_change");
                    docData1.put("value", data);
                    docData1.put("time", System.currentTimeMillis());
                    webView.setDocHistory(data);
                } else {
                    handleWebViewImage(data, true);
                }
            } else {
                handleWebViewImage(data, true);
            }
        } catch (Exception e) {
            DebugLog.error("DocView-exception-", e);
        }
    }

    public void setNoInterceptor(boolean noInterceptor) {
        this.noInterceptor = noInterceptor;
        logMessage("setNoInterceptor  one parameter :" + noInterceptor);
    }

    /**
     * Role 0 gets its own fixed color and every other role gets defaultColor; colorValue is the
     * decimal form of the same hex digits, as in setColor.
     */
    public void setRolePaint(int role) {
        this.role = role;
        if (this.role == 0) {
            int color = Integer.parseInt("e33423", 16);
            colorValue = String.valueOf(color);
            paint.setColor(Color.parseColor("#e33423"));
        } else if (this.role == 1) {
            int color = Integer.parseInt(defaultColor, 16);
            colorValue = String.valueOf(color);
            paint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            int color = Integer.parseInt(defaultColor, 16);
            colorValue = String.valueOf(color);
            paint.setColor(Color.parseColor("#" + defaultColor));
        }
        updatePaint();
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        sizeListener = listener;
    }

    /**
     * Stores the base width and applies it, tripled for tool 4, e.g. 2 becomes 6; strokes are
     * always sent with the base width.
     */
    public void setStrokeWidth(float width) {
        logMessage("setStrokeWidth:" + width);
        strokeWidth = width;
        if (paintTool == 4) {
            paint.setStrokeWidth(width * 3);
        } else {
            paint.setStrokeWidth(width);
        }
    }

    public void setTextClickListener(TextClickListener listener) {
        clickListener = listener;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    /**
     * Live counterpart of setHistoryData: clearing loading makes the image path use loadPage.
     * Whiteboard pages are wrapped as a timestamped page_change action and loaded at once, image
     * pages go through the Glide size lookup first, and in both cases showing the web view and
     * setting the scale type are posted to the UI thread.
     */
    public void setWebViewData(JSONObject data) {
        logMessage("--setWebViewData==");
        try {
            loading = false;
            String picUrl = data.optString("url");
            int width = data.optInt("width");
            int height = data.optInt("height");
            calculateSize(width, height);
            int mode = data.optInt("mode");
            if (mode == 0) {
                if (picUrl.equals("#")) {// 白板
                    logMessage("---webview data whiteboard---");
                    if (sizeMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetSize();
                        data.put("width", size.width);
                        data.put("height", size.height);
                    }
                    JSONObject docData1 = new JSONObject();
                    docData1.put("action", "page_change");
                    docData1.put("value", data);
                    docData1.put("time", System.currentTimeMillis());
                    webView.loadPage(docData1, forceShow);
                } else {
                    logMessage("--webview data is pic---");
                    handleWebViewImage(data, false);
                }
            } else {
                logMessage("---webview data---" + ((mode == 2) ? "Speed  document" : "Non-speed document") + mode);
                handleWebViewImage(data, false);
            }
            this.post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                    setScaleType(ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the preset size the source, drawn and layout size at once, and pushes it to both
     * views.
     */
    private void resetSize() {
        drawWidth = docWidth = size.width;
        drawHeight = docHeight = size.height;
        applySize(drawWidth, drawHeight);
    }

    /**
     * Tool 4 draws at triple width with alpha 125, e.g. base 1.5 gives 4.5; every other tool draws
     * at the base width with full alpha.
     */
    private void updatePaint() {

        if (paintTool == 4) {
            paint.setStrokeWidth(strokeWidth * 3);
            paint.setAlpha(125);
        } else {
            paint.setStrokeWidth(strokeWidth);
            paint.setAlpha(255);
        }
    }

    /**
     * Page data and https URL of the pending image, reused by every retry.
     */
    private JSONObject docData;
    private String picUrl;
    /**
     * Failed loads of the current image; handleWebViewImage resets it, and onLoadFailed stops
     * retrying once it passes 2.
     */
    private int retryCount;
    /**
     * Preset size, used as the fallback before layout, the target in size mode 1 and the base of
     * the eraser width.
     */
    private Size size;

    /**
     * Fits the source page inside the view while keeping its aspect ratio: a relatively wider view
     * is filled in height, otherwise in width. E.g. view 1000x500 and page 800x600: 2.0 >= 1.33,
     * so drawHeight is 500 and drawWidth 666. A 0 width or height makes a ratio 0, infinite or
     * NaN, and each of these gives a 0 drawn dimension.
     */
    private void calculateSize(int originalWidth, int originalHeight) {
        docWidth = originalWidth;
        docHeight = originalHeight;
        float viewWHRatio = (float) (getWidth() * 1.0 / getHeight());
        float docWHRatio = (float) (originalWidth * 1.0 / originalHeight);
        if (viewWHRatio >= docWHRatio) {
            drawHeight = getHeight();
            drawWidth = (int) (drawHeight * docWHRatio);
        } else {
            drawWidth = getWidth();
            drawHeight = (int) (drawWidth / docWHRatio);
        }
        logMessage("---calculateSize--originalWidth:" + docWidth + "  originalHeight:" + docHeight + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
    }

    /**
     * Gives the web view and this view the same layout size so the page and the drawing surface
     * stay aligned, then reports the drawn and preset sizes to the listener. If either view has no
     * layout params yet, the NullPointerException is caught and logged.
     */
    private void applySize(int width, int height) {

        try {
            if (webView != null) {
                webView.getLayoutParams().width = width;
                webView.getLayoutParams().height = height;
                webView.setLayoutParams(webView.getLayoutParams());
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = width;
            params.height = height;
            setLayoutParams(params);
            if (sizeListener != null) {
                sizeListener.onSizeChanged(width, height, size.width, size.height);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, e);
            LogUtil.e(TAG, "mDocWebView cannot be null");
        }
    }

    /**
     * 处理图片
     *
     * @param data        图片信息
     * @param fromHistory 是否历史数据
     */
    public void handleWebViewImage(JSONObject data, boolean fromHistory) {
        // Starts an image page load: marks the page change as not complete, forces https, resets
        // the retry count and records the URL and data for the listener. A leading http: becomes
        // https:, and a URL with neither scheme, such as one starting with //, gets https:
        // prepended; replace swaps every http: in the string. The listener's history flag comes
        // from the loading field.
        try {
            logMessage("-----handleWebViewImage---");
            webView.setPageChangeComplete(false);
            String url = data.optString("url");
            if (url.startsWith("http:")) { //修改为https
                url = url.replace("http:", "https:");
            } else if (!url.startsWith("https:")) {
                url = "https:" + url;
            }
            // 加载
            retryCount = 0;
            picUrl = url;
            docData = data;
            getPicSize();
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }
    }

    private void logMessage(String msg) {
        DebugLog.log(TAG, msg);
    }

    private static final String TAG = "DocView";
    /**
     * 大小妀变监听器
     */
    private SizeChangeListener sizeListener;

    /**
     * 文档操作侦听器
     */
    private TextClickListener clickListener;

    /**
     * 自定义文档单击楸事件
     */
    protected interface TextClickListener {
        public void onClick();
    }

    /**
     * 自定义文档大小变化事件
     */
    public interface SizeChangeListener {
        public void onSizeChanged(int perferWidth, int perferHeight,
                                  int originWidth, int originHeight);
    }

    /**
     * Has no body, so the call from setDocBackground changes nothing unless a subclass overrides
     * it.
     */
    public void clearDoc() {

    }

    /**
     * 設置白板文字大小
     *
     * @param textSize
     */
    protected void setTextSize(int textSize) {

    }

    /**
     * 图片尺寸回调
     */
    private class PicRequestListener implements RequestListener {
        private final JSONObject data;
        private final boolean fromHistory;

        PicRequestListener(JSONObject data, boolean fromHistory) {
            this.data = data;
            this.fromHistory = fromHistory;
        }

        /**
         * Runs once Glide has the image. The intrinsic size becomes the source size and is fitted
         * into the view, or into the preset size while the view has no size yet; e.g. view
         * 1000x800 and image 1600x900: 1.25 < 1.78, so the width fills at 1000 and the height is
         * 562.
         */
        public boolean onPicReady(Drawable drawable, Object obj, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
            try {
                logMessage("=webview ==onResourceReady===");
                docWidth = drawable.getIntrinsicWidth();
                docHeight = drawable.getIntrinsicHeight();
                int width = getWidth();
                int height = getHeight();
                if (width == 0 || height == 0) {
                    width = size.width;
                    height = size.height;
                }
                float viewWHRatio = (float) (width * 1.0 / height);
                float docWHRatio = (float) (docWidth * 1.0 / docHeight);
                if (viewWHRatio >= docWHRatio) {
                    drawHeight = height;
                    drawWidth = (int) (drawHeight * docWHRatio);
                } else {
                    drawWidth = width;
                    drawHeight = (int) (drawWidth / docWHRatio);
                }
                logMessage("---calculateSize--originalWidth:" + docWidth + "  originalHeight:" + docHeight + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
                // On a new doc, size mode 1 refits into the preset size and resizes both views;
                // otherwise keepWidth widens the fitted page to the view width at the same ratio,
                // e.g. 666x500 in a 1000-wide view becomes 1000x750.
                if (sizeMode == 1 && docChanged) {
                    viewWHRatio = (float) (size.width * 1.0 / size.height);
                    if (viewWHRatio >= docWHRatio) {
                        drawHeight = size.height;
                        drawWidth = (int) (drawHeight * docWHRatio);
                    } else {
                        drawWidth = size.width;
                        drawHeight = (int) (drawWidth / docWHRatio);
                    }
                    applySize(drawWidth, drawHeight);
                } else if (keepWidth && docChanged) {
                    float drawWHRatio = (float) (drawWidth * 1.0 / drawHeight);
                    drawWidth = width;
                    drawHeight = (int) (drawWidth / drawWHRatio);
                    applySize(drawWidth, drawHeight);
                }
                // The chosen size is written into the page data object itself, which is what the
                // web view then receives.
                if (useThumbnail) {
                    data.put("width", drawWidth);
                    data.put("height", drawHeight);
                } else {
                    data.put("width", docWidth);
                    data.put("height", docHeight);
                }
                JSONObject docData1 = new JSONObject();
                docData1.put("action", "page_change");
                docData1.put("value", data);
                docData1.put("time", System.currentTimeMillis());

                // History pages go to setDocHistory as bare data; live pages go to loadPage
                // wrapped in the timestamped page_change action.
                if (fromHistory) {
                    webView.setDocHistory(data);
                } else {
                    webView.loadPage(docData1, forceShow);
                }
            } catch (Exception e) {
                DebugLog.error(TAG, e);
            }
            // Returning false lets Glide go on with its normal handling of the resource.
            return false;
        }

        /**
         * Retries while retryCount is at most 2, so one image gets three retries, four loads in
         * all, before the web view is told the load failed; each retry builds a fresh listener
         * from the current fields.
         */
        @Override
        public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
            logMessage("--onLoadFailed--pic download error");
            if (retryCount <= 2) {
                retryCount++;
                logMessage("--onLoadFailed--retry" + retryCount + "time");
                getPicSize();
            } else {
                webView.onPicLoadFailed();
            }
            return false;
        }

        /**
         * The raw RequestListener hands over an Object; load() without a type yields a Drawable,
         * which the cast relies on.
         */
        @Override
        public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
            return onPicReady((Drawable) resource, model, target, dataSource, isFirstResource);
        }
    }

    /**
     * Posted from the touch thread so invalidate runs on the UI thread and onDraw shows the
     * updated Path.
     */
    private class InvalidateTask implements Runnable {
        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * Holder for a touch's action and view coordinates, carried in Message.obj to the touch
     * thread.
     */
    private class TouchEvent implements Serializable {
        private int action;
        private float x;
        private float y;

        public TouchEvent(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Runs on the touch thread and owns the stroke in progress. what 2 is the periodic flush, any
     * other what is a queued touch. Touches inside the centered page area drive the stroke; a
     * touch outside it ends any stroke in progress except one made with tool 2.
     */
    private class TouchHandler implements Handler.Callback {
        /**
         * Uptime of the last tool 2 press, used to time a click.
         */
        private long downTime;
        /**
         * Points of the current stroke in page-relative coordinates, 0 to 1 inside the page; a new
         * list starts on each press.
         */
        private ArrayList<LinePoint> points;

        @Override
        public boolean handleMessage(Message msg) {
            // Flush tick: while a tool 1 stroke is drawn without the eraser, sends the points
            // gathered so far and keeps only the last one, so the next batch continues from where
            // this one ended. It reschedules itself every 100 ms until a release or leaving the
            // page removes pending what-2 messages.
            if (msg.what == 2) {
                try {
                    if (drawing && paintTool == 1 && !eraser) {
                        if (points != null && points.size() > 0) {
                            LinePoint endPoint = points.get(points.size() - 1);
                            CCAtlasClient.getInstance().sendLine(fileName, docIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points, drawId);
                            points.clear();
                            if (endPoint != null) {
                                points.add(endPoint);
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.error("DocView-exception-", e);
                }
                drawHandler.sendEmptyMessageDelayed(2, 100);
            } else {
                TouchEvent event = (TouchEvent) msg.obj;
                float x = event.getX();
                float y = event.getY();
                // The page area is centered: margin and left are the gaps above and beside it.
                // E.g. a 1000x800 view with an 800x600 page gives left 100 and margin 100, so a
                // touch at (500, 400) becomes the relative point (0.5, 0.5).
                int margin = (getHeight() - drawHeight) / 2;
                int bottom = margin + drawHeight;
                int left = (getWidth() - drawWidth) / 2;
                int right = left + drawWidth;
                if (((x >= left && x <= right) && (y >= margin && y <= bottom))) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Tool 2 records no movement; it only tests for a click on release.
                            if (paintTool == 2) {
                                break;
                            }
                            if (drawing) {
                                if (paintTool == 1 || paintTool == 4) {
                                    synchronized (DocView.this) {
                                        // Quadratic segment to the midpoint of the last and
                                        // current points, with the last point as control, which
                                        // smooths the freehand line.
                                        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                                    }
                                    LinePoint point = new LinePoint(drawId, (x - left) / drawWidth, (y - margin) / drawHeight);
                                    points.add(point);
                                    lastX = x;
                                    lastY = y;
                                } else if (paintTool == 7) {
                                    endX = x;
                                    endY = y;
                                }
                            } else {
                                // A move with no stroke in progress, such as one after the stroke
                                // ended outside the page, clears the local preview.
                                resetPath();
                            }
                            post(new InvalidateTask());
                            break;
                        case MotionEvent.ACTION_DOWN:
                            startX = x;
                            startY = y;
                            lastX = x;
                            lastY = y;
                            drawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();

                            // Tool 2 only notes the press for click timing and builds no Path or
                            // point list; its break also skips starting the flush loop below.
                            if (paintTool == 2) {
                                downTime = SystemClock.uptimeMillis();
                                drawing = true;
                                break;
                            } else {
                                // The Path is created on first use and reused, and is edited under
                                // the lock onDraw holds.
                                synchronized (DocView.this) {
                                    if (path == null) {
                                        path = new Path();
                                    }
                                    path.reset();
                                    path.moveTo(x, y);
                                }
                                LinePoint point = new LinePoint(drawId, (x - left) / drawWidth, (y - margin) / drawHeight);
                                points = new ArrayList<>();
                                points.add(point);
                                drawing = true;

                            }
                            logMessage("currentDrawId:" + drawId + "  onTouchEvent: [ " + left + "-" + margin + "-" + right + "-" + bottom + " ]");
                            // Starts the flush loop with an immediate tick, so a single-point
                            // batch can go out right after the press; later ticks follow every 100
                            // ms.
                            if (timelyPaint) {
                                Message message = Message.obtain();
                                message.obj = event;
                                message.what = 2;
                                drawHandler.sendMessage(message);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            LinePoint point;
                            // The local preview is cleared on every release, whether or not a
                            // stroke was in progress.
                            resetPath();
                            if (drawing) {
                                // Eraser strokes go out through sendEraser with the eraser width
                                // in place of the stroke width.
                                if (eraser) {
                                    CCAtlasClient.getInstance()
                                            .sendEraser(fileName, docIndex, docId, drawWidth, drawHeight, colorValue, eraserWidth, points, drawId);
                                    drawing = false;
                                } else if (paintTool == 2) {
                                    // 单击判断，不结束当前笔画
                                    relX = (float) (x - left) / drawWidth;
                                    relY = (float) (y - margin) / drawHeight;
                                    // A click is a release within the touch slop of the press
                                    // point and under 300 ms after it, and its listener runs on
                                    // the UI thread. This branch breaks early, so drawing stays
                                    // true and pending what-2 messages are not removed.
                                    final int SCALED_TOUCH_SLOP = ViewConfiguration.get(context).getScaledTouchSlop();
                                    boolean clickEvent = Math.abs(x - lastX) <= SCALED_TOUCH_SLOP && Math.abs(y - lastY) <= SCALED_TOUCH_SLOP;
                                    if (clickEvent && SystemClock.uptimeMillis() - downTime < 300) {
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (clickListener != null) {
                                                    clickListener.onClick();
                                                }
                                            }
                                        });
                                    }
                                    break;
                                } else {
                                    // For the straight-line tool the end point is added so the
                                    // sent list holds start and end, and startX = -1 stops the
                                    // preview; getPusherType tags the line with the tool's type
                                    // code.
                                    if (paintTool == 7) {
                                        startX = -1;
                                        point = new LinePoint(drawId, (x - left) / drawWidth, (y - margin) / drawHeight);
                                        points.add(point);
                                    }
                                    /* 发送画笔 */
                                    CCAtlasClient.getInstance()
                                            .sendLine(getPusherType(), fileName, docIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points, drawId);
                                    drawing = false;
                                }
                                // Stops the flush loop for this stroke.
                                drawHandler.removeMessages(2);
                            }
                            break;
                    }
                } else { //超出白板左右边框
                    // Outside the page area any stroke except one made with tool 2 is ended and
                    // sent as on release; a straight line takes the outside point as its end, so
                    // its relative coordinates can fall outside 0 to 1.
                    if (paintTool != 2) {
                        resetPath();
                        if (drawing) {
                            if (eraser) {
                                CCAtlasClient.getInstance()
                                        .sendEraser(fileName, docIndex, docId, drawWidth, drawHeight, colorValue, eraserWidth, points, drawId);
                                drawing = false;
                            } else {
                                if (paintTool == 7) {
                                    startX = -1;
                                    LinePoint point = new LinePoint(drawId, (x - left) / drawWidth, (y - margin) / drawHeight);
                                    points.add(point);
                                }
                                /* 发送画笔 */
                                CCAtlasClient.getInstance()
                                        .sendLine(getPusherType(), fileName, docIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points, drawId);
                                drawing = false;
                            }

                            drawHandler.removeMessages(2);
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Type code sent with a finished line: tool 4 gives 13, tool 7 gives 11, tool 2 gives 5, and
     * any other tool 2; the flush tick uses the sendLine overload without a type.
     */
    private int getPusherType() {
        int pusherType = 2;
        if (paintTool == 4) {
            pusherType = 13;
        } else if (paintTool == 7) {
            pusherType = 11;
        } else if (paintTool == 2) {
            pusherType = 5;
        }
        return pusherType;
    }

    /**
     * Preset width and height, read as the layout fallback, the size-mode-1 target and the eraser
     * base.
     */
    private final class Size {
        int height;
        int width;

    }
}
