/*
 * Builds the upload form from the intent extras: it shows a downscaled preview of the photo and
 * the album title, and keeps the album id, the path and both text fields in fields for the
 * validate listener. Only on a first creation, a TermsOfUseFragment is laid over the whole content
 * view. The terms fragment's own buttons either remove it or finish this activity. The form's
 * cancel button just finishes, sending nothing.
 */
package com.allevan.android.goevent.modules.photos;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

/**
 * Upload form for one photo: the picture, its album, a title and an author. The terms of use cover
 * the form until they are accepted; validating hands the photo to PhotoSendService.
 */
public class PhotoSendActivity extends GOFragmentActivity {

    /** the title field */
    EditText d_etTitle;

    /** the author field */
    EditText d_etAuthor;

    /** the goevent id of the album, e.g. "578" */
    String d_albumId;

    /** the path of the JPEG to send */
    String d_path;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_send);

        final TextManager tm = TextManager.getInstance(this);
        // Read once and kept in fields, because the validate listener gets only this activity and
        // getMetricsViewName needs the id later.
        d_albumId = getIntent().getStringExtra("com.allevan.android.goevent.extra.EXTRA_ALBUM_ID");
        d_path = getIntent().getStringExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_PATH");

        // A quarter of the size is enough for the preview of a camera picture.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each dimension, so a 4000x3000 picture
        // decodes to 1000x750, a sixteenth of the memory.
        options.inSampleSize = 4;
        ((ImageView) findViewById(R.id.photo_send_image)).setImageBitmap(BitmapFactory.decodeFile(d_path, options));
        ((TextView) findViewById(R.id.photo_send_album_value)).setText(
                getIntent().getStringExtra("com.allevan.android.goevent.extra.EXTRA_ALBUM_TITLE"));

        d_etTitle = (EditText) findViewById(R.id.photo_send_title);
        d_etAuthor = (EditText) findViewById(R.id.photo_send_author_value);

        final Button validate = (Button) findViewById(R.id.photo_send_validate);
        validate.setText(tm.getText(100));
        // The listener receives the activity itself, which gives it the fields filled in above.
        validate.setOnClickListener(new PhotoSendClickListener(this));

        final Button cancel = (Button) findViewById(R.id.photo_send_cancel);
        cancel.setText(tm.getText(101));
        // Finishing closes the form before any upload has been started.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // The terms of use (text 102400) come first, over the form. A recreated activity gets its
        // terms fragment back from the fragment manager.
        if (savedInstanceState == null) {
            final Bundle args = new Bundle();
            args.putString("com.allevan.android.goevent.extra.CONTENT", tm.getText(102400));
            args.putString("com.allevan.android.goevent.extra.ALBUMS_ID", d_albumId);
            final TermsOfUseFragment terms = new TermsOfUseFragment();
            terms.setArguments(args);
            // Adding to android.R.id.content puts the fragment above the layout set by
            // setContentView, so the form stays covered until ValidateClickListener removes the
            // fragment.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, terms).commit();
        }
    }

    @Override
    public boolean onFastBackgroundDrawingRequested() {
        return false;
    }

    @Override
    public String getMetricsViewName() {
        // Locale.US keeps the formatting independent of the device locale; album id 578 gives
        // /media/album/578/send, and a missing id gives /media/album/null/send.
        return String.format(Locale.US, "/media/album/%s/send", d_albumId);
    }
}
