/*
 * Runs the download thread's messages on the Looper the updater was created on: code 1 updates the
 * bar, 2 installs the APK, 3 reports failure, and any other code is ignored.
 */
package com.meldavel.yunyishengclinic.utils;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final AppUpdater updater;

	UpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			updater.installApk();
			break;
		case 3:
			updater.downloadFailed();
			break;
		default:
			break;
		}
	}
}
