/*
 * Scans QR codes from the camera preview and opens the resource list for the decoded text. The
 * camera opens only when CAMERA is granted and a preview surface exists. onResume opens it at once
 * if hasSurface is already set; otherwise it registers for surfaceCreated, which opens it, and
 * onPause releases it. Each preview frame goes to onPreviewFrame until one decodes. Then the
 * callback is cleared and ResourceActivity starts with the text as SID.
 */
package com.velrono.mipca;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;
import com.velrono.tools.activity.ResourceActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：相机预览，逐帧识别二维码，识别出的文字即二维码ID，打开其资源列表
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private ImageButton top_left;
	private SurfaceView preview_view;
	private Camera camera;
	private boolean hasSurface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initView();
		if (!cameraAllowed()) {
			// 授权后回到本界面，onResume 打开相机
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	private boolean cameraAllowed() {
		// Before Android M, permissions are granted at install, so no runtime check is needed.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void initView() {
		super.initView();
		top_left = (ImageButton) findViewById(R.id.top_left);
		top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!cameraAllowed()) {
			return;
		}
		SurfaceHolder holder = preview_view.getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 离开界面时释放相机
		if (camera != null) {
			// The frame callback is cleared before stopping and releasing, so no frame arrives for
			// a released camera. Setting the field to null lets initCamera open a fresh camera on
			// the next resume.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void initCamera(SurfaceHolder holder) {
		// Prevents a second open when both onResume and surfaceCreated reach this point.
		if (camera != null) {
			return;
		}
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated again.
		hasSurface = false;
	}

	/**
	 * 每一帧预览（NV21，前 宽*高 字节为亮度）按二维码识别，没有二维码时继续扫描
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole frame as the crop, from offset 0,0 at the full preview size, with no
		// horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Removing the callback first keeps later frames from starting a second
			// ResourceActivity.
			camera.setPreviewCallback(null);
			handleDecode(result.getText());
		} catch (ReaderException e) {
		}
	}

	private void handleDecode(String SID) {
		Intent intent = new Intent(MipcaActivityCapture.this, ResourceActivity.class);
		intent.putExtra("SID", SID);
		startActivity(intent);
		finish();
	}
}
