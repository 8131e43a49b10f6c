/*
 * Opens the front camera when the preview surface is created and frees it when the surface is
 * destroyed, so the camera field is non-null only while a preview runs. The same surface view is
 * both the preview target and the tap target that opens the panel.
 */
package com.solrolor.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalsavel.lib.R;

import java.io.IOException;

import unnamed.CameraDialogHelper;

/**
 * The camera screen: the front camera's preview; a tap on it opens the camera panel
 * (flip, photo, filter).
 */
public class CameraActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private Camera camera;
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        surfaceView = findViewById(R.id.surface);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new CameraDialogHelper(this).show(-12);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stays 0, the first camera, when no front-facing camera is found.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            // A fixed 90 degrees, not computed from the device's current rotation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraActivity", "camera not available", e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        // The null check makes a second call, or a call after a failed open, do nothing.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
