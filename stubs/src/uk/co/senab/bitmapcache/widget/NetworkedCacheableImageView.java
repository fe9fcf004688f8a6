// Stand-in for the bitmap cache library's networked image view (not in the served 2.3 jar): loads a URL through the app's BitmapLruCache.
package uk.co.senab.bitmapcache.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.CacheableImageView;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;

public class NetworkedCacheableImageView extends CacheableImageView {

	/** Implemented by the Application: the cache every view loads into. */
	public interface BitmapLruCacheListener {
		BitmapLruCache getBitmapLruCache();
	}

	/** Gets the loaded drawable, or null when the load failed. */
	public interface OnImageLoadedListener {
		void onImageLoaded(CacheableBitmapDrawable result);
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "image-loader");
		t.setDaemon(true);
		return t;
	});

	/** Cache key of the load this view shows now; a late result for another key is dropped (recycled rows). */
	private String current;

	public NetworkedCacheableImageView(Context context) {
		super(context);
	}

	public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the image of url: at once when the memory cache holds it (returns true); otherwise the placeholder
	 * while it is read from the disk cache or fetched, decoded at the target size and transformed on a background
	 * thread. A null url or a failed load shows the error image (or the placeholder) and tells the listener null.
	 */
	public boolean loadImage(final String url, final PicassoBitmapOptions options, final OnImageLoadedListener listener) {
		final String key = current = url == null ? null : url + "#" + options.targetWidth + "x" + options.targetHeight
				+ (options.transformation == null ? "" : "#" + options.transformation.key());
		if (key == null) {
			show(null, options, listener);
			return false;
		}
		final BitmapLruCache cache = ((BitmapLruCacheListener) getContext().getApplicationContext()).getBitmapLruCache();
		CacheableBitmapDrawable cached = cache.getFromMemoryCache(key);
		if (cached != null) {
			setImageDrawable(cached);
			return true;
		}
		setImage(options.placeholder);
		LOADER.execute(() -> {
			CacheableBitmapDrawable result = cache.get(key);
			if (result == null) {
				Bitmap bitmap = fetch(url, options);
				result = bitmap == null ? null : cache.put(key, bitmap);
			}
			final CacheableBitmapDrawable loaded = result;
			MAIN.post(() -> {
				if (key.equals(current)) {
					show(loaded, options, listener);
				}
			});
		});
		return false;
	}

	private void show(CacheableBitmapDrawable result, PicassoBitmapOptions options, OnImageLoadedListener listener) {
		if (result != null) {
			setImageDrawable(result);
		} else {
			setImage(options.error != 0 ? options.error : options.placeholder);
		}
		if (listener != null) {
			listener.onImageLoaded(result);
		}
	}

	private void setImage(int resId) {
		if (resId != 0) {
			setImageResource(resId);
		} else {
			setImageDrawable(null);
		}
	}

	/** Downloads and decodes the picture (scaled to the target size when one is set); null on failure. */
	private static Bitmap fetch(String url, PicassoBitmapOptions options) {
		byte[] data;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				data = out.toByteArray();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
		int w = options.targetWidth, h = options.targetHeight;
		BitmapFactory.Options decode = new BitmapFactory.Options();
		if (w > 0 && h > 0) {
			decode.inJustDecodeBounds = true;
			decode.inSampleSize = 1;
			BitmapFactory.decodeByteArray(data, 0, data.length, decode);
			// The largest power of two that keeps the decoded picture at least as big as the target.
			while (decode.outWidth / (decode.inSampleSize * 2) >= w && decode.outHeight / (decode.inSampleSize * 2) >= h) {
				decode.inSampleSize *= 2;
			}
			decode.inJustDecodeBounds = false;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
		if (bitmap != null && w > 0 && h > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		if (bitmap != null && options.transformation != null) {
			bitmap = options.transformation.transform(bitmap);
		}
		return bitmap;
	}
}
