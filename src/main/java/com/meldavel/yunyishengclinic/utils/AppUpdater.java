/*
 * Runs an in-app update in steps: checkForUpdate shows a prompt, confirming it opens a progress
 * dialog, and that dialog starts DownloadRunnable on a new thread. The download thread writes
 * progress and reads cancelled on this object, then posts message codes to handler. The handler
 * updates the bar, installs the saved APK or reports failure. The listener classes and the handler
 * reach back into the package-private fields and methods here.
 */
package com.meldavel.yunyishengclinic.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.R;

import java.io.File;

public class AppUpdater {
	private String promptMessage = "有最新的软件更新，请下载安装";
	private Dialog updateDialog;
	private Dialog progressDialog;
	private Context context;
	private Thread downloadThread;
	/**
	 * Package-private fields are shared with the download thread and listeners; cancelled is set
	 * by CancelDownloadListener and polled by the download loop after each chunk.
	 */
	ProgressBar progressBar;
	int progress;
	String downloadUrl = "";
	boolean cancelled = false;
	/**
	 * A Handler built with no arguments binds to the constructing thread's Looper, so this object
	 * must be created on a thread that has one, normally the UI thread, for the dialog and view
	 * updates to run there.
	 */
	Handler handler = new UpdateHandler(this);

	private Runnable downloadTask = new DownloadRunnable(this);

	public AppUpdater(Context theContext, String theDownloadUrl) {
		this.context = theContext;
		downloadUrl = theDownloadUrl;
	}

	private void showUpdatePrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		builder.setMessage(promptMessage);
		builder.setPositiveButton("下载更新", new UpdateConfirmListener(this)).setCancelable(false);
		builder.setNegativeButton("以后再说", new LaterClickListener(this));
		updateDialog = builder.create();
		updateDialog.show();
	}

	/**
	 * progressBar is assigned before the download starts, because the handler's progress message
	 * dereferences it.
	 */
	final void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.download_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadListener(this));
		progressDialog = builder.create();
		progressDialog.show();
		this.startDownload();
	}

	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();	
	}

	final void installApk() {
		if (progressDialog != null)
			progressDialog.dismiss();
		File apkfile = new File(Environment.getExternalStorageDirectory(), "clinicvendor/jiuzhekanClinic.apk");
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}

	/**
	 * Runs on message 3, after a malformed URL or an I/O error on the download thread.
	 */
	final void downloadFailed() {
		if (progressDialog != null)
			progressDialog.dismiss();
		Toast.makeText(context, "更新下载失败，请重试", Toast.LENGTH_SHORT).show();
	}

	public void checkForUpdate() {
		showUpdatePrompt();
	}
}
