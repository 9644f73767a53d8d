/*
 * Plays a frame-by-frame animation on an ImageView, using an array resource that lists drawable
 * ids. A shared GuideAnimator holds the array id and frame rate, reads the ids through a
 * TypedArray, and builds a FrameAnimator for a given view. The FrameAnimator posts a Runnable on a
 * Handler that reposts itself and shows the next frame on each tick. On API 11 and above it
 * decodes each frame into one reused bitmap. Playback stops once the last frame is shown, and the
 * stop listener fires on the following tick.
 */
package com.evdanix.guide.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.evdanix.guide.GuideManager;
import com.evdanix.guide.R;

import java.lang.ref.SoftReference;

public class GuideAnimator {

    /**
     * Shared instance, created lazily; getInstance overwrites its config on every call, so earlier
     * holders see the new values.
     */
    private static GuideAnimator instance;

    public int frameRate;
    private int animArrayRes;
    private Context context;
    public interface AnimStopListener {
        void onAnimStop();
    }

    public static GuideAnimator getInstance(int animArrayRes,int frameRate){
        if(instance==null){
            instance=new GuideAnimator();
        }

        instance.setConfig(animArrayRes,frameRate);
        return instance;
    }


    public GuideAnimator(){
        this.frameRate=40;
        this.animArrayRes=R.array.guide_anim;
        // The context comes from GuideManager at construction, so GuideManager must already hold a
        // context when the first instance is made.
        this.context = GuideManager.getInstance().getContext();
    }

    public void setConfig(int animArrayRes,int frameRate){
        this.animArrayRes =animArrayRes;
        this.frameRate = frameRate;
    }

    /**
     * 获取帧动画对象
     * @param imageView 动画视图
     */
    public FrameAnimator createAnimation(ImageView imageView) {
        int[] frames = getFrameIds(animArrayRes);
        return new FrameAnimator(imageView,frames,frameRate);
    }

    /**
     * Reads each array entry as a resource id, and an entry that is not a resource gives 0. The
     * TypedArray is recycled once the ids are copied out.
     */
    private int[] getFrameIds(int  animArrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(animArrayRes);
        int size = array.length();
        int[] frameids = new int[array.length()];
        for (int i = 0; i < size; i++) {
            frameids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return frameids;
    }

    public class FrameAnimator {
        private AnimStopListener stopListener;
        private int[] frames;// 动画帧
        private int currentIndex;// 当前动画帧的下标
        private SoftReference<ImageView> imageRef;// 执行动画的视图
        private Handler handler;// 控制动画执行的Handler
        private boolean running;// 动画是否在执行
        private boolean scheduled;// 下一帧的动画(runnable)是否已经创建
        private int frameDelay;// 每帧之间的延迟
        private Bitmap reusableBitmap = null;
        private BitmapFactory.Options decodeOptions;

        public FrameAnimator(ImageView imageView, int[] frames, int frameRate) {
            this.handler = new Handler();
            this.frames = frames;
            // Starts at -1 so the first nextFrame call returns index 0.
            this.currentIndex = -1;
            this.imageRef = new SoftReference<ImageView>(imageView);
            this.running = false;
            this.scheduled = false;
            // Integer division: at the default 40 fps the delay is 25 ms. A frameRate of 0 throws
            // ArithmeticException, and a rate above 1000 gives a delay of 0.
            this.frameDelay = 1000 / frameRate;
            // Requires at least one frame; this first frame also sets the size and config of the
            // reuse buffer.
            imageView.setImageResource(this.frames[0]);
            if (Build.VERSION.SDK_INT >= 11) {
                // The cast assumes the first frame loads as a BitmapDrawable.
                reusableBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                reusableBitmap = Bitmap.createBitmap(reusableBitmap.getWidth(), reusableBitmap.getHeight(), reusableBitmap.getConfig());
                decodeOptions = new BitmapFactory.Options();
                // inBitmap makes later decodes write into this buffer, so the other frames are
                // expected to match the first frame's dimensions.
                decodeOptions.inBitmap = reusableBitmap;
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = 1;
            }
        }

        public void setOnAnimStopListener(AnimStopListener stopListener) {
            this.stopListener = stopListener;
        }

        /**
         * Wraps around. With 5 frames the index runs 0 to 4, and returning index 4 calls stop, so
         * the last frame stays on screen.
         */
        private int nextFrame() {
            currentIndex++;
            if (currentIndex >= frames.length) {
                currentIndex = 0;
            }
            if(currentIndex == frames.length -1){
                stop();
            }
            return frames[currentIndex];
        }

        public synchronized void stop() {
            running = false;
        }

        public synchronized void start() {
            running = true;

            // A runnable already looping will see running set to true, so a second one is not
            // posted.
            if (scheduled) {
                return;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = imageRef.get();

                    if (!running || imageView == null) {
                        // Clearing this flag lets a later start post a fresh runnable.
                        scheduled = false;
                        if(stopListener!=null){
                            stopListener.onAnimStop();
                        }
                        return;
                    }

                    scheduled = true;
                    // The next tick is posted before drawing, so the delay is counted from here.
                    handler.postDelayed(this, frameDelay);

                    // 仅仅在视图保持可见的时候来执行帧动画
                    if (imageView.isShown()) {
                        // Ticks where the view is hidden keep the loop alive but do not advance
                        // the index.
                        int frameRes = nextFrame();
                        if (reusableBitmap != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeResource(
                                        imageView.getResources(), frameRes,
                                        decodeOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                // If decoding into the reused buffer fails, the frame loads
                                // normally and the buffer is dropped, so all later frames use
                                // setImageResource.
                                imageView.setImageResource(frameRes);
                                reusableBitmap.recycle();
                                reusableBitmap = null;
                            }
                        } else {
                            imageView.setImageResource(frameRes);
                        }
                    }
                }
            };

            handler.post(runnable);
        }
    }
}
