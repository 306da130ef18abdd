package com.meldavel.yunyishengclinic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picking a picture from the album or taking one with the camera app, for a screen's
 * onActivityResult.
 */
public class FileUtils {

	/** Opens the album; the picked picture comes back to requestCode. */
	public static void openGallery(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Whether the app may use the camera. */
	public static boolean canTakePhoto(Activity activity) {
		return activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	/** Opens the camera app, which writes the shot to output; requestCode tells when it is there. */
	public static void openCamera(Activity activity, int requestCode, File output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		activity.startActivityForResult(intent, requestCode);
	}

	/** The local path of the picture an album answer names, or null. */
	public static String getImagePath(Activity activity, Intent data) {
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
