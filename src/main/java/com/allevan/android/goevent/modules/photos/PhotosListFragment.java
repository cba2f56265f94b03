/*
 * Shows an album's photos as a thumbnail grid and lets the user take a new photo for it. The album
 * id, goevent id, title and pending photo path come from the fragment arguments in onCreate. The
 * overrides of the SyncFragment hooks updateMenu, onSecondaryLoad and onTertiaryLoad switch the
 * stateful view and restart the cursor loader, and onLoadFinished shows either the empty state or
 * the grid. Tapping the grid opens PhotoPagerFragment at that position, while the toolbar item
 * starts the camera, whose result opens PhotoSendActivity.
 */
package com.allevan.android.goevent.modules.photos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.ServiceCallbacks;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.ToolbarItemListener;
import com.allevan.android.goevent.goframework.SyncFragment;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.provider.PhotosProvider;
import com.allevan.android.goevent.modules.photobooth.PhotoFileStorage;

import java.io.File;
import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

public class PhotosListFragment extends SyncFragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener, ServiceCallbacks, ToolbarItemListener, PullToRefreshAttacher.OnRefreshListener {

    /** the indicator of a loading */
    private boolean loading = false;

    /** the stateful view */
    private StatefulView stateView;
    /** The id of the album */
    private int albumId;

    /** The goevent_id of the album */
    private String albumGoeventId;

    /** The title of the album */
    private String albumTitle;

    /** The path of the pending photo */
    private String pendingPhotoPath;
    
    /** the grid view */
    private GridView gridView;

    /** The adapter of our photos  */
    private PhotosThumbnailAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View viewGroup = inflater.inflate(R.layout.photos_list, container, false);
        // A new adapter is made with each view, and its cursor arrives later through swapCursor in
        // onLoadFinished.
        adapter = new PhotosThumbnailAdapter(getActivity());

        gridView = (GridView) viewGroup.findViewById(R.id.photos_gridview);
        // The grid shows the android.R.id.empty view while the adapter has no items.
        gridView.setEmptyView(viewGroup.findViewById(android.R.id.empty));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        TextManager tm = TextManager.getInstance(getActivity().getApplicationContext());
        // All texts are looked up through TextManager by id, and the empty and error states share
        // one image.
        stateView = (StatefulView) viewGroup.findViewById(R.id.stateful_view);
        stateView.setLoadingText(tm.getText(110));
        stateView.setErrorText(tm.getText(112));
        stateView.setEmptyText(tm.getText(50702));
        stateView.setEmptyMessage(tm.getText(50705));
        stateView.setEmptyImage(R.drawable.design_general_empty);
        stateView.setErrorImage(R.drawable.design_general_empty);
        // The view starts in 669, the state this class uses while loading, until a load result or
        // a hook changes it.
        stateView.setState(669);
        
        // only add the toolbar if there is actually an item to display
        if (canUploadPhotos()) {
            // This fragment is passed as the toolbar's listener; createToolbarOptions checks the
            // upload flag again before adding its item.
            GCToolbar toolbar = new GCToolbar(getActivity(), this);
            toolbar.attachTo(viewGroup);
        }

        return viewGroup;
    }

    private boolean canUploadPhotos() {
        // The flag defaults to false, so an album without this argument gets neither the toolbar
        // nor the camera item.
        return getArguments().getBoolean("com.allevan.android.goevent.extra.EXTRA_ALBUM_CAN_UPLOAD", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared because the instance is retained across view rebuilds;
        // every hook below checks both for null before touching them.
        gridView = null;
        stateView = null;
    }

    @Override
    protected final void updateMenu(final boolean skipCache, final Bundle state) {
        super.updateMenu(skipCache, state);

        // The view switches to loading only when fresh data is requested and no load is already
        // running, and the grid is hidden meanwhile.
        if (!loading && skipCache && stateView != null && gridView != null) {
            stateView.setState(669);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onTertiaryLoad(final boolean skipCache, final Bundle state) {
        super.onTertiaryLoad(skipCache, state);

        // restart the loader
        if (skipCache && albumId != -1) {
            
            // loading is set before the restart, so a later updateMenu does not flip the view back
            // to the loading state.
            if(getActivity() != null) {
                loading = true;
            }
            // The loader is restarted only while the activity and grid exist, and the grid is made
            // visible first.
            if (getActivity() != null && skipCache && gridView != null) {
                gridView.setVisibility(View.VISIBLE);
                // Loader id 258 uses this fragment as its callbacks, so onCreateLoader below
                // builds the query; the id itself is not read there.
                getActivity().getSupportLoaderManager().restartLoader(
                        258,
                        Bundle.EMPTY, PhotosListFragment.this);
            }
        }
    }

    @Override
    protected final void onSecondaryLoad(final boolean skipCache, final Bundle state) {
        super.onSecondaryLoad(skipCache, state);
        // Clears loading and shows 668 with the grid hidden; without this reset, the next
        // updateMenu would skip its switch to loading.
        if (skipCache && stateView != null && gridView != null) {
            loading = false;
            gridView.setVisibility(View.GONE);
            stateView.setState(668);
        }
    }

    @Override
    public void createToolbarOptions(final GCToolbar toolbar) {
        if (canUploadPhotos()) {
            // R.id.action_bar_export is the id that onToolbarItemSelected switches on.
            toolbar.addItem(
                    R.drawable.gd_action_bar_take_photo,
                    R.id.action_bar_export,
                    TextManager.getInstance(getActivity().getApplicationContext())
                            .getText(102103));
        }
    }

    @Override
    public void onToolbarItemSelected(final View view, final int id) {
        switch (id) {
        case R.id.action_bar_export:
            // photo-related action
            // get the path of the file
            final long now = System.currentTimeMillis();
            // The path comes from PhotoFileStorage for the current time and is also written to the
            // arguments, so onCreate can restore it if the fragment is created again before the
            // camera returns.
            pendingPhotoPath = PhotoFileStorage.getPhotoPath(getActivity()
                    .getApplicationContext(), now);
            getArguments().putString("com.allevan.android.goevent.extra.EXTRA_PENDING_PHOTO_PATH",
                    pendingPhotoPath);
            // The parent directories and an empty file are created only when the file does not
            // exist yet, and photoUri is set only in that branch.
            File photoFile = new File(pendingPhotoPath);
            Uri photoUri = null;
            
            try {
                if (!photoFile.exists()) {
                    photoFile.getParentFile();
                    photoFile.getParentFile().mkdirs();
                    photoFile.createNewFile();
                    photoUri = Uri.fromFile(photoFile);
                }

                // do not handle the return of the image capture here, we will
                // get the intent in the onActivityResult
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is given photoUri as its output target, and its result returns to
                // onActivityResult under request code 65278.
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(i, 65278);
            } catch (Exception e) {
                // Any exception from creating the file or starting the camera ends in a short
                // toast with text 106105.
                android.support.v4.content.GoeventUtils
                        .showShortToast(
                                getActivity().getApplicationContext(),
                                TextManager
                                        .getInstance(
                                                getActivity()
                                                        .getApplicationContext())
                                        .getText(
                                                106105),
                                0);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
        // Only request code 65278 with RESULT_OK is handled; any other code or result code does
        // nothing.
        case 65278:
            switch (resultCode) {
            case Activity.RESULT_OK:
                // track the photo taken event
                AnalyticsTracker.get(getActivity().getApplicationContext()).trackEvent(
                        "user_photo", 
                        "take",
                        albumGoeventId);
                // record action 
                final Bundle recordBundle = new Bundle();
                // This is the second analytics call, after trackEvent with the album's goevent id:
                // a recordEvent named photo_taken with event_type set to photo.
                recordBundle.putString("event_type", "photo");
                AnalyticsTracker.get(getActivity().getApplicationContext()).recordEvent("photo_taken", recordBundle);
                
                // show the pictureSendActivity
                final TextManager tm = TextManager
                        .getInstance(getActivity().getApplicationContext());
                final Intent cameraIntent = new Intent(getActivity()
                        .getApplicationContext(), PhotoSendActivity.class);
                cameraIntent.putExtra("com.allevan.android.goevent.extra.EXTRA_ALBUM_TITLE",
                        albumTitle);
                // Under EXTRA_ALBUM_ID, this intent carries the album's goevent id string rather
                // than the numeric albumId.
                cameraIntent.putExtra("com.allevan.android.goevent.extra.EXTRA_ALBUM_ID",
                        albumGoeventId);
                cameraIntent.putExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_PATH",
                        pendingPhotoPath);
                // Passing false here means PhotoSendClickListener shows no toast after sending.
                cameraIntent.putExtra("com.allevan.android.goevent.extra.EXTRA_SHOW_TOAST",
                        false);
                try {
                    // If no activity can handle the intent, a toast with text 51602 is shown
                    // instead of the exception propagating.
                    startActivity(cameraIntent);
                } catch (ActivityNotFoundException e) {
                    android.support.v4.content.GoeventUtils.showShortToast(getActivity()
                            .getApplicationContext(),
                            tm.getText(51602), 0);
                }
                break;
            }
        }
    }

    @Override
    protected final Intent getServiceIntent() {
        // the intent for the photos service
        Intent filterIntent = new Intent(getActivity().getApplicationContext(),
                PhotosService.class);

        // The service gets both the numeric album id and its goevent id.
        filterIntent.putExtra("com.allevan.android.goevent.extra.ALBUM_ID", this.albumId);
        filterIntent.putExtra("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID",
                this.albumGoeventId);
        return filterIntent;
    }
    
    @Override
    protected final boolean startsServiceOnCreate() {
        return true;
    }
    
    @Override
    protected final boolean retainsInstance() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the fields are already set if the base
        // class calls back into getServiceIntent. A missing ALBUM_ID gives -1, and onTertiaryLoad
        // does not restart the loader for -1.
        albumId = getArguments().getInt("com.allevan.android.goevent.extra.ALBUM_ID", -1);
        albumGoeventId = getArguments().getString("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID");
        albumTitle = getArguments().getString("com.allevan.android.goevent.extra.EXTRA_ALBUM_TITLE");
        pendingPhotoPath = getArguments().getString("com.allevan.android.goevent.extra.EXTRA_PENDING_PHOTO_PATH");
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Rows come from the album's photos URI with the grid projection, ordered by the
        // sort_order that PhotoXmlImporter writes.
        return new android.support.v4.content.CursorLoader(getActivity(), PhotosProvider
                .contentUri(this.albumId), PhotoGridProjection.PROJECTION, null, null,
                "sort_order ASC");
    }

    @Override
    public void onLoadFinished(final android.support.v4.content.Loader loader, final Object data) {
        final Cursor cursor = (Cursor) data;
        // show the empty state or the photos as appropriate
        if (stateView != null && gridView != null) {
            // A null or empty cursor shows 667 with the grid hidden; otherwise 666 is shown with
            // the grid visible. The outer check covers results that arrive after onDestroyView.
            if (cursor == null || cursor.getCount() == 0) {
                stateView
                        .setState(667);
                gridView.setVisibility(View.GONE);
            } else {
                stateView
                        .setState(666);
                gridView.setVisibility(View.VISIBLE);
            }
        }
        // The cursor is handed to the adapter in every case; a null or empty one leaves the grid
        // with no items.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(final android.support.v4.content.Loader loader) {
        // The cursor is dropped on reset so the adapter stops reading the cursor the loader is
        // releasing.
        adapter.swapCursor(null);
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        final Cursor cursor = adapter.getCursor();
        // Taps are ignored when there is no cursor or it is empty.
        if (null != cursor && cursor.getCount() != 0) {
            final Bundle args = new Bundle();
            args.putString("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID", albumGoeventId);
            // The grid position becomes the pager's starting page when it has no saved state; both
            // fragments sort by sort_order, so the positions line up.
            args.putInt("com.allevan.android.goevent.extra.EXTRA_PHOTO_POSITION", position);
            // PhotoPagerFragment builds its loader id and photos URI from this integer id.
            args.putInt("com.allevan.android.goevent.extra.EXTRA_ALBUM_ID", albumId);
            startActivity(android.support.v4.content.GoeventUtils.createModalFragmentActivity(
                    getActivity(), PhotoPagerFragment.class,
                    args));
        }

    }

    @Override
    protected final View getRefreshableView() {
        // The grid is returned, and it is null between onDestroyView and the next onCreateView.
        return gridView;
    }
    
    @Override
    public final String getMetricsName() {
        // Without arguments, the same NO_ANALYTICS value as PhotoPagerFragment is returned;
        // otherwise a goevent id of "A1" gives /media/album/A1.
        if (getArguments() == null) {
            return "NO_ANALYTICS";
        } else {
            return String.format(
                    Locale.US,
                    "/media/album/%s",
                    getArguments().getString("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID"));
        }
    }
    
}
