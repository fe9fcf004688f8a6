// Stand-in for the crop library (com.android.camera), not served: its screen: shows the centre square of the picture, and OK writes it.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

	/** The centre square of the source, scaled down to fit the largest size. */
	private Bitmap cropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bitmap source = BitmapFactory.decodeFile(intent.getData().getPath());
		if (source == null) {
			// Not a picture: the result stays RESULT_CANCELED.
			finish();
			return;
		}
		int side = Math.min(source.getWidth(), source.getHeight());
		int size = Math.min(side, Math.min(intent.getIntExtra(Crop.MAX_WIDTH, side), intent.getIntExtra(Crop.MAX_HEIGHT, side)));
		cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
				(source.getHeight() - side) / 2, side, side), size, size, true);

		ImageView image = new ImageView(this);
		image.setImageBitmap(cropped);
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(v -> save());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		layout.addView(ok, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(layout);
	}

	/** Writes the cropped picture as JPEG to the output Uri's file, sets RESULT_OK and closes. */
	private void save() {
		Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = new FileOutputStream(output.getPath())) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			setResult(RESULT_OK);
		} catch (IOException e) {
			Log.w("CropImageActivity", "cannot write " + output, e);
		}
		finish();
	}
}
