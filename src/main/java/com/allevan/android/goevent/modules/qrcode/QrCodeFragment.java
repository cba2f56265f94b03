/*
 * Drives a scan loop between the button, the camera and the preview surface. startScan opens the
 * camera once, attaches the surface if it exists and asks for one preview frame. onPreviewFrame
 * decodes that frame, then either shows the text and releases the camera or asks for another
 * frame. The surface callbacks keep surfaceHolder current and attach a surface created after the
 * camera opened. onPause releases the camera, so it is never held in the background.
 */
package com.allevan.android.goevent.modules.qrcode;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The "qrcode" feature: the scan button starts the camera preview, and each preview frame is
 * decoded with zxing until a code is found; its text is then shown and the camera released.
 */
public class QrCodeFragment extends GoeventFragment implements View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = QrCodeFragment.class.getSimpleName();

	private final MultiFormatBarcodeReader reader = new MultiFormatBarcodeReader();
	/**
	 * Non-null only between a successful open and releaseCamera.
	 */
	private Camera camera;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so startScan may find it null if the
	 * surface is not ready yet.
	 */
	private SurfaceHolder surfaceHolder;
	private TextView statusView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qrcode, container, false);
		TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
		Button scanButton = (Button) view.findViewById(R.id.btn_qrcode_scan);
		scanButton.setText(textManager.getText(103700));
		scanButton.setOnClickListener(this);
		statusView = (TextView) view.findViewById(R.id.status_view);
		((SurfaceView) view.findViewById(R.id.preview_view)).getHolder().addCallback(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		startScan();
	}

	/**
	 * Opens the camera and asks for the next preview frame.
	 */
	final void startScan() {
		TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
		try {
			// A second tap reuses the open camera; opening it again while it is held would fail.
			if (camera == null) {
				camera = Camera.open();
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "Camera unavailable", e);
			camera = null;
		}
		if (camera == null) {
			statusView.setText(textManager.getText(103702));
			return;
		}
		// This status shows while scanning; a found code later replaces it with its text.
		statusView.setText(textManager.getText(103701));
		try {
			if (surfaceHolder != null) {
				camera.setPreviewDisplay(surfaceHolder);
			}
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "Preview failed", e);
		}
		// A one-shot callback delivers a single frame and then unregisters, so frames are decoded
		// one at a time and never pile up during a decode.
		camera.setOneShotPreviewCallback(this);
	}

	/**
	 * Decodes the luminance plane of the frame (NV21, the default preview format); without a
	 * code in it, the next frame is asked for.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		// Drops a frame that arrives after the camera was released, or an empty buffer.
		if (camera == null || data == null) {
			return;
		}
		// The crop below is the full frame from (0,0), for example 640x480, and is not mirrored.
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		try {
			// HybridBinarizer turns the grey plane into black and white with local thresholds,
			// which copes with uneven lighting better than one global threshold.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			// Camera callbacks run on the looper of the thread that opened the camera, here the
			// main thread through onClick, so the view can be set directly.
			statusView.setText(result.getText());
			// Released after the first code, so another scan needs another tap.
			releaseCamera();
		} catch (NotFoundException e) {
			// No code in this frame: registering again asks for the next one, until a code is
			// found or the camera is released.
			camera.setOneShotPreviewCallback(this);
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// Clearing the pending one-shot request first keeps a queued frame from reaching
			// onPreviewFrame after release.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPause() {
		// Releasing on pause frees the camera for other apps; tapping scan after resuming opens it
		// again.
		releaseCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// If scanning started before the surface existed, the preview is attached now.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
			} catch (Exception e) {
				Log.e(TAG, "Preview display failed", e);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that a later startScan does not attach a destroyed surface.
		surfaceHolder = null;
	}

	@Override
	protected final String getMetricsName() {
		return "/qrcode";
	}
}
