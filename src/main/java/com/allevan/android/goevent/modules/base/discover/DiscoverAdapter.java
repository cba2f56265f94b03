/*
 * Adapts the discover cursor to a sticky-header grid. The section count and sizes come from
 * fragment.sections, which HeaderLoadTask builds. newView inflates a square cell and caches its
 * views in a CellViewHolder. bindView fills that holder from the current row: image, title and tag
 * colour, plus subtitle, on-air icon and tint in the During phase. It then scans six link columns
 * for the first Deezer or SoundCloud link and shows the player button for it. bindAudioButton
 * matches that link against the playing track and may set fragment.playingItem, which is state
 * shared with the fragment.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.model.TimePhase;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.view.AspectRatioImageView;
import com.allevan.android.goevent.gcframework.widget.DiscoverPlayerButton;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.format.ColumnFormatter;
import com.allevan.android.goevent.goframework.format.CompositeFormatter;
import com.allevan.android.goevent.goframework.format.DateColumnFormatter;
import com.allevan.android.goevent.goframework.format.CursorFormatter;
import com.allevan.android.goevent.goframework.util.LinkClassifier;
import com.allevan.android.goevent.goframework.widget.adapter.CursorListAdapter;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrls;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import greendroid.widget.AsyncImageView;

final class DiscoverAdapter extends CursorListAdapter implements StickyGridHeadersBaseAdapter {
    private DiscoverFragment fragment;
    private LinkClassifier linkClassifier;
    /**
     * Decoded once here and handed to every new cell's overlay, so cells reuse the same bitmap
     * rather than decoding per view.
     */
    private Bitmap featuredBackground;
    private Bitmap onAirBitmap;
    private CursorFormatter subtitleFormatter;
    private CursorFormatter titleFormatter;
    private int onAirColumn;
    private int[] linkColumns;

    public DiscoverAdapter(DiscoverFragment fragment, Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        linkClassifier = new LinkClassifier();
        this.fragment = fragment;
        featuredBackground = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.discover_featuredinfo_background);
        onAirBitmap = BitmapFactory.decodeResource(fragment.getResources(), DiscoverFragment.onAirDrawableId(fragment));
        titleFormatter = new ColumnFormatter("Title");
        // The OnAir column is resolved only for During. bindView reads it only in that same case.
        if (fragment.timing == TimePhase.During) {
            onAirColumn = cursor.getColumnIndexOrThrow("OnAir");
        }
        // Subtitle joins the TimeStart column formatted with the HHmm pattern and the VenueTitle
        // column; bindView only applies it in the During phase.
        subtitleFormatter = new CompositeFormatter(new Object[]{new DateColumnFormatter("TimeStart", DateFormatPattern.HHmm), "VenueTitle"});
        // Resolved once in this order; bindView scans the columns in the same order, so Link1 has
        // priority.
        linkColumns = new int[]{cursor.getColumnIndexOrThrow("Link1"), cursor.getColumnIndexOrThrow("Link2"), cursor.getColumnIndexOrThrow("Link3"), cursor.getColumnIndexOrThrow("Link4"), cursor.getColumnIndexOrThrow("Link5"), cursor.getColumnIndexOrThrow("Link6")};
    }

    /**
     * The position here indexes fragment.sections, not cursor rows; each section's count is the
     * number of rows HeaderLoadTask put under it.
     */
    public final int getCountForHeader(int position) {
        return fragment.sections.get(position).count;
    }

    public final int getNumHeaders() {
        return fragment.sections.size();
    }

    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getAppContext()).inflate(R.layout.discover_header, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }
        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
        SectionHeader section = fragment.sections.get(position);
        // A null date marks the image-only header HeaderLoadTask opens where the on-air phase
        // begins. Dated headers show the day as text. Both branches set both visibilities because
        // a recycled view may come from the other kind.
        if (section.date == null) {
            holder.image.setImageDrawable(ImageLoader.from(fragment.getAppContext()).getDrawable(fragment.getAppContext(), section.headerImage));
            holder.image.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.GONE);
            String text = DateFormatter.format(fragment.getActivity(), DateFormatPattern.EEEdMMMM, section.date);
            holder.text.setText(text);
            holder.text.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public final View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.discover_cell, parent, false);
        CellViewHolder holder = new CellViewHolder();
        holder.image = (AsyncImageView) view.findViewById(R.id.image);
        holder.onAirIcon = (ImageView) view.findViewById(R.id.image_on_air);
        holder.playerButton = (DiscoverPlayerButton) view.findViewById(R.id.player_button);
        holder.playerButton.setContentDescription(TextManager.getInstance(context).getText(101700));
        // Tagging the button with its holder lets the fragment's single shared click listener read
        // that cell's audioUrl and audioType.
        holder.playerButton.setTag(holder);
        holder.playerButton.setOnClickListener(fragment.playClickListener);
        ((AspectRatioImageView) view.findViewById(R.id.image_overlay)).setImageBitmap(featuredBackground);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        // The subtitle is only filled in the During phase, so outside it the view stays hidden for
        // the life of the cell.
        if (fragment.timing != TimePhase.During) {
            holder.subtitleView.setVisibility(View.GONE);
        }
        holder.tagView = view.findViewById(R.id.tag);
        if (fragment.tagValueResolver != null) {
            holder.tagView.setVisibility(View.VISIBLE);
        }
        view.setTag(holder);
        // Setting width and height both to columnWidth makes every cell square; inflating against
        // the parent gives the view layout params to change here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = fragment.columnWidth;
        params.height = fragment.columnWidth;
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        CellViewHolder holder = (CellViewHolder) view.getTag();
        holder.objectId = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectId");
        holder.objectType = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectType");
        holder.photoSuffix = android.support.v4.content.GoeventUtils.getString(cursor, "PhotoSuffix");
        ImageLoader.from(context).loadDiscoverImage(holder.image, holder.objectType, holder.objectId, holder.photoSuffix);
        holder.titleView.setText(titleFormatter.format(context, holder.titleBuffer, cursor));
        holder.tagView.setBackgroundColor(fragment.tagValueResolver.getTagColor(context, cursor));
        if (fragment.timing == TimePhase.During) {
            holder.subtitleView.setText(subtitleFormatter.format(context, holder.subtitleBuffer, cursor));
            // OnAir holds a TimePhase offset for the row. During shows the on-air icon, and Before
            // tints the image with a colour filter.
            int timing = cursor.getInt(onAirColumn);
            if (timing == TimePhase.During.getOffset()) {
                holder.onAirIcon.setVisibility(View.VISIBLE);
                // The icon bitmap is set once per view and kept through recycling; only its
                // visibility changes per row.
                if (holder.onAirIcon.getDrawable() == null) {
                    holder.onAirIcon.setImageBitmap(onAirBitmap);
                }
            } else {
                holder.onAirIcon.setVisibility(View.GONE);
            }
            if (timing == TimePhase.Before.getOffset()) {
                holder.image.setColorFilter(-2013265920, PorterDuff.Mode.SRC_ATOP);
            } else {
                // Cleared for non-Before rows so a recycled view does not keep the tint of an
                // earlier Before row.
                holder.image.setColorFilter(null);
            }
        }
        // Hidden first so a recycled cell with no playable link shows no stale button;
        // bindAudioButton makes it visible again.
        holder.playerButton.setVisibility(View.GONE);
        int[] linkColumns = this.linkColumns;
        int length = linkColumns.length;
        // The first playable link wins
        for (int i = 0; i < length; i++) {
            String url = cursor.getString(linkColumns[i]);
            AudioType audioType;
            // A link may be stored as "label|url"
            if (url != null && url.contains("|")) {
                // For example "Label|X" splits into two parts and url becomes "X". With nothing
                // after the bar, split drops the trailing empty part, length is 1 and url is left
                // unchanged.
                String[] s = url.split("\\|");
                if (s.length >= 2) {
                    url = s[1];
                }
            }
            switch (linkClassifier.classify(url)) {
                case DEEZER:
                    // Deezer links get a subtype: radio URLs play live, artist radio URLs play as
                    // artist live, and any other Deezer URL plays as a playlist.
                    if (DeezerUrls.isRadioUrl(url)) {
                        audioType = AudioType.AudioTypeDeezerLive;
                    } else if (DeezerUrls.isArtistRadioUrl(url)) {
                        audioType = AudioType.AudioTypeDeezerArtistLive;
                    } else {
                        audioType = AudioType.AudioTypeDeezerPlaylist;
                    }
                    bindAudioButton(holder, url, audioType);
                    // Returning ends bindView at the first match. Links classified as any other
                    // kind fall to default and the scan moves to the next column.
                    return;
                case SOUNDCLOUD:
                    audioType = AudioType.AudioTypeSoundcloud;
                    bindAudioButton(holder, url, audioType);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the link on the holder for the click listener and syncs the button with the player.
     * If the current track's id equals the id AudioSourceFactory derives from this url, the cell
     * becomes the fragment's playingItem and is given the current progress; otherwise it shows the
     * plain play button. Running this on every bind gives a recycled view the right state.
     */
    private void bindAudioButton(CellViewHolder holder, String url, AudioType audioType) {
        holder.playerButton.setVisibility(View.VISIBLE);
        holder.audioUrl = url;
        holder.audioType = audioType;
        GOAudioTrackItem item = AudioController.getCurrentTrack();
        int type = AudioSourceFactory.idForUrl(url);
        if (item != null && item.getId() == type) {
            fragment.playingItem = holder;
            fragment.applyPlaybackState(holder, AudioController.getProgress());
        } else {
            holder.playerButton.showPlayButton();
        }
    }
}
