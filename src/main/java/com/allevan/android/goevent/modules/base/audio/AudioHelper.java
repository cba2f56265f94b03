/*
 * Static helpers map an AudioType to what the audio screens need: the service intent that loads
 * its tracks, a logo drawable, a login click listener, and whether playback may start. Types a
 * helper does not handle hit a default branch and yield null, 0 or true, so callers must expect
 * those values. The class also has an immutable instance form that holds bytes, a URL, a track
 * vector and an ErrorCorrectionLevel, and it needs at least one of the bytes or the URL.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.deezer.DeezerSessionManager;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.AudioSingleton;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.base.audio.streamingservice.custom.PodcastsService;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLoginClickListener;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudService;

import java.util.Vector;

public final class AudioHelper {

	/*
	 * Static stuff
	 */
	public static AlertDialog createFirstLoginDialog(final Context context) {
		// The dialog cannot be cancelled, so the user must pick a button. The negative button has
		// no listener and just dismisses the dialog, while the positive one opens the store
		// through FirstLoginClickListener.
		final TextManager TEXT_MANAGER = TextManager.getInstance(context);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(TEXT_MANAGER.getText(110010));
		builder.setCancelable(false);
		builder.setMessage(TEXT_MANAGER.getText(110011));
		builder.setNegativeButton(TEXT_MANAGER.getText(110012), null);
		builder.setPositiveButton(TEXT_MANAGER.getText(110013),
				new FirstLoginClickListener(context));

		// The event is logged when the dialog is built, not when it is shown.
		AnalyticsTracker.get(context).trackEvent("partner", "deezer", "/show/popup_firstlogin");
		return builder.create();
	}

	public static Intent createServiceIntent(final Context context, final AudioType audioType,
			final String url) {
		// Stays null for a null type and for types without a loader service, such as
		// AudioTypeDeezerLive. The URL extra is added only when an intent was created.
		Intent playlistIntent = null;
		if (audioType != null) {
			switch (audioType) {
			case AudioTypeSoundcloud:
				playlistIntent = new Intent(context, SoundcloudService.class);
				break;
			case AudioTypePlaylist:
				playlistIntent = new Intent(context, PodcastsService.class);
				break;
			case AudioTypeDeezerPlaylist:
				playlistIntent = new Intent(context, DeezerService.class);
				break;
			default:
				break;
			}

			if (playlistIntent != null) playlistIntent.putExtra("com.allevan.android.goevent.service.URL", url);
		}
		return playlistIntent;
	}
	
	/**
	 * Checks whether a particular audio type needs any playback preparation before actually playing it
	 */
	public static boolean isPlaybackAllowed(final Context context, final AudioType audioType) {
		switch (audioType) {
		case AudioTypeDeezerPlaylist:
			final DeezerSessionManager manager = AudioSingleton.getInstance(context).getAudioManager();
			// A Deezer playlist needs a session manager, a valid session and a stored "status"
			// preference. A missing key reads as -1 and blocks playback. Every other type returns
			// true.
			if (manager == null || !manager.isSessionValid() || context.getSharedPreferences(PreferenceKeys.getDeezerKey(), Context.MODE_PRIVATE).getInt("status", -1) == -1)
				return false;
			break;
		default:
			break;
		}

		return true;
	}
	
	public static int getLogoResource(final AudioType audioType) {
		// 0 means no logo; only AudioTypeSoundcloud and the three Deezer types get a drawable.
		int resId = 0;
		switch (audioType) {
		case AudioTypeSoundcloud:
			resId = R.drawable.soundcloud_logo_small;
			break;
		case AudioTypeDeezerPlaylist:
		case AudioTypeDeezerLive:
		case AudioTypeDeezerArtistLive:
			resId = R.drawable.deezer_logo_big;
			break;
		default:
			break;
		}
		return resId;
	}
	
	public static View.OnClickListener createClickListener(final Activity activity, final AudioType audioType, final PlaybackCallback callback) {
		// Non-Deezer types return null, leaving the caller with no listener to attach.
		View.OnClickListener clickListener = null;
		switch (audioType) {
		case AudioTypeDeezerPlaylist:
		case AudioTypeDeezerLive:
		case AudioTypeDeezerArtistLive:
			clickListener = new DeezerLoginClickListener(activity, callback);
			break;
		default :
			break;
		}
		return clickListener;
	}

	/*
	 * Object stuff
	 */
	private final Vector tracks;
	private final ErrorCorrectionLevel result;
	private final byte[] bytes;
	private final String url;

	public AudioHelper(final byte[] bytes, final String url,
			final Vector tracks, final ErrorCorrectionLevel result) {
		// Throws only when both bytes and URL are null; either one alone is enough, and tracks and
		// result may be null.
		if (bytes == null && url == null) {
			throw new IllegalArgumentException();
		}

		this.bytes = bytes;
		this.url = url;
		this.tracks = tracks;
		this.result = result;
	}
	
	public final byte[] getBytes() {
		return bytes;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final Vector getTracks() {
		return tracks;
	}
	
	public final ErrorCorrectionLevel getResult() {
		return result;
	}
}
