// Stand-in for the maker's widget library (com.yaming.widget), not served: a short snowfall drawn over the screen.
package com.yaming.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowView extends View {

	public interface SnowListener {
		/** Called once the snow of start() has fallen. */
		void onSnowDownFinish();
	}

	private static final int FLAKES = 40, FRAMES = 40, FRAME_MS = 50;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private final float[] x = new float[FLAKES], y = new float[FLAKES], speed = new float[FLAKES];
	/** Frames drawn so far; -1 when no snow falls. */
	private int frame = -1;
	private SnowListener listener;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			if (++frame < FRAMES) {
				for (int i = 0; i < FLAKES; i++) {
					y[i] += speed[i];
				}
				postDelayed(this, FRAME_MS);
			} else {
				frame = -1;
				if (listener != null) {
					listener.onSnowDownFinish();
				}
			}
			invalidate();
		}
	};

	public SnowView(Context context) {
		this(context, null);
	}

	public SnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFB3D9F2);
	}

	public void setSnowListener(SnowListener listener) {
		this.listener = listener;
	}

	/** Lets flakes fall from the top through the view for FRAMES * FRAME_MS (2 s), then tells the listener. */
	public void start() {
		removeCallbacks(step);
		int h = getHeight();
		for (int i = 0; i < FLAKES; i++) {
			x[i] = random.nextFloat() * getWidth();
			y[i] = -random.nextFloat() * h / 2;
			speed[i] = h * (1 + random.nextFloat()) / FRAMES;
		}
		frame = 0;
		invalidate();
		postDelayed(step, FRAME_MS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 4 * getResources().getDisplayMetrics().density;
		for (int i = 0; frame >= 0 && i < FLAKES; i++) {
			canvas.drawCircle(x[i], y[i], radius, paint);
		}
	}
}
