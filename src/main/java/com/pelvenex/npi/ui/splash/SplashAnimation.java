/*
 * Lays out a centered logo and a set of colored balls, then animates each ball dropping in from
 * above the top edge and bouncing into place. Ball positions and sizes are multiplied by a scale
 * taken from the logo's width, so the arrangement follows the logo's size. Each ball reports its
 * animation end back here, and the hosting activity is notified once all have finished.
 */
package com.pelvenex.npi.ui.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.pelvenex.npi.R;
import com.pelvenex.npi.activities.SplashScreenActivity;

public class SplashAnimation extends ViewGroup {

	private static BallDefinition[] ballDefinitions = new BallDefinition[] {

	new BallDefinition(54, 33, 0, 0xFFF5BA1C), new BallDefinition(36, 43, 94, 0xFF125797), new BallDefinition(38, 110, 144, 0xFF485448),
			new BallDefinition(42, 93, 100, 0xFF831629), new BallDefinition(30, 137, 105, 0xFF9CB373), new BallDefinition(34, 63, 134, 0xFF22A4B1),
			new BallDefinition(44, 65, 51, 0xFFB27313), new BallDefinition(50, 120, 50, 0xFFE37F1C), new BallDefinition(36, 0, 91, 0xFF22688D),
			new BallDefinition(30, 33, 155, 0xFF678248) };

	private SplashBall[] splashBalls = new SplashBall[ballDefinitions.length];
	private int animationsDone = 0;

	private Drawable logo = getResources().getDrawable(R.drawable.splash_logo);
	/**
	 * Ball coordinates and sizes are multiplied by this: a logo 808 pixels wide gives 2.0. It must
	 * be declared after the logo field, because initializers run in order and the constructor's
	 * balls read it.
	 */
	private float scale = (float) logo.getIntrinsicWidth() / 404;

	public SplashAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < ballDefinitions.length; i++) {
			splashBalls[i] = new SplashBall(this, ballDefinitions[i], scale);
			addView(splashBalls[i]);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int width = r - l;
		int height = b - t;

		int logoLeft = (width - logo.getIntrinsicWidth()) / 2;
		int logoTop = (height - logo.getIntrinsicHeight()) / 2 - (int) (100 * scale);
		logo.setBounds(logoLeft, logoTop, logoLeft + logo.getIntrinsicWidth(), logoTop + logo.getIntrinsicHeight());

		int leftMargin = logoLeft + (int) (115 * scale);
		int topMargin = logoTop + (int) (15 * scale);

		for (int i = 0; i < splashBalls.length; i++) {

			SplashBall ball = splashBalls[i];
			BallDefinition bd = ball.getBallDefinition();

			int ballLeft = leftMargin + (int) (bd.x * scale);
			int ballTop = topMargin + (int) (bd.y * scale);
			int ballSize = (int) (bd.size * scale);
			// Each ball is placed just above the top edge, and only the animation brings it into
			// view.
			ball.layout(ballLeft, -ballSize, ballLeft + ballSize, 0);
			int delay = i * 100;
			// The fall moves down + up, which is ballTop + 3 * ballSize, leaving the ball's top at
			// ballTop + 2 * ballSize. The bounce then moves it back by 2 * ballSize, so it rests
			// with its top at ballTop. Ball i starts 100 * i ms after the first.
			animateBall(ball, ballTop + ballSize, ballSize * 2, delay);

		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The logo is drawn after the children, so it sits on top of the balls.
		logo.draw(canvas);
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Each SplashBall calls this once its own animation ends. The context must be a
		// SplashScreenActivity, or the cast fails.
		animationsDone++;

		if (animationsDone == ballDefinitions.length) {
			((SplashScreenActivity) getContext()).onSplashAnimationDone();
		}
	}

	private void animateBall(SplashBall ball, int down, int up, int delay) {

		Animation fallAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, down + up);
		fallAnimation.setInterpolator(new AccelerateInterpolator(0.2f));
		fallAnimation.setDuration(200);
		fallAnimation.setStartOffset(delay);

		Animation bounceAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, -up);
		bounceAnimation.setInterpolator(new AccelerateInterpolator(0.2f));
		bounceAnimation.setDuration(100);
		// The bounce starts when the fall ends, 200 ms after this ball's delay.
		bounceAnimation.setStartOffset(delay + fallAnimation.getDuration());

		AnimationSet animationSet = new AnimationSet(false);
		// This keeps the final translation. Without it, each ball would snap back above the top
		// edge.
		animationSet.setFillAfter(true);
		animationSet.addAnimation(fallAnimation);
		animationSet.addAnimation(bounceAnimation);
		ball.startAnimation(animationSet);
	}
}
