/*
 * Crops a bitmap to a circle by painting the source through a shader onto a new square bitmap.
 */
package zj.health.patient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class BitmapUtils {
	private BitmapUtils() {
	}

	/**
	 * A new bitmap with the largest centred circle of source; outside the circle is transparent.
	 */
	public static Bitmap getCircleBitmap(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Canvas canvas = new Canvas(out);
		// For a 300x200 source, size is 200 and the canvas shifts by (-50, 0). The circle centred
		// at (150, 100) then lands at (100, 100) with radius 100, filling the output.
		canvas.translate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
		canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
		return out;
	}
}
