// Stand-in for the bitmap cache library's load options (not in the served 2.3 jar): what NetworkedCacheableImageView.loadImage applies.
package uk.co.senab.bitmapcache;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class PicassoBitmapOptions {

	/** Changes the decoded bitmap before it is cached and shown; key() names the change in the cache key. */
	public interface Transformation {
		Bitmap transform(Bitmap source);

		String key();
	}

	/** Drawable resources (0: none) and the decode size (0: as loaded). */
	public int placeholder, error, targetWidth, targetHeight;
	public Transformation transformation;

	/** @param view the view the image is for */
	public PicassoBitmapOptions(ImageView view) {
	}

	public PicassoBitmapOptions placeholder(int resId) {
		placeholder = resId;
		return this;
	}

	public PicassoBitmapOptions error(int resId) {
		error = resId;
		return this;
	}

	public PicassoBitmapOptions setTargetWidth(int width) {
		targetWidth = width;
		return this;
	}

	public PicassoBitmapOptions setTargetHeight(int height) {
		targetHeight = height;
		return this;
	}

	public PicassoBitmapOptions setTransformation(Transformation transformation) {
		this.transformation = transformation;
		return this;
	}

	/** No effect here: the app's shared cache applies the recycle policy it was built with. */
	public PicassoBitmapOptions setRecyclePolicy(BitmapLruCache.RecyclePolicy policy) {
		return this;
	}
}
