// Stand-in for the maker's utility library (com.yaming.utils), not served: only what the app calls.
package com.yaming.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class PickUtils {
	/** Lets the user pick an image; the fragment gets its Uri in onActivityResult(requestCode). */
	public static void pickImage(Fragment fragment, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, requestCode);
	}
}
