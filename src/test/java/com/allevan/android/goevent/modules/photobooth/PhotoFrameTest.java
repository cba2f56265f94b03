/*
 * Covers the photo booth capture flow. A Robolectric shadow of Camera makes a camera id with no
 * registered info fail to open, and makes every shot deliver a 640x480 JPEG to the jpeg callback.
 * openCamera registers one camera, then goes through the main activity to the camera screen and
 * hands it a preview surface, while shoot presses the shutter and waits for the toast from saving.
 * The tests check the saved file, the share screen and its chooser, and the error paths with no
 * external storage and with no camera.
 */
package com.allevan.android.goevent.modules.photobooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.modules.photos.PhotoSendActivity;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoFrameTest.FrameCamera.class)
public class PhotoFrameTest {

	/** The host's camera: one that is not there fails to open, and shots are a 640x480 JPEG frame. */
	@Implements(Camera.class)
	public static class FrameCamera extends ShadowCamera {
		/**
		 * The Camera instance this shadow is attached to, passed to the jpeg callback.
		 */
		@RealObject
		Camera camera;

		@Implementation
		protected static Camera open(int id) {
			// An id at or above the registered camera count throws a RuntimeException; with no
			// camera info registered, id 0 already throws.
			if (id >= Camera.getNumberOfCameras()) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open(id);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// The shutter and raw callbacks are never called; the jpeg callback gets the bytes at
			// once, on the caller's thread.
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
				jpeg.onPictureTaken(out.toByteArray(), camera);
			} catch (IOException e) {
				// An IOException while encoding ends the test as an assertion failure.
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void takesAFramedPictureSavesAndSharesIt() throws Exception {
		// Storage is marked mounted before the screen opens; the other test leaves it unset and
		// expects saving to fail.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoFrameTakeActivity camera = openCamera();
		assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_overlay).getVisibility());
		String text = shoot(camera);
		assertEquals("Photo saved", text);
		Intent share = shadowOf(camera).getNextStartedActivity();
		String path = share.getStringExtra("com.allevan.android.goevent.EXTRA_PHOTO_FRAME");
		assertTrue(new File(path).length() > 0);
		// The photo must be saved directly in the app's external Pictures folder.
		assertEquals(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(path).getParentFile());

		PhotoFrameShareActivity shareScreen = AppDriver.launch(share, PhotoFrameShareActivity.class);
		assertNotNull(((ImageView) shareScreen.findViewById(R.id.photo_frame)).getDrawable());
		shareScreen.findViewById(R.id.btn_share).performClick();
		AppDriver.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppDriver.shows(dialog.getListView(), "Festival Guide"));
		// The first chooser item must lead to the app's own send screen, which receives the saved
		// path.
		shadowOf(dialog).clickOnItem(0);
		Intent send = shadowOf(shareScreen).getNextStartedActivity();
		assertEquals(PhotoSendActivity.class.getName(), send.getComponent().getClassName());
		assertEquals(path, send.getStringExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_PATH"));
	}

	@Test
	public void withoutStorageNothingIsSavedAndWithoutCameraTheScreenCloses() throws Exception {
		PhotoFrameTakeActivity camera = openCamera();
		// No storage state is set here, so saving fails: an error toast appears, no share screen
		// starts and the shutter button is shown again.
		assertEquals("The photo could not be saved.", shoot(camera));
		assertNull(shadowOf(camera).getNextStartedActivity());
		assertTrue(camera.findViewById(R.id.btn_take).isShown());

		// With all camera info removed, open(0) throws in FrameCamera; the screen must show its
		// error dialog, and the dialog's neutral button closes the screen.
		ShadowCamera.clearCameraInfo();
		camera = openCameraScreen();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppDriver.shows(error.getWindow().getDecorView(), "The camera is not available."));
		error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppDriver.idle();
		assertTrue(camera.isFinishing());
	}

	/** Opens the photo booth's camera screen, on a device with one back camera, its preview surface up. */
	private static PhotoFrameTakeActivity openCamera() {
		// A default CameraInfo under id 0 makes getNumberOfCameras return 1, so open(0) succeeds.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		return openCameraScreen();
	}

	private static PhotoFrameTakeActivity openCameraScreen() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "photoframe");
		activity.findViewById(R.id.btn_take_picture).performClick();
		PhotoFrameTakeActivity camera = AppDriver.launch(shadowOf(activity).getNextStartedActivity(), PhotoFrameTakeActivity.class);
		// The surface is handed over through surfaceChanged at 320x426, the call a real
		// SurfaceView would make, so the screen can start its preview.
		final Surface surface = new Surface(new SurfaceTexture(false));
		camera.surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return surface;
			}
		}, PixelFormat.RGBA_8888, 320, 426);
		AppDriver.idle();
		return camera;
	}

	/** Takes a picture and waits for the saving task's toast. */
	private static String shoot(PhotoFrameTakeActivity camera) throws InterruptedException {
		ShadowToast.reset();
		camera.findViewById(R.id.btn_take).performClick();
		// Polls up to 300 times, 20 ms apart (about 6 s), running AppDriver.idle(0) between tries;
		// if no toast appears, the next line throws NullPointerException.
		for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			AppDriver.idle(0);
		}
		// The text is read from the toast's own view through R.id.text, not from the toast's
		// message.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}
}
