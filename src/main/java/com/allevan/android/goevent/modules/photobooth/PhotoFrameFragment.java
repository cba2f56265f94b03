/*
 * Fragment with two buttons whose labels come from TextManager text ids. Take picture opens
 * PhotoFrameTakeActivity as a modal screen. The gallery button presents PhotosListFragment for one
 * fixed album that cannot be uploaded to.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.modules.photos.PhotosListFragment;

public class PhotoFrameFragment extends GoeventFragment implements View.OnClickListener {

    private Button takePictureButton;
    private Button galleryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // The view is not attached here because the fragment returns it to its container.
        View view = inflater.inflate(R.layout.photoframe, container, false);
        TextManager tm = TextManager.getInstance(getActivity());

        takePictureButton = (Button) view.findViewById(R.id.btn_take_picture);
        takePictureButton.setText(tm.getText(106000));
        takePictureButton.setOnClickListener(this);

        galleryButton = (Button) view.findViewById(R.id.btn_see_gallery);
        galleryButton.setText(tm.getText(106001));
        galleryButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the buttons stored in onCreateView, so this
        // relies on onCreateView having run first.
        if(v == takePictureButton){
            //open take picture activity
            Intent intent = new Intent(getActivity(), PhotoFrameTakeActivity.class);
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
            startActivity(intent);
        }else if(v == galleryButton){
            //open list of photos
            String TITLE = TextManager.getInstance(getActivity()).getText(102100);
            Bundle bundle = new Bundle();
            bundle.putString("com.allevan.android.goevent.extra.EXTRA_ALBUM_TITLE", TITLE);
            // Album id 0, goevent id "578" and upload disabled are fixed values for this gallery.
            bundle.putInt("com.allevan.android.goevent.extra.ALBUM_ID", 0);
            bundle.putString("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID", "578");
            bundle.putBoolean("com.allevan.android.goevent.extra.EXTRA_ALBUM_CAN_UPLOAD", false);
            // Passes this fragment and the album bundle to presentFragment.
            presentFragment(PhotoFrameFragment.this, PhotosListFragment.class, bundle);

        }


    }

	@Override
	public final String getMetricsName() {
		return "/media/photoframe";
	}
}
