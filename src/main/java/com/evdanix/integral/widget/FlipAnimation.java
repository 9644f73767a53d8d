/*
 * Rotates a view around the Y axis between two angles, pivoting at a given center. It uses a
 * Camera created in initialize and reused on every frame. When the angle first passes ±90 degrees
 * it reports onMidpoint to an optional listener, once per instance. From then on it adds 180
 * degrees so the view is not drawn mirrored.
 */
package com.evdanix.integral.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    private final float toDegrees;
    private final float fromDegrees;
    private final float centerX;
    private final float centerY;

    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX,
                         float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime. For 0 to 540, a time of 0.5 gives 270, which the branch
        // below turns into 450.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX, centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep each frame's rotation from piling up in the shared camera.
        camera.save();
        if(degrees > 90.0f || degrees < -90.0f) {
            if (!flipped) {
                if(listener!=null) listener.onMidpoint();
                flipped =true;
            }
            if(degrees > 0){
                degrees = degrees + 270 -90;
            }else if(degrees < 0){
                degrees = degrees +90 -270;
            }
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The camera rotates about the origin, so the matrix moves the center to the origin first
        // and back afterwards, which pivots the rotation around centerX, centerY.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    public interface OnFlipListener {
        //当卡片翻转到中线的时候回调
        void onMidpoint();
    }
    private OnFlipListener listener;
    public void setOnContentChangeListener(OnFlipListener listener) {
        this.listener =listener;
    }

    /**
     * Never reset, so reusing an instance will not report a second midpoint.
     */
    private boolean flipped = false;
}
