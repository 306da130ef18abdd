package com.meldavel.yunyishengclinic.activity;

import android.hardware.Camera;

import com.meldavel.yunyishengclinic.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the shot as a JPEG file, hands its path back to the screen that opened the camera and
 * closes the camera screen.
 */
class CameraPictureListener implements Camera.PictureCallback {
	final CameraActivity activity;

	CameraPictureListener(CameraActivity activity) {
		this.activity = activity;
	}

	public void onPictureTaken(byte[] data, Camera camera) {
		File file = StorageUtils.createCaptureFile(activity);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			activity.returnImagePath(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
