/*
 * Shows one fragment as a full-screen modal over an opaque black window, with no action bar and a
 * close button. The close button gets a disabled-aware drawable, a click listener, a touch
 * listener and an accessibility label from TextManager. On API 17 and above the content frame is
 * blurred by a background BlurTask. getLayoutId supplies the modal layout to the base class.
 */
package com.allevan.android.goevent.goframework;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.DisabledBitmapDrawable;
import com.allevan.android.goevent.gcframework.util.BlurTask;
import com.allevan.android.goevent.goframework.data.TextManager;

public class GOBlurModalOneFragmentActivity extends GOOneFragmentActivity {

    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views looked up below must already exist when super.onCreate returns.
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Setup the close button
        ImageView closeImageView = (ImageView) findViewById(R.id.close);

        DisabledBitmapDrawable d = new DisabledBitmapDrawable(getResources(), R.drawable.modaldialog_button_close);
        closeImageView.setImageDrawable(d);

        // Listen for clicks on the close button
        closeImageView.setOnClickListener(new CloseClickListener(GOBlurModalOneFragmentActivity.this));

        // Accessibility description of the close button
        closeImageView.setContentDescription(TextManager.getInstance(GOBlurModalOneFragmentActivity.this).getText(105));

        // Click and touch are handled by separate listeners, both bound to this activity.
        closeImageView.setOnTouchListener(new BlurTouchListener(this));

        // Opaque black window background
        getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));

        View frameLayout = findViewById(R.id.frame);

        // Blur only on API level 17 and above
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and below the frame stays unblurred.
            new BlurTask(frameLayout).execute();
        }

        // Built last, once the views and listeners are in place.
        gestureDetector = new GestureDetector(GOBlurModalOneFragmentActivity.this, new BlurGestureListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.go_modal_blurred_base_fragment;
    }

    /**
     * Always false here, where onCreate sets the window background to opaque black.
     */
    @Override
    public boolean onFastBackgroundDrawingRequested() {
        return false;
    }

}
