/*
 * Opens a camera through the legacy Camera API and returns null instead of throwing when opening
 * fails; isAvailable only tests for null.
 */
package com.meldavel.yunyishengclinic.utils;

import android.hardware.Camera;
import android.util.Log;

public class CameraHelper {

    public static Camera openCamera() {
        Camera camera = null;
        try {
            // With no argument this opens the first back-facing camera, or returns null if the
            // device has none.
            camera = Camera.open();
        }
        catch(Exception e) {
            Log.d("getCamera failed", e.getMessage());
        }
        return camera;
    }

    public static boolean isAvailable(Camera camera) {
        return camera != null;
    }

    public static Camera openFrontCamera() {
        Camera cam = null;
        Camera.CameraInfo camerainfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // The loop stops at the first camera that opens. If a front camera throws, openCamera is
        // tried instead, and when that also gives null the search moves on to later front cameras.
        // The result is null if no front camera exists.
        for(int j = 0; cam == null && j < cameraCount; j++) {
            Camera.getCameraInfo(j, camerainfo);
            if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(j);
                } catch (RuntimeException e) {
                    Log.e("CameraHelper openFrontFacingCamera", "Camera failed to open: " + e.getLocalizedMessage());
                    cam = openCamera();
                }
            }
        }
        return cam;
    }
}
