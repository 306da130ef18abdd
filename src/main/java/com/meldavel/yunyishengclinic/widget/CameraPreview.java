/*
 * Shows a live camera preview on a SurfaceView. setCamera stores the camera, reads its supported
 * preview sizes and requests layout. onMeasure then picks the preview size that best fits the
 * measured view. The SurfaceHolder callbacks attach, configure, start and stop the preview as the
 * surface is created, changed and destroyed. surfaceChanged reads previewSize, so it relies on
 * setCamera having run and a measure pass having followed.
 */
package com.meldavel.yunyishengclinic.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Camera camera;
	Camera.Size previewSize;
	List supportedPreviewSizes;

	public CameraPreview(Context context) {
		super(context);
		init();
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Prefers sizes whose width/height ratio is within 0.1 of the view's, and among those the one
	 * whose height is closest to the view height; if none qualify, ratio is ignored and only
	 * height counts. Example: for a 1920x1080 view, 640x480 (ratio 1.33) is skipped, and 1920x1080
	 * (height difference 0) beats 1280x720 (difference 360). A null or empty list yields null.
	 */
	private Camera.Size chooseOptimalSize(List sizes, int width,
			int height) {
		final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) width / height;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = height;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : (List<Camera.Size>) sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : (List<Camera.Size>) sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
        }
        return optimalSize;
	}

	private void init() {
		holder = getHolder();
		holder.addCallback(this);
		// Push-buffer surfaces are what camera preview needed on older Android releases; newer
		// releases set this automatically.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = resolveSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		final int height = resolveSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);

        // Size choice waits until setCamera has provided the list; until then previewSize stays
        // unset.
        if (supportedPreviewSizes != null) {
            previewSize = chooseOptimalSize(supportedPreviewSizes, width, height);
        }
	}
	public void setCamera(Camera camera) {
		this.camera = camera;
		if (this.camera != null) {
            supportedPreviewSizes = this.camera.getParameters()
					.getSupportedPreviewSizes();
            // Re-runs measurement so onMeasure can choose previewSize from the new camera's sizes.
            requestLayout();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		if (holder.getSurface() == null)
			return;
		// The preview is stopped before its parameters change; failures here, as when no preview
		// is running yet, are ignored.
		try {
			if(camera != null)
			camera.stopPreview();
		} catch (Exception e){
		}
		if(camera != null) {
			Camera.Parameters parameters = camera.getParameters();
	        parameters.setPreviewSize(previewSize.width, previewSize.height);
	        // Setting a focus mode the camera lacks (front cameras often have fixed focus) makes
	        // setParameters fail.
	        if (parameters.getSupportedFocusModes().contains("continuous-picture"))
	        	parameters.setFocusMode("continuous-picture");
	        camera.setParameters(parameters);
	        // Rotates the preview image 90 degrees clockwise.
	        camera.setDisplayOrientation(90);
        }
		// Reattaches the surface and restarts the preview with the new parameters; errors while
		// starting are swallowed.
		try {
			if(camera != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if(camera != null)
				camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if(camera != null)
				camera.startPreview();
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Only stops the preview. The camera is never released here, so releasing it is left to
		// whoever passed it to setCamera.
		if(camera != null)
			camera.stopPreview();
	}
}
