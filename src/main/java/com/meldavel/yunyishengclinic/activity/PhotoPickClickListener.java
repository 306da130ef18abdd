/*
 * Handles the two buttons of the chat screen's photo popup. The popup is dismissed if present, and
 * a new capture file is stored in photoFile. The photo button then opens the gallery with request
 * code 10002. The capture button also records the file's absolute path in photoPath, and starts
 * CameraActivity with request code 1000 only when canTakePhoto allows it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.utils.FileUtils;
import com.meldavel.yunyishengclinic.utils.StorageUtils;

// 相册和拍照
			public class PhotoPickClickListener implements android.view.View.OnClickListener {
				final ConsultChatActivity activity;

				public void onClick(View view) {
					if (activity.popupDialog != null) {
						activity.popupDialog.dismiss();
					}
					if (view.getId() == R.id.btnPhoto) {
						activity.photoFile = StorageUtils.createCaptureFile(activity);
						FileUtils.openGallery(activity, 10002);
					}
					if (view.getId() == R.id.btnCapture) {
						activity.photoFile = StorageUtils.createCaptureFile(activity);
						activity.photoPath = activity.photoFile.getAbsolutePath();
						if (FileUtils.canTakePhoto(activity)) {
							activity.startActivityForResult(new Intent(activity, CameraActivity.class), 1000);
						}
					}
				}

				public PhotoPickClickListener(ConsultChatActivity consultchatactivity) {
					activity = consultchatactivity;
				}
			}
