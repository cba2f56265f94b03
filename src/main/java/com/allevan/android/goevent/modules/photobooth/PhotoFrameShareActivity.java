/*
 * Shows a framed photo whose path arrives in the EXTRA_PHOTO_FRAME extra and shares it when the
 * share button is tapped. onClick builds an ACTION_SEND image intent with localized subject and
 * text, then adds a Facebook entry whose intent opens PhotoSendActivity with the photo path, and
 * shows both through a ShareChooser dialog. shareDialog is tracked across these steps: a previous
 * dialog is dismissed before it is replaced, ShareDismissListener clears the field through
 * onShareDismissed, and onDestroy dismisses any dialog still showing so it is not left attached to
 * a destroyed activity.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.share.FacebookShareData;
import com.allevan.android.goevent.goframework.share.ShareChooser;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.modules.photos.PhotoSendActivity;

import java.io.File;

public class PhotoFrameShareActivity extends GOFragmentActivity implements
        View.OnClickListener {

    /**
     * Null when the extra is missing; the image then stays empty and tapping share does nothing.
     */
    private String photoPath;

    AlertDialog shareDialog;

    /**
     * Created once and attached to every share dialog this activity builds.
     */
    private DialogInterface.OnDismissListener dismissListener = new ShareDismissListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.photoframe_share);

        Button shareBtn = (Button) findViewById(R.id.btn_share);
        shareBtn.setText(TextManager.getInstance(this).getText(114));
        shareBtn.setOnClickListener(this);

        Intent intent = getIntent();
        photoPath = intent
                .getStringExtra("com.allevan.android.goevent.EXTRA_PHOTO_FRAME");

        if (photoPath != null) {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
            // ImageView empty.
            Bitmap b = BitmapFactory.decodeFile(photoPath);
            ImageView imageView = (ImageView) findViewById(R.id.photo_frame);
            imageView.setImageBitmap(b);
        }

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy while the activity's window still exists.
        if (shareDialog != null)
            shareDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (photoPath != null) {
            final TextManager textManager = TextManager
                    .getInstance(this);
            // Used as the second argument when formatting the share text below, after the event
            // name.
            final String appVersion = AppVersionUtils.getAppUrl();
            final String eventName = textManager
                    .getText(1);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    textManager.formatText(
                            102404,
                            new Object[] { eventName }));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    textManager.formatText(
                            102406, new Object[] { eventName,
                            appVersion }));
            // The photo is attached as a file Uri, matching the image/jpeg type set above.
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(new File(photoPath)));

            // Closes an earlier dialog before the field is overwritten, so at most one share
            // dialog is tracked.
            if (shareDialog != null)
                shareDialog.dismiss();

            // The metrics view name, also returned by getMetricsViewName, is passed along with the
            // share tag.
            final ShareChooser shareUtils = new ShareChooser(this,
                    shareIntent, "share_media", getMetricsViewName());

            final FacebookShareData facebookData = new FacebookShareData()
                    .setTitle(getResources().getString(R.string.app_name)).setNamespace(
                            "gomanager").setDescription(
                            textManager.getText(102402)).setIcon(
                            getResources().getDrawable(R.drawable.ic_launcher));

            // This intent carries the album title, a fixed album id, the photo path, a toast flag
            // and the modal flag to PhotoSendActivity.
            Intent intent = new Intent(this, PhotoSendActivity.class);
            intent.putExtra("com.allevan.android.goevent.extra.EXTRA_ALBUM_TITLE", TextManager
                    .getInstance(this).getText(
                            102100));
            intent.putExtra("com.allevan.android.goevent.extra.EXTRA_ALBUM_ID",
                    "578");
            intent.putExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_PATH", photoPath);
            intent.putExtra("com.allevan.android.goevent.extra.EXTRA_SHOW_TOAST", true);
            intent.putExtra(
                    "com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

            shareUtils.addIntent(facebookData.setIntent(intent)
                    .build());
            shareDialog = shareUtils.create(this);

            // The listener is attached before show so every way of closing the dialog clears the
            // field.
            shareDialog.setOnDismissListener(dismissListener);
            shareDialog.show();

        }
    }

    /**
     * The dismissed dialog is dropped, so onDestroy has nothing left to close.
     */
    final void onShareDismissed() {
        shareDialog = null;
    }

    @Override
    public boolean onFastBackgroundDrawingRequested() {
        return false;
    }

    @Override
    public String getMetricsViewName() {
        return "/media/photoframe/share";
    }

}
