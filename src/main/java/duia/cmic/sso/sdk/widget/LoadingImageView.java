/*
 * Spinner image: every constructor loads the named animation resource and gives it a linear
 * interpolator, then show makes the view visible and starts the animation, while hide sets it GONE
 * and clears it.
 */
package duia.cmic.sso.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import duia.cmic.sso.sdk.utils.ResourceUtils;

public class LoadingImageView extends ImageView {

	private LinearInterpolator interpolator = null;

	private Animation animation = null;

	public LoadingImageView(Context context) {
		super(context);
		initAnimation();
	}

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	protected void initAnimation() {
		animation = AnimationUtils.loadAnimation(getContext(), ResourceUtils.getAnimId(getContext(), "umcsdk_anim_loading"));

		// 线性匀速旋转
		interpolator = new LinearInterpolator();
		animation.setInterpolator(interpolator);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		// Each call restarts the same animation object from its beginning.
		startAnimation(animation);
	}

	public void hide() {
		setVisibility(View.GONE);
		// Clearing stops the animation so it does not keep running on a view that is gone.
		clearAnimation();
	}
}
