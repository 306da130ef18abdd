package com.meldavel.yunyishengclinic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.utils.CameraHelper;
import com.meldavel.yunyishengclinic.widget.CameraPreview;

public class CameraActivity extends Activity {
	private CameraPreview preview;
	private Camera camera;
	int screenHeight, screenWidth;
	private Camera.PictureCallback mPicture = new CameraPictureListener(this);

	/**
	 * Only sets the result. The activity stays open until something calls finish.
	 */
	final void returnImagePath(String path) {
		Intent intent = new Intent();
		intent.putExtra("com.meldavel.yunyisheng.activity.cameraactivity.EXTRA_IMAGE_PATH", path);
		intent.putExtra("Type", "tongue");
		setResult(RESULT_OK, intent);
	}
	public void onBackClick(View view) {
		finish();		
	}
	public void onCaptureClick(View view){
		// 获取照片
		if (CameraHelper.isAvailable(camera)) {
			camera.takePicture(null, null, mPicture);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_camera);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();
		preview = (CameraPreview) findViewById(R.id.camera_preview);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Because the Camera object is a shared resource, it's very
		// important to release it when the activity is paused.
		if (camera != null) {
			// The preview drops its reference before the camera is released, so it never drives a
			// released camera.
			preview.setCamera(null);
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The front camera is reopened on every resume, to match its release in onPause. When it
		// is unavailable, the preview gets no camera and onCaptureClick does nothing.
		camera = CameraHelper.openFrontCamera();
		if (CameraHelper.isAvailable(camera)) {
			preview.setCamera(camera);
		}
	}
}
