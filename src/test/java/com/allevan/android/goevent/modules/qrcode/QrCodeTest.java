/*
 * Tests the QR scanner: tapping scan asks the user to aim the camera, then preview frames are
 * handed to the fragment's camera callback. A plain frame leaves the prompt in place, and a frame
 * holding a code drawn by zxing's QRCodeWriter puts the decoded text in the status view and
 * releases the camera.
 */
package com.allevan.android.goevent.modules.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QrCodeTest {

	@Test
	public void scanDecodesTheCodeInAPreviewFrame() throws Exception {
		AppDriver.newProcess();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "qrcode");
		QrCodeFragment scanner = (QrCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		TextView status = (TextView) scanner.getView().findViewById(R.id.status_view);
		scanner.getView().findViewById(R.id.btn_qrcode_scan).performClick();
		assertEquals("Point the camera at a code", status.getText().toString());

		// The host's camera hands over preview frames (NV21): first one without a code, then one
		// with a code that zxing's own encoder drew.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds width times height luminance bytes followed by half as many chroma bytes; 640
		// by 480 would give 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// A uniform frame contains no code, so decoding must fail and the status must stay the
		// same.
		java.util.Arrays.fill(frame, (byte) 200);
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("Point the camera at a code", status.getText().toString());

		BitMatrix code = new QRCodeWriter().encode("FESTIVAL-TICKET-0042", BarcodeFormat.QR_CODE, size.width, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the luminance plane is overwritten, in row-major order (y * width + x):
				// dark modules become 0 and light ones 255, while the chroma bytes keep 200.
				frame[y * size.width + x] = code.get(x, y) ? (byte) 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("FESTIVAL-TICKET-0042", status.getText().toString());
		// The camera is released once a code has been decoded.
		assertTrue(shadowOf(camera).isReleased());
	}
}
