/*
 * Supplies the detail screen of one venue: the venue query whose row feeds getDetail, the venue
 * tab types, and the item list for each tab. Content items are the photo credit, the venue's tags,
 * the subtitle and a separator. The SHOWS tab runs its own query for the venue's shows and turns
 * each row into a clickable MultiTextItem. The query joins ShowsExtended to Venues and is narrowed
 * by a tag filter whose clause replaces the ##TAG_FILTER## marker.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.database.Cursor;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.filter.TagItemLoader;
import com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery;
import com.allevan.android.goevent.goframework.GoeventIntents;
import com.allevan.android.goevent.goframework.widget.detail.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;
import com.allevan.android.goevent.goframework.widget.detail.item.PaddingItem;
import com.allevan.android.goevent.goframework.widget.detail.item.ShareItem;
import com.allevan.android.goevent.goframework.widget.detail.item.SubtitleItem;
import com.allevan.android.goevent.goframework.widget.detail.item.TagItem;
import com.allevan.android.goevent.goframework.widget.detail.item.TitleItem;
import com.allevan.android.goevent.model.TabRegistry;
import com.allevan.android.goevent.model.TabType;
import com.allevan.android.goevent.modules.base.schedule.ScheduleDetailFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import greendroid.widget.a.c;

public class VenueDetailProvider extends ScheduleDetailFragment {
    /**
     * One row per venue id: %1$d takes the id, and the constant TagType 4 matches the tag type
     * passed to the superclass and to TagItemLoader.
     */
    private static final String VENUE_QUERY = "SELECT " + "Venues._id             AS Id, " + "Venues.title            AS Title, " + "Venues.subtitle        AS Subtitle, " + "Venues.photo_credit    AS PhotoCredit, " + "Venues.photo_credit2    AS PhotoCredit2, " + "Venues.photo_suffix   AS PhotoSuffix, " + "Venues.photo_suffix2  AS PhotoSuffix2, " + "Venues.gps_latitude    AS Latitude, " + "Venues.gps_longitude   AS Longitude, " + "Venues.title            AS VenueTitle, " + "Venues.subtitle        AS VenueSubtitle, " + "Venues.description        AS Description, " + "Venues.link1            AS Link1, " + "Venues.link2            AS Link2, " + "Venues.link3            AS Link3, " + "Venues.link4            AS Link4, " + "Venues.link5            AS Link5, " + "Venues.link6            AS Link6, " + "Venues.generic1       AS Generic1, " + "Venues.generic2       AS Generic2, " + "Venues.generic3       AS Generic3, " + "Venues.generic4       AS Generic4, " + "Venues.generic5       AS Generic5, " + "Venues.generic6       AS Generic6, " + "Venues.tags         AS Tags, " + "4                   AS TagType " + "FROM Venues " + "WHERE Venues._id = %1$d";

    public VenueDetailProvider() {
        // 4 is the venue tag type, as in the query's TagType column
        super(4);
    }

    @Override
    protected final String getQuery() {
        return VENUE_QUERY;
    }

    @Override
    protected final TabType[] getActionTypes() {
        return TabRegistry.locateTabs;
    }

    /**
     * Returns null for any tab not listed below, so callers must handle a null list; each handled
     * tab ends its list with a separator.
     */
    @Override
    protected final ArrayList<c> buildItemsFor(final TabType tab) {
        ArrayList<c> items = null;

        switch (tab) {
            case SHOWS: {
                items = this.getLinkUrls();
                break;
            }

            case DESCRIPTION: {
                items = new ArrayList<>();

                final String description = this.getDetail("Description");
                // Only the "&amp;" entity is unescaped; an empty or null description adds no item,
                // but the separator below is still added.
                if (!TextUtils.isEmpty(description))
                    items.add(new DescriptionItem(description.replaceAll("&amp;", "&")));

                this.addSeparator(items);
                break;
            }

            case LINKS: {
                items = new ArrayList<>();

                this.addSocialLinks(items);

                // Spacers and the separator are added even when addSocialLinks added nothing.
                this.addSpacers(items, true);
                this.addSeparator(items);
                break;
            }

            case SHARE: {
                items = new ArrayList<>();

                final TextManager textManager = TextManager.getInstance(getActivity());
                // Share label is text 114 from TextManager, and the tap goes to the inherited
                // clickListener.
                items.add(new ShareItem(textManager.getText(114), clickListener));

                this.addSeparator(items);
                break;
            }

            default:
                break;
        }

        return items;
    }

    /**
     * Order is photo credit, tags, optional padding and subtitle, then a separator when
     * addPhotoCredit added nothing.
     */
    @Override
    protected final ArrayList<c> buildContentItems() {
        final ArrayList<c> contentItems = new ArrayList<>();

        this.addPhotoCredit(contentItems);

        // Despite its name, areTagsEmpty is true when addPhotoCredit added at least one item,
        // before any tag is loaded.
        final boolean areTagsEmpty = (contentItems.size() > 0);

        // Tags come from the venue's Tags column, read as tag type 4.
        for (final Tag tag : new TagItemLoader(4).loadTags(this.getActivity(), this.getDetail("Tags")))
            contentItems.add(new TagItem(tag.title, tag.color));

        final String subtitle = getDetail("Subtitle");

        if (!TextUtils.isEmpty(subtitle)) {
            // Padding goes before the subtitle only if items other than the photo credit precede
            // it. Example: a credit item and no tags gives size 1 with areTagsEmpty true, so no
            // padding; a credit plus one tag gives size 2, so padding is added.
            if ((areTagsEmpty && contentItems.size() > 1) || (!areTagsEmpty && contentItems.size() > 0))
                contentItems.add(new PaddingItem());

            contentItems.add(new SubtitleItem(subtitle));
        }

        // When a photo credit was added, the content list ends without a separator.
        if (!areTagsEmpty)
            this.addSeparator(contentItems);

        return contentItems;
    }

    /**
     * Builds the SHOWS tab: one MultiTextItem per show at this venue that has a start date and a
     * non-zero object id, in date, time and title order, headed by a title item.
     */
    private ArrayList<c> getLinkUrls() {
        final ArrayList<c> items = new ArrayList<>();

        // Tag type 1 matches the query's TagType column, so the filter works on show tags.
        TagFilterQuery filter = new TagFilterQuery(this.getActivity(), null, null, null, 1, 51300, false);

        // Locale.US keeps the venue id in ASCII digits; resolveQuery then swaps the ##TAG_FILTER##
        // marker for the filter's clause.
        final String query = DatabaseUtils.resolveQuery(String.format(Locale.US, "SELECT " + "ShowsExtended.object_type                       AS ObjectType, " + "ShowsExtended.object_id                         AS ObjectId, " + "ShowsExtended.object_title                             AS Title, " + "ShowsExtended.object_subtitle                          AS Subtitle, " + "ShowsExtended.object_photo_suffix AS PhotoSuffix, " + "Venues.title                            AS VenueTitle, " + "Venues.subtitle                         AS VenueSubtitle, " + "Venues.gps_latitude                     AS Latitude, " + "Venues.gps_longitude                    AS Longitude, " + "ShowsExtended._id                               AS Id, " + "ShowsExtended.ref_date                          AS ShowDateStart, " + "ShowsExtended.time_start                        AS ShowTimeStart, " + "ShowsExtended.date_end                          AS ShowDateEnd, " + "ShowsExtended.time_end                          AS ShowTimeEnd, " + "ShowsExtended.tags                              AS Tags, " + "1" + "                                               AS " + "TagType, " + "(SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) " + "AS NbObjects " + "FROM Venues, ShowsExtended " + "WHERE Venues._id = %1$d " + "AND ShowsExtended.venue_id = Venues._id ##TAG_FILTER## " + "ORDER BY ShowsExtended.ref_date, ShowsExtended.date_start, " + "ShowsExtended.time_start, ShowsExtended.time_end, " + "ShowsExtended.object_title COLLATE LOCALIZED ASC", this.getGoEventId()), filter);

        final Cursor cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(getActivity()).getDatabase(), query);

        // A null cursor leaves the list empty, so only spacers and the separator are returned.
        if (cursor != null) {

            while (cursor.moveToNext()) {
                final int objectId = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectId");
                final Date dateStart = android.support.v4.content.GoeventUtils.getDate(cursor, "ShowDateStart");

                // Rows with no start date or an object id of 0 cannot open a detail screen, so
                // they are skipped.
                if (dateStart == null || objectId == 0)
                    continue;

                final Date timeStart = android.support.v4.content.GoeventUtils.getTime(cursor, "ShowTimeStart");
                final Date timeEnd = android.support.v4.content.GoeventUtils.getTime(cursor, "ShowTimeEnd");

                // The start date is passed for both ends, so the range shows times on the show's
                // start day and ShowDateEnd is not used. Example: 20:00 to 22:30 on one day gives
                // one date with two times.
                final String dateText = DateFormatter.formatRange(this.getActivity().getApplicationContext(), dateStart, timeStart, dateStart, timeEnd);
                final int objectType = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectType");

                final MultiTextItem textItem = new MultiTextItem();
                this.getActivity().getApplicationContext();
                // Tapping the item opens the detail screen built from the row's object type and
                // id.
                textItem.setDetailRequest(GoeventIntents.createDetailRequest(objectType, objectId));
                textItem.secondaryUrl = android.support.v4.content.GoeventUtils.getString(cursor, "Title");

                textItem.setPrimaryText(dateText);
                textItem.setPrimaryFlag();

                // The style fields carry the object id and type, and primaryUrl holds the photo
                // suffix.
                textItem.secondaryStyle = objectId;
                textItem.primaryStyle = objectType;
                textItem.primaryUrl = android.support.v4.content.GoeventUtils.getString(cursor, "PhotoSuffix");

                // Each row's colour comes from the filter's tag colour for that cursor row.
                textItem.secondaryIcon = filter.getTagColor(getActivity(), cursor);
                items.add(textItem);
            }

            // The cursor is closed after every row has been read.
            cursor.close();
        }

        // The header, text 51532, goes in at index 0 only when at least one show was added, so an
        // empty venue gets no header.
        if (items.size() > 0)
            items.add(0, new TitleItem(TextManager.getInstance(getActivity()).getText(51532)));

        this.addSpacers(items, true);
        this.addSeparator(items);

        return items;
    }
}
