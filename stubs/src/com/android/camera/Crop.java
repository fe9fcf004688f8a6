// Stand-in for the crop library (com.android.camera), not served: starts the crop screen, whose result comes back with request code 10.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

public class Crop {
	public static final int REQUEST_CROP = 10;
	static final String MAX_WIDTH = "max_width", MAX_HEIGHT = "max_height";

	private final Uri source;
	private Uri output;
	private int maxWidth = Integer.MAX_VALUE, maxHeight = Integer.MAX_VALUE;

	/** @param source file Uri of the picture to crop */
	public Crop(Uri source) {
		this.source = source;
	}

	/** File Uri the cropped JPEG is written to. */
	public Crop output(Uri output) {
		this.output = output;
		return this;
	}

	/** Largest size of the cropped picture. */
	public Crop withMazSize(int width, int height) {
		maxWidth = width;
		maxHeight = height;
		return this;
	}

	/** Opens CropImageActivity for the fragment's result (REQUEST_CROP, RESULT_OK once the picture is written). */
	public void start(Activity activity, Fragment fragment) {
		fragment.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(source)
				.putExtra(MediaStore.EXTRA_OUTPUT, output).putExtra(MAX_WIDTH, maxWidth).putExtra(MAX_HEIGHT, maxHeight), REQUEST_CROP);
	}
}
