/*
 * Runs on the updater's worker thread and streams downloadUrl in 1 KB chunks into
 * clinicvendor/jiuzhekanClinic.apk on external storage. It reports through the updater's handler:
 * code 1 after each read, code 2 when the stream ends and code 3 on a malformed URL or an I/O
 * error.
 */
package com.meldavel.yunyishengclinic.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {
	final AppUpdater updater;

	DownloadRunnable(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		URL url;
		try {
			url = new URL(updater.downloadUrl);				
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// This is -1 when the server sends no length, in which case the computed percentage
			// below is not meaningful.
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File fileDirectory = new File(Environment.getExternalStorageDirectory(), "clinicvendor/");
			if (!fileDirectory.exists())
				fileDirectory.mkdir();
			File apkFile = new File(Environment.getExternalStorageDirectory(), "clinicvendor/jiuzhekanClinic.apk");
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buffer = new byte[1024];
			do {
				int numread = is.read(buffer);
				count += Math.max(numread, 0);
				// For example, 512000 bytes read of 1024000 gives a progress of 50.
				updater.progress = (int) ((float) count / length * 100);
				updater.handler.sendEmptyMessage(1);
				// read returns -1 at end of stream; code 2 makes the handler install the file. A
				// cancel leaves the loop without code 2, so nothing is installed.
				if(numread <= 0){	
					fos.close();
					updater.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buffer, 0, numread);
			} while (!updater.cancelled);
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			updater.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			updater.handler.sendEmptyMessage(3);
		}

	}
}
