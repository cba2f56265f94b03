/*
 * Shows the album titles from PhotosService and opens an album on tap. The instance is retained,
 * so albums outlives the views: onCreateView rebuilds the adapter and refills it from albums,
 * onDestroyView drops the view references, and showAlbums returns early while they are null. A
 * live success result replaces albums; a failure switches the StatefulView to 668 and hides the
 * list.
 */
package com.allevan.android.goevent.modules.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.SyncFragment;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.ArrayList;

/**
 * List of the photo albums that PhotosService downloads. Each album arrives as the argument bundle
 * of its PhotosListFragment, which a tap opens.
 */
public class AlbumListFragment extends SyncFragment implements AdapterView.OnItemClickListener {

    /** the albums, kept with the retained instance */
    private ArrayList<Bundle> albums = new ArrayList<Bundle>();

    private ArrayAdapter<String> adapter;
    private ListView listView;
    private StatefulView statefulView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
        final View view = inflater.inflate(R.layout.go_syncing_list, container, false);

        // Rebuilt on every view creation; simple_list_item_1 shows each album title as one text
        // row.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
        statefulView.setLoadingText(textManager.getText(110));
        statefulView.setErrorText(textManager.getText(112));
        statefulView.setEmptyText(textManager.getText(50702));
        statefulView.setEmptyImage(R.drawable.design_general_empty);
        statefulView.setErrorImage(R.drawable.design_general_empty);
        statefulView.setState(669);

        // A retained instance already holds the albums of an earlier load.
        if (!albums.isEmpty()) {
            showAlbums();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a result arriving while the retained instance has no view is stored in
        // albums but not drawn.
        listView = null;
        statefulView = null;
    }

    @Override
    protected final void onTertiaryLoad(final boolean success, final Bundle result) {
        super.onTertiaryLoad(success, result);

        // Only a live result carries the list; a replay keeps the albums already shown.
        if (success && result.containsKey("com.allevan.android.goevent.service.RESULT")) {
            // The result bundles themselves become the albums list; each one is later copied into
            // a PhotosListFragment's arguments.
            albums = result.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
            showAlbums();
        }
    }

    @Override
    protected final void onSecondaryLoad(final boolean failed, final Bundle result) {
        super.onSecondaryLoad(failed, result);

        // Both views are checked because a failure can arrive when there is no view; on failure
        // the list hides and the StatefulView takes state 668.
        if (failed && statefulView != null && listView != null) {
            statefulView.setState(668);
            listView.setVisibility(View.GONE);
        }
    }

    private void showAlbums() {
        if (statefulView == null || listView == null) {
            return;
        }
        // Cleared first so a repeat call does not add titles twice; adapter positions then match
        // indexes in albums, which onItemClick relies on.
        adapter.clear();
        for (Bundle album : albums) {
            adapter.add(album.getString("com.allevan.android.goevent.extra.EXTRA_ALBUM_TITLE"));
        }
        // State 667 when there are no albums and 666 otherwise, with the list shown only in the
        // latter case.
        statefulView.setState(albums.isEmpty() ? 667 : 666);
        listView.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The album bundle is copied so the new fragment's arguments are not the object kept in
        // albums.
        presentFragment(this, PhotosListFragment.class, new Bundle(albums.get(position)));
    }

    @Override
    protected final Intent getServiceIntent() {
        // Without album extras, PhotosService downloads the album list.
        return new Intent(getActivity().getApplicationContext(), PhotosService.class);
    }

    @Override
    protected final boolean startsServiceOnCreate() {
        return true;
    }

    @Override
    protected final boolean retainsInstance() {
        // Retaining the instance is what keeps albums across configuration changes.
        return true;
    }

    @Override
    protected final View getRefreshableView() {
        return listView;
    }

    @Override
    protected final String getMetricsName() {
        return "/media/albums";
    }
}
