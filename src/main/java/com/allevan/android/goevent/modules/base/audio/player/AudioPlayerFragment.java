/*
 * Full-screen audio player that shows the current track, an optional track list and a
 * streaming-partner button, and drives the shared `audio` object inherited from
 * AbstractAudioPlayerFragment. onCreate reads the source URL and AudioType from the arguments.
 * onCreateView builds and wires the view for that type. onStart either plays the URL as a single
 * track or leaves it to onTertiaryLoad, which starts a queue once a track list arrives.
 * onPlaybackStateChanged and onPlaybackProgress fill in the button, texts and image only for the
 * track whose id matches the one derived from the URL. A fast downward fling on the view finishes
 * the host activity.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.view.AutoColorTextView;
import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.ShareFragment;
import com.allevan.android.goevent.goframework.util.PackageUtils;
import com.allevan.android.goevent.goframework.util.StoreLinkUtils;
import com.allevan.android.goevent.goframework.widget.AudioPlayerButton;
import com.allevan.android.goevent.goframework.widget.PlaybackState;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlayerFragment;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;
import com.allevan.android.goevent.modules.base.audio.PlaybackCallback;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered as the root view's touch listener, so every touch on the player reaches the gesture
 * detector through onTouch.
 */
public class AudioPlayerFragment extends AbstractAudioPlayerFragment implements View.OnTouchListener {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = AudioPlayerFragment.class.getSimpleName();

    /**
     * Bound to the Looper of the thread that constructs the fragment. The PlaybackCallback handed
     * to AudioHelper posts all of its view work through this handler.
     */
    Handler handler = new Handler();
    /**
     * Null until onTertiaryLoad succeeds. The same list backs the adapter and is passed to
     * playQueue, so a row position is also an index into the queue.
     */
    ArrayList<GOAudioTrackItem> tracks;
    private TrackListAdapter adapter;

    /**
     * Id of this screen's source, from AudioSourceFactory.idForUrl(audioUrl). It is compared with
     * the player's current track id to tell whether this source is the one loaded. Locals of the
     * same name in onStart and onTertiaryLoad shadow it and hold the player's id instead.
     */
    private int currentTrackId;
    AudioType audioType;
    private String audioUrl;

    /**
     * Set by the login callback before reloadData. The next successful onTertiaryLoad then
     * restarts the queue at index 0 even when the ids already match, and clears the flag again.
     */
    boolean forceReload;

    /**
     * Created in onCreate and fed every touch by onTouch.
     */
    private GestureDetector gestureDetector;

    /**
     * The framework recreates fragments through this public no-argument constructor, so all inputs
     * come from getArguments rather than from constructor parameters.
     */
    public AudioPlayerFragment() {
        super();
        forceReload = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are required. Without them the fragment fails here, before any key is read.
        if (this.getArguments() == null) {
            throw new IllegalArgumentException(
                    "No Argument for this Fragment: that's impossible... setArguments() - see source for required fields");
        }

        // With the PLAYING flag set, the extras last kept by AudioController are merged in. putAll
        // overwrites existing keys, so AUDIO_URL and AUDIO_TYPE below come from the last playback
        // when those extras carry them. The merged bundle is also what later play and playQueue
        // calls receive.
        if (this.getArguments().getBoolean("com.allevan.android.goevent.args.PLAYING", false)) {
            Bundle extras = AudioController.getLastExtras();
            if (extras != null) {
                this.getArguments().putAll(extras);
            }
        }

        audioUrl = this.getArguments().getString("com.allevan.android.goevent.args.AUDIO_URL");
        // A null or unknown URL still yields an id here. The id is only compared for equality with
        // the player's current track id.
        currentTrackId = AudioSourceFactory.idForUrl(audioUrl);
        audioType = (AudioType) this.getArguments().getSerializable("com.allevan.android.goevent.args.AUDIO_TYPE");

        // audioType and audioUrl are assigned before super.onCreate. Any override the base class
        // calls during creation, such as getServiceIntent or the layout getters, then already sees them.
        super.onCreate(savedInstanceState);

        // Built after super.onCreate, with the activity as context. It only reacts through
        // FlingDismissListener.
        gestureDetector = new GestureDetector(this.getActivity(), new FlingDismissListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // Only when both the type and the URL are missing does the screen close itself and return
        // no view.
        if (audioType == null && audioUrl == null) {
            this.getActivity().finish();
            v = null;
        }
        else {
            final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
            v = super.onCreateView(inflater, container, savedInstanceState);
            // Touches on the root view go to onTouch and from there to the fling detector.
            v.setOnTouchListener(this);

            ((TextView) v.findViewById(R.id.audioplayer_current_track_zone_loading)).setText(textManager.getText(110));

            ((AudioPlayerButton) v.findViewById(R.id.audioplayer_current_track_zone_player_button))
            .setOnClickListener(new View.OnClickListener() {

                // The play button just toggles the shared player. The visible state follows later
                // through onPlaybackStateChanged.
                private final AudioPlayerFragment fragment = AudioPlayerFragment.this;

                @Override
                public final void onClick(View v) {
                    fragment.audio.togglePlayPause();
                }
            });

            ((TextView) v.findViewById(R.id.audioplayer_current_track_zone_loading)).setText(textManager
                    .getText(110));

            final AutoColorTextView sharingView = ((AutoColorTextView) v
                    .findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing));

            // Live types get a different share label text from the text manager than playlist
            // types.
            if (this.audioType.isLive()) {
                sharingView.setText(textManager.getText(101102));
            }
            else {
                sharingView.setText(textManager.getText(101101));
            }

            // The same filter serves the normal and pressed states, so pressing does not change
            // the tint. The background comes from the dummy selector.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(this.getResources().getColor(
                    R.color.black_75), PorterDuff.Mode.SRC_ATOP);
            sharingView.setNormalFilter(filter);
            sharingView.setPressedColorFilter(filter);
            sharingView.setBackgroundResource(R.drawable.dummy_selector);

            sharingView.setOnClickListener(new View.OnClickListener() {

                private final AudioPlayerFragment fragment = AudioPlayerFragment.this;
                private final TextManager strings = textManager;

                @Override
                public final void onClick(View v) {
                    // With no current track the tap does nothing: no share screen and no
                    // analytics.
                    GOAudioTrackItem track = fragment.audio.getCurrentTrack();

                    if (track != null) {
                        Intent i;
                        // Radio tracks share a description built from two text entries plus the
                        // link only. Other tracks share title, subtitle, link and image.
                        if (track.isRadio()) {
                            String desc = String.format(Locale.US, strings.getText(101107),
                                            strings.getText(1));
                            i = ShareFragment.createIntent(fragment.getActivity(), desc, null, track.getLink(),
                                            null, null);
                        }
                        else {
                            i = ShareFragment.createIntent(fragment.getActivity(), track.getTitle(),
                                            track.getSubtitle(), track.getLink(), track.getImageUrl(),
                                            null);
                        }
                        // The share activity is asked to present itself modally through this
                        // extra.
                        i.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
                        fragment.startActivity(i);

                        // analytics
                        AnalyticsTracker.get(fragment.getAppContext()).trackSocial("facebook",
                                        track.isRadio() ? "share_radio" : "share_track", fragment.getAnalyticsPath(true));
                        // analytics

                        Bundle b = new Bundle();
                        // The same share is recorded a second time as a generic "share" event.
                        // getAnalyticsPath(true) ignores the NO_ANALYTICS argument, so both
                        // records always carry a real path for known types.
                        b.putString("event_service", "facebook");
                        b.putString("event_type", AnalyticsTracker.getShareType(track.isRadio() ? "share_radio" : "share_track"));
                        b.putString("event_identifier", fragment.getAnalyticsPath(true));

                        AnalyticsTracker.get(fragment.getActivity()).recordEvent("share", b);
                    }
                }
            });
            // Sharing starts greyed out. Statuses 0 and 1 in onPlaybackStateChanged enable it, and
            // showLoadingState greys it again.
            sharingView.setColorEnabled(false);

            // The button is set up only when the type has a nonzero logo, the same test
            // getStreamingServiceLayout uses to pick its layout.
            if (AudioHelper.getLogoResource(this.audioType) != 0) {
                final Button streamingButton = ((Button) v.findViewById(R.id.audioplayer_streaming_service_button));
                streamingButton.setCompoundDrawablesWithIntrinsicBounds(AudioHelper.getLogoResource(this.audioType), 0,
                                0, 0);

                // There are three outcomes. AudioTypeDeezerPlaylist with playback allowed gets a
                // plain, non-clickable logo. The same type without permission gets a login button.
                // Every other type with a logo gets a button that opens the partner app or the
                // store.
                if (this.audioType == AudioType.AudioTypeDeezerPlaylist
                                && AudioHelper.isPlaybackAllowed(this.getActivity().getApplicationContext(),
                                                this.audioType)) {
                    streamingButton.setClickable(false);
                    // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices
                    // clear the background through the deprecated setter.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        streamingButton.setBackgroundDrawable(null);
                    }
                    else {
                        streamingButton.setBackground(null);
                    }
                    streamingButton.setText(null);
                }
                else {
                    streamingButton.setBackgroundResource(R.drawable.audioplayer_streaming_service_selector);

                    if (this.audioType == AudioType.AudioTypeDeezerPlaylist) {
                        // The login label is a text-manager entry. Once login succeeds, the
                        // callback strips the button back to a bare logo.
                        streamingButton.setText(textManager.getText(110008));
                        streamingButton.setOnClickListener(new View.OnClickListener() {

                            private final AudioPlayerFragment fragment = AudioPlayerFragment.this;
                            private final Button button = streamingButton;

                            @Override
                            public final void onClick(View v) {
                                // analytics
                                AnalyticsTracker.get(fragment.getAppContext()).trackEvent("partner", "deezer",
                                                "/clic/player/login");
                                // analytics

                                AudioHelper.createClickListener(fragment.getActivity(), fragment.audioType,
                                                new PlaybackCallback() {

                                                    // createClickListener builds a listener around this
                                                    // callback, and onClick(v) fires it at once with the
                                                    // tapped button. Both callback methods post their
                                                    // work to the handler instead of touching views
                                                    // directly.
                                                    @Override
                                                    public final void onStateChanged() {
                                                        fragment.handler.post(new Runnable() {

                                                            @Override
                                                            public final void run() {
                                                                // Shows a short toast with a text-manager entry
                                                                // whenever the login flow reports a state change.
                                                                android.support.v4.content.GoeventUtils.showShortToast(fragment
                                                                                .getAppContext(), TextManager
                                                                                .getInstance(fragment
                                                                                                .getAppContext())
                                                                                .getText(50701), 0);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public final void onExtrasChanged(
                                                                    final Bundle extras) {
                                                        fragment.handler.post(new Runnable() {

                                                            @Override
                                                            public final void run() {
                                                                // Sets the view to its loading state, stops current
                                                                // playback and sets forceReload before reloadData.
                                                                // Whenever the reload's onTertiaryLoad runs, it then
                                                                // sees the flag and restarts the queue at 0.
                                                                fragment.updateMenu(true, Bundle.EMPTY);
                                                                fragment.audio
                                                                                .stopPlayback(fragment
                                                                                                .getSherlockActivity());
                                                                // the next track list load restarts the queue
                                                                fragment.forceReload = true;
                                                                fragment.reloadData();
                                                                // The button ends up like the allowed branch in
                                                                // onCreateView: no clicks, no background, no text,
                                                                // only the logo.
                                                                button.setClickable(false);
                                                                button.setBackgroundDrawable(null);
                                                                button.setText(null);

                                                                // Bundle.getInt returns 0 for a missing key, so
                                                                // absent status counts as "not 2". The first-login
                                                                // dialog appears only in that case and only when the
                                                                // partner package is not installed.
                                                                if (extras.getInt("status") != 2) {
                                                                    if (!PackageUtils.isPackageInstalled(fragment.getActivity(),
                                                                                    "deezer.android.app")) {
                                                                        AudioHelper.createFirstLoginDialog(
                                                                                        fragment.getActivity()).show();
                                                                    }
                                                                }
                                                            }
                                                        });

                                                    }
                                                }).onClick(v);
                            }
                        });
                    }
                    else {
                        streamingButton.setOnClickListener(new View.OnClickListener() {

                            private final AudioPlayerFragment fragment = AudioPlayerFragment.this;

                            @Override
                            public final void onClick(View v) {
                                final Intent intent;
                                // With the partner package installed, the app is opened on the
                                // album of the current track. For example, album id 42 is
                                // formatted through %d into the last segment of the URI.
                                if (PackageUtils.isPackageInstalled(fragment.getActivity(), "deezer.android.app")) {
                                    String url = null;
                                    if (fragment.audio.getCurrentTrack() != null) {
                                        url = String.format(Locale.US, "deezer://www.deezer.com/album/%d",
                                                        fragment.audio.getCurrentTrack()
                                                        .getAlbumId());
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        // analytics
                                        AnalyticsTracker.get(fragment.getActivity().getApplicationContext())
                                        .trackEvent("partner", "deezer", "/redirect_app/" +
                                                        "from_radio");
                                        // analytics
                                    }
                                    else {
                                        // The partner app is installed but nothing is playing, so
                                        // no intent is built and the tap is ignored.
                                        intent = null;
                                    }
                                }
                                else {
                                    // Without the partner package, the tap opens the store URL
                                    // from StoreLinkUtils instead.
                                    String url = StoreLinkUtils.getStoreUrl(fragment.getActivity()
                                                    .getApplicationContext());
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    // analytics
                                    AnalyticsTracker.get(fragment.getActivity().getApplicationContext())
                                    .trackEvent("partner", "deezer", "/redirect_store/" +
                                                    "from_radio");
                                    // analytics
                                }
                                if (intent != null) {
                                    fragment.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }

            // Only the three list types wire row clicks. They are also the only types for which
            // getTracksLayout returns a layout.
            switch (this.audioType) {
            case AudioTypePlaylist:
            case AudioTypeDeezerPlaylist:
            case AudioTypeSoundcloud:
                ((ListView) v.findViewById(android.R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    private final AudioPlayerFragment fragment = AudioPlayerFragment.this;

                    @Override
                    public final void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long arg3) {
                        // Rows exist only after onTertiaryLoad set an adapter over `tracks`, so
                        // the position indexes that same list and playback starts from the tapped
                        // row.
                        fragment.audio.playQueue(fragment.tracks, position, fragment.getArguments());
                    }
                });
                break;

            default:
                break;
            }
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so playback updates reach this fragment only
        // while it is started.
        this.registerAudioReceiver(getPlaybackReceiver(), true);

        int progress = this.audio.getProgress();
        // The player's current track id, or -1 when it has none.
        int currentTrackId = this.audio.getCurrentTrack() == null ? -1 : this.audio
                        .getCurrentTrack().getId();

        // The URL is played here as a single track only when getServiceIntent yields no service intent.
        // Types that have a service intent start their queue in onTertiaryLoad once the track list
        // arrives. -1 stands for "no current track" and never equals the id of a loaded source.
        if (currentTrackId != this.currentTrackId && !this.hasStreamingIntent() && this.audioType != null
                        && audioUrl != null) {
            GOAudioTrackItem track = new GOAudioTrackItem(this.audioType, audioUrl);
            track.setUrl(audioUrl);
            this.audio.play(track, this.getArguments());
        }

        onPlaybackStateChanged(progress, currentTrackId);
        // Refreshes the track rows once the start-up decision above is made.
        onPlaybackUpdated();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the registration in onStart.
        this.unregisterAudioReceiver(getPlaybackReceiver());
    }

    @Override
    protected final Intent getServiceIntent() {
        // AudioHelper decides per type whether a service intent exists. A new intent is built on
        // every call, and a null result means single-URL playback.
        return AudioHelper.createServiceIntent(getActivity().getApplicationContext(), this.audioType, audioUrl);
    }

    @Override
    protected final int getCurrentTrackLayout() {
        // Switching on a null enum throws NullPointerException, so audioType must be set before
        // this runs. Types not listed, such as AudioTypeUnknown, return -1.
        int layout = -1;
        switch (this.audioType) {
        case AudioTypePlaylist:
        case AudioTypeDeezerPlaylist:
        case AudioTypeSoundcloud:
            layout = R.layout.audioplayer_full_current_track_zone_little;
            break;
        case AudioTypeLive:
        case AudioTypeDeezerArtistLive:
        case AudioTypeDeezerLive:
            layout = R.layout.audioplayer_full_current_track_zone_big;
            break;
        default:
            break;
        }
        return layout;
    }

    @Override
    protected final int getTracksLayout() {
        // Only the three list types get a tracks zone. All others return -1.
        int layout = -1;
        switch (this.audioType) {
        case AudioTypePlaylist:
        case AudioTypeDeezerPlaylist:
        case AudioTypeSoundcloud:
            layout = R.layout.audioplayer_tracks_zone;
            break;
        default:
            break;
        }
        return layout;
    }

    @Override
    protected final int getStreamingServiceLayout() {
        // Uses the same logo test as onCreateView, so a streaming-service layout is requested
        // exactly when the button is wired.
        return AudioHelper.getLogoResource(this.audioType) != 0 ? R.layout.audioplayer_streaming_service_button : -1;
    }

    @Override
    protected final void onPlaybackStateChanged(int status, int trackId) {
        // Acts only while attached and with a view. Queue types, which have a service intent, also
        // wait for a non-empty track list, while single-URL playback updates right away.
        if (this.getActivity() != null && this.getView() != null
                        && (!hasStreamingIntent() || (this.tracks != null && this.tracks.size() != 0))) {
            AudioPlayerButton playerButton = ((AudioPlayerButton) this.getView().findViewById(
                            R.id.audioplayer_current_track_zone_player_button));

            // An update for a track other than this screen's source only puts the view into its
            // loading state.
            if (trackId == this.currentTrackId) {

                switch (status) {
                // Status 0 shows the Play icon, swaps the loading text for the track info and
                // enables sharing.
                case 0:
                    playerButton.setState(PlaybackState.Play);
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_track_infos)
                        .setVisibility(View.VISIBLE);
                    ((AutoColorTextView) (this.getView().findViewById(
                            R.id.audioplayer_current_track_zone_action_bar_sharing))).setColorEnabled(true);
                    break;
                case 1:
                    // Status 1 shows Pause while the player reports a playing state and Stop
                    // otherwise. The rest matches status 0.
                    if (this.audio.isPlayingState()) {
                        playerButton.setState(PlaybackState.Pause);
                    }
                    else {
                        playerButton.setState(PlaybackState.Stop);
                    }
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_track_infos)
                        .setVisibility(View.VISIBLE);
                    ((AutoColorTextView) (this.getView().findViewById(
                            R.id.audioplayer_current_track_zone_action_bar_sharing))).setColorEnabled(true);
                    break;
                case 2:
                    // Status 2 returns the view to its loading state.
                    this.showLoadingState();
                    break;
                case 3:
                    
                    // Status 3 always shows a short toast. The error state replaces the view only
                    // in single-URL mode, when no service intent exists.
                    if (this.getActivity() != null) {
                        android.support.v4.content.GoeventUtils.showShortToast(this.getActivity(),
                                TextManager.getInstance(this.getActivity()).getText(101105),
                                0);
                    }
                    
                    if (!this.hasStreamingIntent()) {
                        
                        this.showErrorState(this.getActivity());
                        
                    }
                    break;
                default:
                    break;
                }
                // Track texts and image are refreshed after every matching status, including 2 and
                // 3, even when the info zone is hidden.
                GOAudioTrackItem currentTrack = this.audio.getCurrentTrack();

                if (currentTrack != null) {
                    ((TextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_title))
                        .setText(currentTrack.getTitle());
                    ((TextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_subtitle))
                        .setText(currentTrack.getSubtitle());
                    ((TextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_subtitle2))
                        .setText(currentTrack.getSubtitle2());
                    ((AsyncImageView) this.getView().findViewById(R.id.audioplayer_current_track_zone_image))
                        .setUrl(currentTrack.getImageUrl());

                    // The button label is formatted with the subtitle for every type except
                    // AudioTypeDeezerPlaylist, whose label onCreateView set or cleared.
                    if (currentTrack.getSubtitle() != null && this.audioType != AudioType.AudioTypeDeezerPlaylist) {

                        ((Button) this.getView().findViewById(R.id.audioplayer_streaming_service_button))
                        .setText(
                                String.format(Locale.US,
                                        TextManager.getInstance(this.getActivity()).getText(110002),
                                        currentTrack.getSubtitle()));
                    }
                }
            }
            else {
                this.showLoadingState();
            }
        }
    }

    /**
     * getServiceIntent builds a new intent on each call, so this test does that work every time.
     */
    private boolean hasStreamingIntent() {
        return this.getServiceIntent() != null;
    }

    @Override
    protected final void onTertiaryLoad(boolean success, Bundle extra) {
        // The base class handles the load first. This method then only adds the track list and
        // queue logic.
        super.onTertiaryLoad(success, extra);
        // Needs a successful load, an attached activity, a view and the RESULT key. Otherwise
        // `tracks` and `adapter` keep their previous values.
        if (success && this.getActivity() != null
                        && this.getView() != null && extra
                        .containsKey("com.allevan.android.goevent.service.RESULT")) {
            tracks = extra.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
            // Each load replaces the adapter with one over the new list.
            adapter = new TrackListAdapter(this, this.getActivity(), tracks);

            final ListView list = ((ListView) this.getView().findViewById(android.R.id.list));
            list.setAdapter(adapter);

            // An empty list shows the error state and starts no queue.
            if (tracks.size() == 0) {
                this.showErrorState(this.getActivity());
            }
            else {
                list.setVisibility(View.VISIBLE);
                int currentTrackId = this.audio.getCurrentTrack() != null ? this.audio
                                .getCurrentTrack().getId() : -1;
                int progress = this.audio.getProgress();

                // Restarts at index 0 only if the player's current id differs from this source's
                // id or a reload was forced. For example, field id 7, player id 7 and forceReload
                // false keep the current playback. The same ids after the login callback restart
                // the queue.
                if (currentTrackId != this.currentTrackId || forceReload) {
                    this.audio.playQueue(tracks, 0, this.getArguments());
                    forceReload = false;
                }

                onPlaybackStateChanged(progress, currentTrackId);
                onPlaybackUpdated();
                list.setSelection(this.audio.getPlaybackState());
            }
        }
    }

    @Override
    protected final void onPlaybackUpdated() {
        // Null until the first successful list load, so updates before then are ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onPlaybackProgress(int trackId, Bundle extra) {
        // Same attachment and list guard as onPlaybackStateChanged.
        if (this.getActivity() != null && this.getView() != null
                        && (!hasStreamingIntent() || (this.tracks != null && this.tracks.size() != 0))) {
            AudioPlayerButton playerButton = ((AudioPlayerButton) this.getView().findViewById(
                            R.id.audioplayer_current_track_zone_player_button));

            if (trackId == this.currentTrackId) {
                GOAudioTrackItem track = this.audio.getCurrentTrack();
                if (track != null) {
                    // A missing progress extra counts as 0.
                    int progressInMs = extra.getInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", 0);
                        long total = track.getDuration();
                        // Skips the update when the duration is zero or negative, which also
                        // avoids dividing by zero. Otherwise the integer ratio times 100 is used:
                        // progress 30000 with duration 120000 gives 25.
                        if (total > 0) {
                            playerButton.setProgress((int) (progressInMs * 100 / total));
                        }
                }
            }
        }
    }

    @Override
    protected final void onSecondaryLoad(boolean success, Bundle extra) {
        super.onSecondaryLoad(success, extra);
        if (success && this.getActivity() != null) {
            this.showErrorState(this.getActivity());
        }
    }

    @Override
    protected final void updateMenu(boolean loading, Bundle extra) {
        super.updateMenu(loading, extra);
        // A loading menu update also puts the player view into its loading state. A non-loading
        // one leaves the view as it is.
        if (loading) {
            this.showLoadingState();
        }
    }

    private void showLoadingState() {
        // Does nothing once the view is gone. Otherwise it shows the loading text, hides the track
        // info and greys out sharing.
        if (this.getView() != null) {
            AudioPlayerButton playerButton = ((AudioPlayerButton) this.getView().findViewById(
                            R.id.audioplayer_current_track_zone_player_button));

            playerButton.setState(PlaybackState.Loading);
            this.getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.VISIBLE);
            this.getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.GONE);
            ((AutoColorTextView) (this.getView().findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing)))
            .setColorEnabled(false);
        }
    }

    @Override
    protected final String getMetricsName() {
        // Metrics use the non-sharing path, so the NO_ANALYTICS argument can suppress them.
        return this.getAnalyticsPath(false);
    }

    protected final String getAnalyticsPath(boolean forSharing) {
        String type;
        // The NO_ANALYTICS argument applies only when forSharing is false. Sharing always gets a
        // path for known types.
        if (!forSharing && this.getArguments().getBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", false)) {
            type = "NO_ANALYTICS";
        }
        else {
            if (this.audioType != null) {
                // Playlist types map to "/media/player/playlist/<source>" and live types to
                // "/media/player/radio/<source>". AudioTypeSoundcloud, for example, yields
                // "/media/player/playlist/soundcloud", while unknown or null types yield
                // "NO_ANALYTICS".
                switch (this.audioType) {
                case AudioTypePlaylist:
                    type = String.format(Locale.US, "/media/player/playlist/%s", "custom");
                    break;
                case AudioTypeDeezerPlaylist:
                    type = String.format(Locale.US, "/media/player/playlist/%s", "deezer");
                    break;
                case AudioTypeSoundcloud:
                    type = String.format(Locale.US, "/media/player/playlist/%s", "soundcloud");
                    break;
                case AudioTypeLive:
                    type = String.format(Locale.US, "/media/player/radio/%s", "custom");
                    break;
                case AudioTypeDeezerArtistLive:
                    type = String.format(Locale.US, "/media/player/radio/%s", "deezer");
                    break;
                case AudioTypeDeezerLive:
                    type = String.format(Locale.US, "/media/player/radio/%s", "deezer");
                    break;
                case AudioTypeUnknown:
                    type = "NO_ANALYTICS";
                    break;
                default:
                    type = "NO_ANALYTICS";
                    break;
                }
            }
            else {
                type = "NO_ANALYTICS";
            }
        }
        return type;
    }

    /**
     * Turns a fast downward fling into closing the host activity.
     */
    private class FlingDismissListener extends GestureDetector.SimpleOnGestureListener {

        private final AudioPlayerFragment fragment = AudioPlayerFragment.this;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // The fling must move downward faster than 1000 pixels per second and start below the
            // top third of the view. With a view 900 high, a fling starting at y 400 with velocity
            // 1500 closes the activity, while one starting at y 200 does not.
            if (velocityY > 1000 && e1.getY() > fragment.getView().getHeight() / 3) {
                this.fragment.getActivity().finish();
                return false;
            }

            return true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch goes to the detector and is then consumed by returning true.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public final boolean isFullScreen() {
        // The player always asks the base class for full-screen presentation.
        return true;
    }
}
