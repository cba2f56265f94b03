/*
 * Camera capture screen that draws a chosen frame overlay over the live preview. onCreate reads
 * the overlay list from text 20151, maps each entry to a drawable, registers the activity as the
 * preview surface's callback and joins a background RetryCaptureTask, showing an error dialog if
 * cameraFailed is set. startCamera, called from onResume, surfaceChanged and onSwitchCamera, opens
 * the camera but starts the preview only once surfaceHolder exists; onPause stops and releases it.
 * onTake passes the shot to PictureSaver, and showShareScreen opens PhotoFrameShareActivity unless
 * the activity is paused or finishing.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.data.DrawableResolver;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

@SuppressWarnings("deprecation")
/**
 * Photo frame camera shot activity.
 *
 */
public class PhotoFrameTakeActivity extends GOFragmentActivity implements SurfaceHolder.Callback {

    @SuppressLint("InlinedApi")
    private void enableOrientationListener() {
        if (!orientationEnabled) {
            orientationListener = new OrientationHandler(this, this);
            orientationListener.enable();
            orientationEnabled = true;
        } else {
            orientationListener.enable();
        }
    }

    /**
     * Position in overlayResIds, cycled by onSwitchOverlay and kept across recreation through the
     * saved state.
     */
    int overlayIndex;
    /**
     * Passed to Camera.open; onSwitchCamera cycles it and it is kept in the saved state.
     */
    private int cameraId;
    /**
     * True from onPause until onResume; while it is set, startCamera, surfaceChanged and
     * showShareScreen do nothing.
     */
    boolean paused;
    int[] overlayResIds;
    /**
     * Blocks a second takePicture while a capture is in progress.
     */
    private boolean capturing;

    RotateImageView rotateIndicator;

    RotateImageView changeCameraButton;
    RotateImageView changeOverlayButton;
    ImageView overlayImage;
    SurfaceView previewSurface;
    private ProgressBar progressBar;

    private Camera camera;
    private boolean previewing;
    /**
     * Once set, onResume skips startCamera.
     */
    boolean cameraFailed;
    private boolean orientationEnabled;
    private OrientationEventListener orientationListener;

    private final EmptyShutterCallback shutterCallback = new EmptyShutterCallback();
    private final EmptyPictureCallback pictureCallback = new EmptyPictureCallback();
    private final CameraErrorLogger errorCallback = new CameraErrorLogger();

    /**
     * Set by surfaceChanged when a surface exists and cleared by surfaceDestroyed; startCamera
     * only opens the camera while this is null.
     */
    private SurfaceHolder surfaceHolder = null;

    int lastOrientation = 90;

    final void showShareScreen(String photoPath) {
        // Skips the launch while paused or finishing, so a capture that completes late does not
        // open the share screen over another app.
        if (!paused && !isFinishing()) {
            Intent intent = new Intent(this, PhotoFrameShareActivity.class);
            intent.putExtra("com.allevan.android.goevent.EXTRA_PHOTO_FRAME", photoPath);
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
            startActivity(intent);
        }
    }

    final int getCameraFacing() {
        return getCameraInfo().facing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getInt("CURRENT_CAMERA_ID", 0);
            overlayIndex = savedInstanceState.getInt("CURRENT_OVERLAY_INDEX", 0);
        } else {
            cameraId = 0;
            overlayIndex = 0;
        }

        setContentView(R.layout.photoframe_take);

        previewSurface = (SurfaceView) findViewById(R.id.camera_preview);

        // Runs in the background and is joined below before checking cameraFailed
        Thread watchCameraInit = new Thread(new RetryCaptureTask(this));
        watchCameraInit.start();

        progressBar = (ProgressBar) findViewById(R.id.activity_indicator);
        rotateIndicator = (RotateImageView) findViewById(R.id.rotate);

        changeCameraButton = (RotateImageView) findViewById(R.id.btn_change_camera);
        changeOverlayButton = (RotateImageView) findViewById(R.id.btn_change_overlay);
        overlayImage = (ImageView) findViewById(R.id.camera_overlay);

        findViewById(R.id.btn_take).setOnClickListener(new TakeClickListener(this));

        Drawable changeOverlayIcon = new ColorStateBitmapDrawable(getResources(),
                R.drawable.ic_pf_change_overlay);

        changeOverlayButton.setImageDrawable(changeOverlayIcon);
        changeOverlayButton.setOnClickListener(new OverlaySwitchListener(this));

        Drawable changeCameraIcon = new ColorStateBitmapDrawable(getResources(),
                R.drawable.photo_frame_change_camera);

        changeCameraButton.setImageDrawable(changeCameraIcon);
        changeCameraButton.setOnClickListener(new CameraSwitchListener(this));

        TextManager textManager = TextManager.getInstance(this);

        // Only the number of '|' separated entries matters: entry i maps to the drawable named
        // photo_frame i, so "a|b|c" yields photo_frame0 through photo_frame2.
        String overlaysString = textManager.getText(20151);

        if (!TextUtils.isEmpty(overlaysString)) {
            // The pipe is escaped because split takes a regular expression.
            String[] overlayArray = overlaysString.split("\\|");
            
            int overlayResIds[] = new int[overlayArray.length];

            DrawableResolver dr = DrawableResolver.getInstance(this);

            for (int i = 0; i < overlayResIds.length; i++) {
                overlayResIds[i] = dr.getDrawableId(String.format(Locale.US, "photo_frame%d", i));
            }

            this.overlayResIds = overlayResIds;

            // With a single overlay there is nothing to switch to, so the button is hidden.
            if (overlayResIds.length < 2) {
                changeOverlayButton.setVisibility(View.GONE);
            }

            overlayImage.setBackgroundResource(overlayResIds[overlayIndex]);

            SurfaceHolder holder = previewSurface.getHolder();
            holder.addCallback(this);

            // Before Honeycomb, a camera preview surface needs the push-buffers type; newer
            // versions set it automatically.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }

            try {
                // Blocks onCreate until the background task ends, so cameraFailed is read only
                // after the task is done; an interrupt skips the check.
                watchCameraInit.join();
                if (cameraFailed) {
                    showCameraError();
                }
            } catch (InterruptedException e) {

            }

        } else {
            // Without overlays the screen has nothing to show and closes right away.
            Log.e("PhotoFrameActivity", "No photoframes found in data");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CURRENT_OVERLAY_INDEX", overlayIndex);
        outState.putInt("CURRENT_CAMERA_ID", cameraId);
    }

    @Override
    protected void onPause() {
        // paused is set first so surface callbacks arriving during teardown do not reopen the
        // camera, and the preview is stopped before the camera is released.
        paused = true;
        stopPreview();
        releaseCamera();

        if (orientationEnabled) {
            orientationListener.disable();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        progressBar.setVisibility(View.INVISIBLE);

        // A failure here shows the dialog and returns before the orientation listener is enabled.
        if (!previewing && !cameraFailed) {
            try {
                startCamera();
            } catch (PhotoFrameException e) {
                showCameraError();
                return;
            }
        }

        // Without a surface, surfaceChanged enables the orientation listener later instead.
        if (surfaceHolder != null) {
            enableOrientationListener();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            Log.d("PhotoFrameActivity", "holder.getSurface() == null");
            return;
        }

        // The holder is kept even when the camera is not open, so a later startCamera from
        // onResume can attach the preview to it.
        surfaceHolder = holder;

        if (camera == null || paused || isFinishing()) {
            return;
        }

        // If the preview is already running and the surface is only being created, it is just
        // reattached; otherwise the preview is fully restarted with fresh rotation and sizes.
        if (previewing && holder.isCreating()) {
            setPreviewHolder(holder);
        } else {
            try {
                startCamera();
            } catch (PhotoFrameException e) {
                showCameraError();
            }
        }

        enableOrientationListener();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open until onPause.
        stopPreview();
        surfaceHolder = null;
    }

    @Override
    public String getMetricsViewName() {
        return "/media/photoframe/capture";
    }

    public void onTake(View view) {
        if (!capturing && camera != null) {
            setCapturing(true);
            // takePicture stops the preview, so previewing is cleared to make the next startCamera
            // restart it.
            camera.takePicture(shutterCallback, pictureCallback, new PictureSaver(this));
            previewing = false;
        }
    }

    final void setCapturing(boolean value) {
        capturing = value;

        progressBar.setVisibility(capturing ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_take).setVisibility(capturing ? View.GONE : View.VISIBLE);

        // The overlay button stays hidden with fewer than two overlays, the same rule onCreate
        // applies.
        findViewById(R.id.btn_change_overlay).setVisibility(
                !capturing && overlayResIds.length >= 2 ? View.VISIBLE : View.GONE
        );

        findViewById(R.id.btn_change_camera).setVisibility(
                capturing ? View.GONE : View.VISIBLE
        );
    }

    public void onSwitchOverlay(View view) {
        // Wraps around; with 3 overlays, index 2 moves to 0.
        overlayIndex = (overlayIndex + 1) % overlayResIds.length;
        overlayImage.setBackgroundResource(overlayResIds[overlayIndex]);
    }

    @SuppressLint("NewApi")
    public void onSwitchCamera(View view) {
        // With a single camera, id equals cameraId and nothing changes; with two, id 1 moves to 0.
        int id = (cameraId + 1) % Camera.getNumberOfCameras();

        if (id != cameraId) {
            // The current camera is released before the next one is opened, since a camera can be
            // held by only one client at a time.
            stopPreview();
            releaseCamera();

            cameraId = id;

            try {
                startCamera();
            } catch (PhotoFrameException e) {
                showCameraError();
            }
        }
    }

    private void setPreviewHolder(SurfaceHolder holder) {
        try {
            // On failure the camera is released and left null, which startCamera checks right
            // after calling this.
            camera.setPreviewDisplay(holder);
        } catch (Throwable t) {
            releaseCamera();
            Log.e("PhotoFrameActivity", "Setting surface holder failed: " + t);
        }
    }

    final void showCameraError() {
        android.content.DialogInterface.OnClickListener finishListener = new FinishClickListener(this);
        TextManager textManager = new TextManager(this);

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(textManager.getText(112))
                .setMessage(textManager.getText(106105))
                .setNeutralButton(textManager.getText(100), finishListener)
                .show();
    }

    final boolean isLandscapeRotation() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return true;
            default:
                return false;
        }
    }

    final void startCamera() throws PhotoFrameException {
        // Returns quietly while paused or finishing; only a failed or null Camera.open raises
        // PhotoFrameException.
        if (paused || isFinishing()) {
            return;
        }

        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (Exception e) {
                throw new PhotoFrameException(e);
            }

            if (camera == null) {
                throw new PhotoFrameException(null);
            }
        }

        // With no surface yet the camera stays open, and surfaceChanged starts the preview later.
        if (surfaceHolder == null) {
            return;
        }

        if (camera == null) {
            return;
        }

        if (previewing) {
            stopPreview();
        }

        int cameraRotation = getCameraInfo().orientation;
        int cameraFacing = getCameraInfo().facing;
        int screenRotation = 0;

        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
            default:
                screenRotation = 0;
                break;
        }

        int previewRotate;

        // Worked numbers: a front camera with orientation 270 on a screen at 0 gives (360 - 270) %
        // 360 = 90; a back camera with orientation 90 on a screen at 90 gives 0.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Compensate mirror image
            previewRotate = (360 - (cameraRotation + screenRotation) % 360) % 360;
        } else {
            // Subtract screen rotation from camera rotation
            previewRotate = (cameraRotation - screenRotation + 360) % 360;
        }

        // The new display orientation is applied while the preview is stopped.
        camera.stopPreview();
        camera.setDisplayOrientation(previewRotate);
        camera.startPreview();

        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // Width divided by height of the current preview size; for example, 640x480 gives about
        // 1.333.
        double ratio = (double) previewSize.width / previewSize.height;

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int reference;

        // The preview fills the short side and the long side is scaled by the ratio: a portrait
        // screen 720 wide with ratio 1.333 gets a preview 960 tall.
        if (isLandscapeRotation()) {
            // Landscape
            reference = (int) Math.floor(ratio * height);
            previewSurface.setLayoutParams(new FrameLayout.LayoutParams(reference, height));

            // getWidth still reflects the last layout pass, not the parameters just set; when the
            // preview is narrower than the overlay, the overlay takes the preview's size and the
            // buttons take the remaining width.
            if (previewSurface.getWidth() < overlayImage.getWidth()) {
                overlayImage.setLayoutParams(new LinearLayout.LayoutParams(reference, height));
                findViewById(R.id.buttons_group_frame_layout).setLayoutParams(
                        new LinearLayout.LayoutParams(width - reference, ViewGroup.LayoutParams.MATCH_PARENT)
                );
            }
        } else {
            // Portrait
            reference = (int) Math.floor(ratio * width);
            previewSurface.setLayoutParams(new FrameLayout.LayoutParams(width, reference));

            // The buttons receive the leftover height; on a 1280-high screen with a 960 preview,
            // that is 320.
            if (previewSurface.getHeight() < overlayImage.getHeight()) {
                overlayImage.setLayoutParams(new LinearLayout.LayoutParams(width, reference));
                findViewById(R.id.buttons_group_frame_layout).setLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - reference)
                );
            }
        }

        setPreviewHolder(surfaceHolder);
        // setPreviewHolder nulls the camera when attaching the surface fails, and that failure is
        // reported as PhotoFrameException.
        if (camera == null) {
            throw new PhotoFrameException(null);
        }
        camera.setErrorCallback(errorCallback);

        try {
            camera.startPreview();
        } catch (Throwable t) {
            // A failing startPreview releases the camera, so camera is null afterwards.
            releaseCamera();
        }

        previewing = true;
    }

    private void stopPreview() {
        // The camera is touched only when it is open and previewing, but the flag is always
        // cleared.
        if (camera != null && previewing) {
            camera.stopPreview();
        }

        previewing = false;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
            // A released camera has no preview, so the flag is cleared along with it.
            previewing = false;
        }
    }

    final Camera.CameraInfo getCameraInfo() {
        // A new CameraInfo is filled for the current cameraId on each call, so it follows camera
        // switches.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    @Override
    public boolean onFastBackgroundDrawingRequested() {
        return false;
    }
}
