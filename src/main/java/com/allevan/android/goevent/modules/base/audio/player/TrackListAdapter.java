/*
 * Builds the rows of an audio track list, one AccessoryListCell per GOAudioTrackItem, and recycles
 * cells through a TrackViewHolder kept in the cell tag. Each bind rewrites the row's text and
 * styles. The track that AudioController reports as current gets selected styles, and when its
 * progress is 1 or 2 it shows a play indicator instead of its number.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.DisabledBitmapDrawable;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.widget.AccessoryListCell;

import java.util.List;

final class TrackListAdapter extends ArrayAdapter<GOAudioTrackItem> {

	private AudioPlayerFragment host;

	/**
	 * The resource id passed up is 0 because getView builds every row in code and never inflates
	 * one.
	 */
	public TrackListAdapter(AudioPlayerFragment audioPlayerFragment, Context context, List<GOAudioTrackItem> objects) {
		super(context, 0, objects);
		host = audioPlayerFragment;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final Context context = getContext();

		AccessoryListCell cell = (AccessoryListCell) convertView;
		TrackViewHolder holder = null;

		// A fresh cell gets all three holder views at once, so a recycled cell always has a number
		// view, an indicator view and a title view to reuse, whichever left accessory it last
		// showed.
		if (cell == null) {
			cell = new AccessoryListCell(context, R.style.Goevent_Widget_ListCell_AudioPlayerFull);
			holder = new TrackViewHolder();

			holder.trackNumberView = new TextView(context, null, R.style.Goevent_Widget_AudioPlayerItemView_Counter);
			cell.setLeftAccessory(holder.trackNumberView);
			// Layout params are read only after setLeftAccessory has placed the view, since a view
			// not yet added to a parent has no layout params.
			holder.trackNumberView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

			holder.playIndicatorView = new ImageView(context);
			holder.playIndicatorView.setImageDrawable(new DisabledBitmapDrawable(context.getResources(),
					R.drawable.audioplayer_trackszone_playindicator));

			holder.titleView = new TextView(context);
			cell.setRightAccessory(holder.titleView);
			holder.titleView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

			cell.setTag(holder);
		}
		else
			holder = (TrackViewHolder) cell.getTag();

		GOAudioTrackItem track = getItem(position);

		cell.getTitleView();
		cell.setTitle(track.getTitle());
		cell.setSubtitle(track.getSubtitle());

		holder.titleView.setText(track.getDetail());

		// Styles are set in both branches on every bind, because a recycled cell may still carry
		// the selected look from the row it showed before.
		if (AudioController.isCurrent(track)) {
			int progress = AudioController.getProgress();

			cell.getTitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected_Bold);
			cell.getSubtitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected);
			holder.titleView.setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected);

			if (progress == 1 || progress == 2) {
				cell.setLeftAccessory(holder.playIndicatorView);
			}
			else {
				// The number is one-based: position 0 shows "1" and position 4 shows "5".
				holder.trackNumberView.setText(Integer.toString(position + 1));
				holder.trackNumberView.setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected);
				cell.setLeftAccessory(holder.trackNumberView);
			}
		}
		else {
			cell.getTitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);
			cell.getSubtitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);
			holder.titleView.setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);

			holder.trackNumberView.setText(Integer.toString(position + 1));
			holder.trackNumberView.setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);
			cell.setLeftAccessory(holder.trackNumberView);
		}

		return cell;
	}

}
