/*
 * Builds the detail screen for one event from the Events table, reading columns by their aliases
 * through getDetail. The content area shows the photo credit, the tags and the subtitle. Per-tab
 * builders add the description, social and streaming links, shows, performing artists and a share
 * action. The shows and artists tabs run their own queries keyed by getGoEventId and read cursors
 * directly. Most builders end with spacers and a separator appended in a fixed order.
 */
package com.allevan.android.goevent.modules.base.schedule.events;

import android.database.Cursor;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.filter.TagItemLoader;
import com.allevan.android.goevent.goframework.GoeventIntents;
import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;
import com.allevan.android.goevent.goframework.widget.detail.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.detail.item.SeparatorItem;
import com.allevan.android.goevent.goframework.widget.detail.item.ShareItem;
import com.allevan.android.goevent.goframework.widget.detail.item.ShowItem;
import com.allevan.android.goevent.goframework.widget.detail.item.SubtitleItem;
import com.allevan.android.goevent.goframework.widget.detail.item.TagItem;
import com.allevan.android.goevent.goframework.widget.detail.item.TitleItem;
import com.allevan.android.goevent.model.TabRegistry;
import com.allevan.android.goevent.model.TabType;
import com.allevan.android.goevent.modules.base.schedule.ScheduleDetailFragment;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.filter.CursorCounter;
import com.allevan.android.goevent.goframework.filter.color.TagValueResolver;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventDetailProvider extends ScheduleDetailFragment
{
    public EventDetailProvider() {
        super(0);
    }

    /**
     * A format string whose %1$d slot takes an integer event id; the AS aliases are the keys later
     * passed to getDetail.
     */
    @Override
    protected final String getQuery() {
        return "SELECT Events._id             AS Id," +
               "       Events.title            AS Title," +
               "       Events.subtitle        AS Subtitle," +
               "       Events.photo_credit    AS PhotoCredit," +
               "       Events.photo_credit2    AS PhotoCredit2," +
               "       Events.photo_suffix   AS PhotoSuffix," +
               "       Events.photo_suffix2  AS PhotoSuffix2," +
               "       Events.description        AS Description," +
               "       Events.link1            AS Link1," +
               "       Events.link2            AS Link2," +
               "       Events.link3            AS Link3," +
               "       Events.link4            AS Link4," +
               "       Events.link5            AS Link5," +
               "       Events.link6            AS Link6," +
               "       Events.generic1        AS Generic1," +
               "       Events.generic2        AS Generic2," +
               "       Events.generic3        AS Generic3," +
               "       Events.generic4        AS Generic4," +
               "       Events.generic5        AS Generic5," +
               "       Events.generic6        AS Generic6," +
               "       Events.tags         AS Tags" +
               " FROM Events" +
               " WHERE Events._id = %1$d";
    }

    /**
     * Returns the registry's speakerTabs array; buildItemsFor below handles DESCRIPTION, LINKS,
     * LISTEN, SHOWS, SPEAKERS and SHARE.
     */
    @Override
    protected final TabType[] getActionTypes() {
        return TabRegistry.speakerTabs;
    }

    @Override
    protected final ArrayList<greendroid.widget.a.c> buildItemsFor(TabType type) {
        ArrayList<greendroid.widget.a.c> items;

        switch (type) {
            case DESCRIPTION:
                items = new ArrayList<>();
                String description = getDetail("Description");

                // An empty or null description adds no item, but the separator below is still
                // added.
                if (!TextUtils.isEmpty(description)) {
                    // Only "&amp;" is decoded; other entities are left as they are. An empty or
                    // null description adds no item, but the separator below is still added.
                    items.add(new DescriptionItem(description.replaceAll("&amp;", "&")));
                }

                addSeparator(items);
                break;
            case LINKS:
                items = new ArrayList<>();

                // The helpers append to the list, so links come first, then the spacers, then the
                // trailing separator.
                addSocialLinks(items);
                addSpacers(items, true);
                addSeparator(items);
                break;
            case LISTEN:
                items = new ArrayList<>();

                addStreamingLinks(items);
                addSpacers(items, true);
                addSeparator(items);
                break;
            case SHOWS:
                items = buildShows();
                break;
            case SPEAKERS:
                // The speakers tab lists the artists performing in this event's shows, built by
                // getLinkUrls.
                items = getLinkUrls();
                break;
            case SHARE:
                items = new ArrayList<>();
                // The label is text 114 from TextManager, and the share item reuses the inherited
                // clickListener.
                ShareItem shareItem = new ShareItem(
                        TextManager.getInstance(getActivity()).getText(114),
                        clickListener
                );
                items.add(shareItem);

                addSeparator(items);
                break;
            default:
                // Tab types not listed above yield null rather than an empty list, so callers must
                // handle null.
                items = null;
                break;
        }

        return items;
    }

    @Override
    protected final ArrayList<greendroid.widget.a.c> buildContentItems() {
        ArrayList<greendroid.widget.a.c> items = new ArrayList<>();
        addPhotoCredit(items);

        // True when addPhotoCredit appended anything, so the credit's items can be told apart from
        // the tags that follow.
        boolean hasPhotoCredit = items.size() > 0;
        TagItem tagItem;

        // Tags come from the event's Tags column through a loader built with 0; buildShows uses 1.
        for (Tag tag : new TagItemLoader(0).loadTags(getActivity(), getDetail("Tags"))) {
            tagItem = new TagItem(tag.title, tag.color);
            items.add(tagItem);
        }
        String subtitle = getDetail("Subtitle");

        if (!TextUtils.isEmpty(subtitle)) {
            // The photo credit item does not count as content before the spacer
            int spacers = (hasPhotoCredit) ? 2 : 1;

            if (items.size() >= spacers) {
                SeparatorItem spacerItem = new SeparatorItem();
                items.add(spacerItem);
            }

            SubtitleItem subtitleItem = new SubtitleItem(subtitle);
            items.add(subtitleItem);
        }

        // With a photo credit present, the content ends without a separator.
        if (!hasPhotoCredit) {
            addSeparator(items);
        }

        return items;
    }

    private ArrayList<greendroid.widget.a.c> getLinkUrls() {
        // Locale.US keeps the formatted id in ASCII digits. DISTINCT lists an artist only once,
        // even when they play several performances of the event's shows.
        String query = String.format(
                Locale.US,
                "SELECT DISTINCT Artists._id        AS Id," +
                "                Artists.title       AS Title," +
                "                Artists.subtitle   AS Subtitle," +
                "                Artists.photo_suffix   AS PhotoSuffix," +
                "                Artists.tags       AS Tags," +
                "                2                   AS TagType" +
                " FROM Shows, Performances, Artists" +
                " WHERE Shows.object_id = %1$d" +
                " AND Performances.show_id = Shows._id" +
                " AND Artists._id = Performances.artist_id" +
                " ORDER BY Artists.sort_order, Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC",
                getGoEventId()
        );

        ArrayList<greendroid.widget.a.c> items = new ArrayList<>();
        CursorCounter tagCounter = new TagValueResolver();
        MultiTextItem item;
        Cursor cursor;

        // If rawQuery returns null, no artist rows or title are added, but the spacers and
        // separator below still are.
        cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(getActivity()).getDatabase(), query);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                item = new MultiTextItem();
                getActivity().getApplicationContext();
                // Each row opens a detail request of type 2 for the artist id.
                item.setDetailRequest(GoeventIntents.createDetailRequest(2, GoeventUtils.getInt(cursor, "Id")));
                item.secondaryUrl = GoeventUtils.getString(cursor, "Title");
                item.secondaryStyle = GoeventUtils.getInt(cursor, "Id");
                item.primaryStyle = 2;
                item.primaryUrl = GoeventUtils.getString(cursor, "PhotoSuffix");

                // The icon color comes from TagValueResolver reading the current cursor row.
                item.secondaryIcon = tagCounter.getTagColor(getActivity(), cursor);
                item.setPrimaryText(GoeventUtils.getString(cursor, "Subtitle"));
                items.add(item);
            }

            cursor.close();
        }

        // The heading (text 51536) is inserted at index 0 only when at least one artist was found,
        // so an empty result has no heading.
        if (items.size() > 0) {
            TitleItem titleItem = new TitleItem(TextManager.getInstance(getActivity()).getText(51536));
            items.add(0, titleItem);
        }

        addSpacers(items, true);
        addSeparator(items);
        return items;
    }

    private ArrayList<greendroid.widget.a.c> buildShows() {
        // Selects this event's shows with object_type 0. Only shows whose venue has a title and
        // whose date_start is set are returned, ordered by sort_order, then date and start time.
        // Note that the start date is read from ref_date, not date_start.
        String query = String.format(
                Locale.US,
                "SELECT DISTINCT Shows._id            AS ShowId," +
                "       Shows.ref_date       AS ShowDateStart," +
                "       Shows.time_start     AS ShowTimeStart," +
                "       Shows.date_end       AS ShowDateEnd," +
                "       Shows.time_end       AS ShowTimeEnd," +
                "       Venues.title          AS VenueTitle," +
                "       Shows.link_ticket    AS ShowLinkTicket," +
                "       Shows.price          AS ShowPrice," +
                "       Venues._id           AS VenueId," +
                "       Venues.subtitle      AS VenueSubtitle," +
                "       Venues.gps_latitude  AS Latitude," +
                "       Venues.gps_longitude AS Longitude," +
                "       Shows.tags           AS Tags" +
                " FROM Shows, Venues" +
                " WHERE Shows.object_id = %1$d" +
                " AND Shows.object_type = %2$d" +
                " AND Shows.venue_id = Venues._id" +
                " AND Venues.title IS NOT NULL" +
                " AND Shows.date_start IS NOT NULL" +
                " ORDER BY Shows.sort_order, Shows.date_start, Shows.time_start ASC",
                getGoEventId(),
                0
        );

        ArrayList<greendroid.widget.a.c> items = new ArrayList<>();
        TagItemLoader loader = new TagItemLoader(1);
        Cursor cursor;

        cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(getActivity()).getDatabase(), query);
        if (cursor != null) {
            int showId;
            ShowItem item;
            Date startDate;

            while (cursor.moveToNext()) {
                showId = GoeventUtils.getInt(cursor, "ShowId");
                startDate = GoeventUtils.getDate(cursor, "ShowDateStart");

                // Rows whose ShowId reads as 0 or whose start date does not parse are skipped.
                if (showId != 0 && startDate != null) {
                    item = new ShowItem();
                    item.startDate = startDate;
                    item.title = getDetail("Title");
                    // ShowItem fields take these columns: endDate takes the start time,
                    // releaseDate the end time, location the price, eventCount the show id and
                    // imageUrl the ticket link.
                    item.endDate = GoeventUtils.getTime(cursor, "ShowTimeStart");
                    item.releaseDate = GoeventUtils.getTime(cursor, "ShowTimeEnd");
                    item.venue = GoeventUtils.getString(cursor, "VenueTitle");
                    item.location = GoeventUtils.getString(cursor, "ShowPrice");
                    item.eventCount = showId;
                    // Show tags use a loader built with 1, unlike the 0 used for the event's own
                    // tags.
                    item.speakers = loader.loadTags(getActivity(), GoeventUtils.getString(cursor, "Tags")).toArray(new Tag[0]);
                    item.imageUrl = GoeventUtils.getString(cursor, "ShowLinkTicket");

                    boolean location = !(GoeventUtils.isNull(cursor, "Latitude") ||
                                         GoeventUtils.isNull(cursor, "Longitude"));

                    // The venue location columns are read but not used
                    if (location) {
                        double latitude = GoeventUtils.getDouble(cursor, "Latitude");
                        double longitude = GoeventUtils.getDouble(cursor, "Longitude");

                        int venueId = GoeventUtils.getInt(cursor, "VenueId");
                        String venueSubtitle = GoeventUtils.getString(cursor, "VenueSubtitle");
                    }

                    items.add(item);
                }
            }

            cursor.close();
        }

        // Marking runs while the list holds only ShowItems, before the spacers (false here, unlike
        // the other tabs) and the separator are appended.
        markFirstAndLast(items);
        addSpacers(items, false);
        addSeparator(items);

        return items;
    }
}
