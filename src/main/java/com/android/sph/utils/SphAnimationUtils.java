/*
 * Plays the add-to-cart toss. The private startTossAnim computes the centre-to-centre offset from
 * animView to target in window coordinates, runs a set that shrinks the view while moving it along
 * a curve, and then calls an end action. The public startTossAnim hides the caller's view at the
 * end. startAddShopCartAnim creates a temporary image centred on the decor view and removes it
 * afterwards.
 */
package com.android.sph.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加入购物车动画：商品图从原位置抛向购物车图标
 */
public class SphAnimationUtils {

	private static final long TOSS_DURATION = 600;

	/**
	 * 把 animView 显示出来并抛到 target 的位置，结束后隐藏
	 */
	public static void startTossAnim(final View animView, View target) {
		startTossAnim(animView, target, new Runnable() {
			@Override
			public void run() {
				animView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 在页面中央放一张商品图（imgUrl），抛向购物车图标 target，结束后移除
	 */
	public static void startAddShopCartAnim(Activity activity, final View target, String imgUrl) {
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		final ImageView imageView = new ImageView(activity);
		// Converts 60 dp to pixels; for example, density 3.0 gives 180 px.
		int size = (int) (60 * activity.getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		// The margins centre the square; for example, a 1080 px wide decor with a 180 px image
		// gives 450.
		lp.leftMargin = (decor.getWidth() - size) / 2;
		lp.topMargin = (decor.getHeight() - size) / 2;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		decor.addView(imageView, lp);
		ImageLoader.getInstance().displayImage(imgUrl, imageView);
		// Posting waits until the new view has been laid out, so getLocationInWindow and getWidth
		// in startTossAnim return real values instead of zeros.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				startTossAnim(imageView, target, new Runnable() {
					@Override
					public void run() {
						decor.removeView(imageView);
					}
				});
			}
		});
	}

	private static void startTossAnim(View animView, View target, final Runnable onEnd) {
		int[] from = new int[2];
		int[] to = new int[2];
		animView.getLocationInWindow(from);
		target.getLocationInWindow(to);
		// The offsets run between centres, so the image's centre ends on the target's centre.
		float dx = to[0] + target.getWidth() / 2f - (from[0] + animView.getWidth() / 2f);
		float dy = to[1] + target.getHeight() / 2f - (from[1] + animView.getHeight() / 2f);

		// 横向匀速、纵向加速，合成抛物线
		TranslateAnimation moveX = new TranslateAnimation(0, dx, 0, 0);
		moveX.setInterpolator(new LinearInterpolator());
		TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, dy);
		moveY.setInterpolator(new AccelerateInterpolator());
		// The pivot is the view's centre, so shrinking to 20% keeps the view centred on its path.
		ScaleAnimation scale = new ScaleAnimation(1f, 0.2f, 1f, 0.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		// false lets each child keep its own interpolator; true would make all children share the
		// set's interpolator.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scale);
		set.addAnimation(moveX);
		set.addAnimation(moveY);
		// A duration set on the AnimationSet applies to every child, so all three finish together
		// after 600 ms.
		set.setDuration(TOSS_DURATION);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onEnd.run();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// The view is made visible before starting, because an earlier toss may have left it
		// INVISIBLE.
		animView.setVisibility(View.VISIBLE);
		animView.startAnimation(set);
	}
}
