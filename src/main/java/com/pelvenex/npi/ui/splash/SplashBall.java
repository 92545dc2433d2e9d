/*
 * Draws one ball as a bitmap built once at construction: a solid oval in the definition's color, a
 * faint radial glow toward the bottom and a tilted highlight near the top. Its animation end is
 * forwarded to the owning SplashAnimation, which counts finished balls.
 */
package com.pelvenex.npi.ui.splash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class SplashBall extends View {

	private BallDefinition ballDefinition;
	private Bitmap bitmap;
	private SplashAnimation splashAnimation;
	private float scale;
	
	public SplashBall(SplashAnimation splashAnimation, BallDefinition ballDefinition, float scale) {
		super(splashAnimation.getContext());
		this.splashAnimation = splashAnimation;
		this.ballDefinition = ballDefinition;
		this.scale = scale;
		// The scale and ballDefinition fields must be assigned before this call. The bitmap side
		// equals the size SplashAnimation lays this view out with, so the bitmap fills the view.
		this.bitmap = createBitmap();
	}

	public BallDefinition getBallDefinition() {
		return ballDefinition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		splashAnimation.onAnimationEnd();
	}
	
	private Bitmap createBitmap() {
		int size = (int) (ballDefinition.size * scale);
		
		GradientDrawable motif = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x80FFFFFF,0x30FFFFFF} );
		motif.setBounds(0, 0, size, size);
		motif.setShape(GradientDrawable.OVAL);
		motif.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		motif.setGradientRadius(size*0.6f);
		motif.setGradientCenter(0.5f, 0.95f);
		
		GradientDrawable shading = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xBBFFFFFF,0x10FFFFFF} );
		// For size 40, the highlight spans (4, 2) to (34, 22), covering the upper half.
		shading.setBounds((int)(size*0.1), (int)(size*0.05), size-(int)(size*0.15), (int)(size*0.55));
		shading.setShape(GradientDrawable.OVAL);
		shading.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		shading.setGradientRadius(size*0.9f);
		shading.setGradientCenter(0.5f, 0.1f);
		
		// This throws if the scaled size truncates to 0.
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		
		Paint fg = new Paint();
		fg.setColor(ballDefinition.color);
		fg.setAntiAlias(true);
		
		// ball
		canvas.drawOval(new RectF(0,0,size,size), fg);
		
		// motif
		motif.draw(canvas);
		
		//shading
		canvas.rotate(-10, size/2.0f, size*0.3f);
		// The canvas was rotated 10 degrees counterclockwise about (size/2, 0.3 * size) just
		// before this call, so only the highlight is tilted, not the ball or the glow.
		shading.draw(canvas);
		
		return b;
	}
	
	
}
