/*
 * Builds the detail screen for a single artist, reading its row through SQL_QUERY_ARTIST and
 * turning the columns into list items. buildContentItems makes the header block from the photo
 * credit, the artist's tags and its subtitle, style and country. buildItemsFor makes one item list
 * for each tab in TabRegistry.performanceTabs. The PERFORMANCES and SHOWS tabs run their own
 * queries against the shared database, keyed by getGoEventId(), and close each cursor once its
 * rows are read. The getDetail keys used throughout are the column aliases of SQL_QUERY_ARTIST.
 */
package com.allevan.android.goevent.modules.base.schedule.artists;

import android.database.Cursor;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.GoeventIntents;
import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.filter.CursorCounter;
import com.allevan.android.goevent.goframework.filter.TagItemLoader;
import com.allevan.android.goevent.goframework.filter.color.TagValueResolver;
import com.allevan.android.goevent.goframework.widget.detail.item.ArtistInfoItem;
import com.allevan.android.goevent.goframework.widget.detail.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;
import com.allevan.android.goevent.goframework.widget.detail.item.PaddingItem;
import com.allevan.android.goevent.goframework.widget.detail.item.ShareItem;
import com.allevan.android.goevent.goframework.widget.detail.item.ShowItem;
import com.allevan.android.goevent.goframework.widget.detail.item.TagItem;
import com.allevan.android.goevent.goframework.widget.detail.item.TitleItem;
import com.allevan.android.goevent.model.TabRegistry;
import com.allevan.android.goevent.model.TabType;
import com.allevan.android.goevent.modules.base.schedule.ScheduleDetailFragment;

import greendroid.widget.a.c;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ArtistDetail extends ScheduleDetailFragment {

    /**
     * Passes 2, the same value the shows query binds to Shows.object_type and the list fragment
     * sends as GOEVENT_TYPE, so these must change together.
     */
    public ArtistDetail() {
        super(2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getQuery() {
        // The query has a single %1$d placeholder, matched against Artists._id, so it yields at
        // most one row.
        return SQL_QUERY_ARTIST;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final TabType[] getActionTypes() {
        return TabRegistry.performanceTabs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final ArrayList<c> buildItemsFor(TabType action) {
        // Stays null for any tab type not listed below, so callers can receive null.
        ArrayList<c> list = null;

        switch (action) {

        case DESCRIPTION:
            list = new ArrayList<c>();

            // The only entity unescaped is &amp;, so a description containing "A &amp; B" is shown
            // as "A & B".
            final String description = getDetail("Description");
            if (!TextUtils.isEmpty(description)) {
                // Only the &amp; entity is unescaped; the separator is added even when the
                // description is empty.
                list.add(new DescriptionItem(description.replaceAll("&amp;", "&")));
            }
            addSeparator(list);
            break;

        case LISTEN:
            list = new ArrayList<c>();
            // LISTEN and LINKS share one shape: the inherited helper adds the links, then trailing
            // spacers, then a closing separator.
            addStreamingLinks(list);
            addSpacers(list, true);
            addSeparator(list);
            break;

        case LINKS:
            list = new ArrayList<c>();
            addSocialLinks(list);
            addSpacers(list, true);
            addSeparator(list);
            break;

        case PERFORMANCES:
            // getLinkUrls adds its own title, spacers and separator, so nothing more is appended
            // here.
            list = getLinkUrls();
            break;

        case SHARE:
            list = new ArrayList<c>();
            list.add(new ShareItem(TextManager.getInstance(getActivity()).getText(114),
                    clickListener));
            addSeparator(list);
            break;

        case SHOWS:
            // buildShows also finishes its own list with spacers and a separator.
            list = buildShows();
            break;

        }

        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final ArrayList<c> buildContentItems() {
        final ArrayList<c> list = new ArrayList<c>();
        // Set only from what addPhotoCredit added, so later tag and info items do not affect it.
        boolean hasContent = false;

        /*
         * Should we display the photo credit?
         */
        addPhotoCredit(list);
        hasContent = (list.size() > 0);

        /*
         * Add tags
         */
        for (final Tag tag : new TagItemLoader(2).loadTags(getActivity(), getDetail("Tags"))) {
            list.add(new TagItem(tag.title, tag.color));
        }

        /*
         * Display the artist information (subtitle, style, country)
         */
        final String subtitle = getDetail("Subtitle");
        final String style = getDetail("ArtistStyle");
        final String country = getDetail("ArtistCountry");

        // The info item appears if any one of the three fields is non-empty and is skipped when
        // all three are empty.
        if (!TextUtils.isEmpty(subtitle) || !TextUtils.isEmpty(style) || !TextUtils.isEmpty(country)) {
            // Padding is added only when something is already above the info block. Worked through
            // for a one-item credit: the credit plus two tags gives size 3 > 1, so padding is
            // added, while the credit alone gives 1, so none. Without a credit, any tag makes size
            // > 0 and adds padding.
            if (hasContent && list.size() > 1 || !hasContent && list.size() > 0) {
                list.add(new PaddingItem());
            }
            list.add(new ArtistInfoItem(subtitle, style, country));
        }

        // The separator closes the block only when no photo credit was added.
        if (!hasContent) {
            addSeparator(list);
        }

        return list;
    }

    /**
     * Lists the events this artist performs in, one MultiTextItem per row whose Id is non-zero. A
     * title is placed first only if at least one row was added. Spacers and a separator are
     * appended even when the list is empty.
     */
    private ArrayList<c> getLinkUrls() {
        final String query = String.format(Locale.US, SQL_QUERY_ARTIST_EVENTS, getGoEventId());
        final ArrayList<c> list = new ArrayList<c>();
        final Cursor cursor;
        // The events query supplies Tags and a constant TagType column of 1 in each row for this
        // resolver, which sets each item's secondaryIcon.
        final CursorCounter counter = new TagValueResolver();

        cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(getActivity()).getDatabase(),
                query);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int eventId = android.support.v4.content.GoeventUtils.getInt(cursor, "Id");
                // Rows whose Id reads as 0 are skipped, so they never reach the list or affect the
                // title check.
                if (eventId != 0) {
                    final Date dateStart = android.support.v4.content.GoeventUtils.getDate(cursor, "ShowDateStart");
                    final Date timeStart = android.support.v4.content.GoeventUtils.getTime(cursor, "ShowTimeStart");
                    final Date timeEnd = android.support.v4.content.GoeventUtils.getTime(cursor, "ShowTimeEnd");
                    // dateStart is passed as both the start and the end date, so the range covers
                    // start time to end time on the start day; ShowDateEnd is selected but not
                    // read here.
                    final String dateTextStart = DateFormatter.formatRange(getActivity().getApplicationContext(), dateStart, timeStart, dateStart, timeEnd);

                    final MultiTextItem item = new MultiTextItem();
                    getActivity().getApplicationContext();
                    // The detail request is built from the row's Id, which is the event id
                    // (Shows.object_id).
                    item.setDetailRequest(GoeventIntents.createDetailRequest(0, android.support.v4.content.GoeventUtils.getInt(cursor, "Id")));
                    item.secondaryUrl = android.support.v4.content.GoeventUtils.getString(cursor, "Title");

                    item.setPrimaryText(dateTextStart);
                    item.setPrimaryFlag();
                    item.setSecondaryText(android.support.v4.content.GoeventUtils.getString(cursor, "VenueTitle"));
                    item.setSecondaryFlag();
                    item.secondaryStyle = android.support.v4.content.GoeventUtils.getInt(cursor, "Id");
                    item.primaryStyle = 0;
                    item.primaryUrl = android.support.v4.content.GoeventUtils.getString(cursor, "PhotoSuffix");
                    item.secondaryIcon = counter.getTagColor(getActivity(), cursor);
                    list.add(item);
                }
            }
            cursor.close();
        }

        // Inserted at index 0 after the loop, so the title only appears above real rows.
        if (list.size() > 0) {
            list.add(0,
                    new TitleItem(TextManager.getInstance(getActivity()).getText(
                            51539)));
        }

        addSpacers(list, true);
        addSeparator(list);

        return list;
    }

    /**
     * Lists this artist's own shows: the artist id fills %1$d and 2 fills %2$d, the object type.
     * Rows missing a ShowId or a start date are skipped. The surviving items are then marked first
     * and last, followed by spacers and a separator.
     */
    private ArrayList<c> buildShows() {
        final String query = String.format(Locale.US, SQL_QUERY_ARTIST_SHOWS, getGoEventId(), 2);
        final ArrayList<c> list = new ArrayList<c>();
        final Cursor cursor;
        // Built with 1, unlike the TagItemLoader(2) used for the artist's own tags.
        final TagItemLoader tagLoader = new TagItemLoader(1);

        cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(getActivity()).getDatabase(),
                query);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int showId = android.support.v4.content.GoeventUtils.getInt(cursor, "ShowId");
                final Date dateStart = android.support.v4.content.GoeventUtils.getDate(cursor, "ShowDateStart");

                // Checked before building anything, so a row with a zero id or a null ref_date
                // adds no item.
                if (showId == 0 || dateStart == null) {
                    continue;
                }

                final ShowItem item = new ShowItem();
                item.startDate = dateStart;
                // Every item gets the artist's title, read from the artist row rather than from
                // this cursor.
                item.title = getDetail("Title");
                // The fields are filled as follows: the start time goes into endDate, the end time
                // into releaseDate, the price into location, the show id into eventCount and the
                // ticket link into imageUrl.
                item.endDate = android.support.v4.content.GoeventUtils.getTime(cursor, "ShowTimeStart");
                item.releaseDate = android.support.v4.content.GoeventUtils.getTime(cursor, "ShowTimeEnd");
                item.venue = android.support.v4.content.GoeventUtils.getString(cursor, "VenueTitle");
                item.location = android.support.v4.content.GoeventUtils.getString(cursor, "ShowPrice");
                item.eventCount = showId;
                // Each show's own Tags column is resolved into an array of Tag for the item.
                item.speakers = tagLoader.loadTags(getActivity(), android.support.v4.content.GoeventUtils.getString(cursor, "Tags")).toArray(new Tag[0]);
                item.imageUrl = android.support.v4.content.GoeventUtils.getString(cursor, "ShowLinkTicket");

                if (!android.support.v4.content.GoeventUtils.isNull(cursor, "Latitude") && !android.support.v4.content.GoeventUtils.isNull(cursor, "Longitude")) {
                    android.support.v4.content.GoeventUtils.getDouble(cursor, "Latitude");
                    android.support.v4.content.GoeventUtils.getDouble(cursor, "Longitude");
                    android.support.v4.content.GoeventUtils.getInt(cursor, "VenueId");
                    android.support.v4.content.GoeventUtils.getString(cursor, "VenueSubtitle");
                }

                list.add(item);
            }
            cursor.close();
        }

        // Must run after the loop so that it sees the final list of items.
        markFirstAndLast(list);
        addSpacers(list, false);
        addSeparator(list);

        return list;
    }

    /**
     * Selects one artist by _id. Each alias here is a key passed to getDetail, for example
     * "ArtistStyle" or "Tags".
     */
    private static final String SQL_QUERY_ARTIST = "SELECT "
            + "Artists._id            AS Id, "
            + "Artists.title           AS Title, "
            + "Artists.subtitle       AS Subtitle, "
            + "Artists.photo_credit   AS PhotoCredit, "
            + "Artists.photo_credit2  AS PhotoCredit2, "
            + "Artists.photo_suffix   AS PhotoSuffix, "
            + "Artists.photo_suffix2  AS PhotoSuffix2, "
            + "Artists.description     AS Description, "
            + "Artists.country         AS ArtistCountry, "
            + "Artists.style           AS ArtistStyle, "
            + "Artists.link1             AS Link1, "
            + "Artists.link2             AS Link2, "
            + "Artists.link3             AS Link3, "
            + "Artists.link4             AS Link4, "
            + "Artists.link5             AS Link5, "
            + "Artists.link6             AS Link6, "
            + "Artists.generic1       AS Generic1, "
            + "Artists.generic2       AS Generic2, "
            + "Artists.generic3       AS Generic3, "
            + "Artists.generic4       AS Generic4, "
            + "Artists.generic5       AS Generic5, "
            + "Artists.generic6       AS Generic6, "
            + "Artists.tags         AS Tags "
            + "FROM Artists "
            + "WHERE Artists._id = %1$d";

    /**
     * Returns the shows belonging to one artist. Both arguments are positional: %1$d is the artist
     * id and %2$d is the object type. Rows without a venue title or a date_start are excluded, and
     * the rest are ordered by sort_order, then date, then time.
     */
    private static final String SQL_QUERY_ARTIST_SHOWS = "SELECT DISTINCT "
            + "Shows._id            AS ShowId, "
            + "Venues.title         AS VenueTitle, "
            + "Shows.price          AS ShowPrice, "
            + "Shows.link_ticket    AS ShowLinkTicket, "
            + "Shows.ref_date     AS ShowDateStart, "
            + "Shows.time_start     AS ShowTimeStart, "
            + "Shows.date_end       AS ShowDateEnd, "
            + "Shows.time_end       AS ShowTimeEnd, "
            + "Venues.subtitle      AS VenueSubtitle, "
            + "Venues.gps_latitude  AS Latitude, "
            + "Venues.gps_longitude AS Longitude, "
            + "Venues._id           AS VenueId, "
            + "Shows.tags           AS Tags "
            + "FROM Shows, Venues, Artists "
            + "WHERE Shows.object_type = %2$d "
            + "AND Shows.object_id = %1$d "
            + "AND Artists._id = Shows.object_id "
            + "AND Shows.venue_id = Venues._id "
            + "AND Venues.title IS NOT NULL "
            + "AND Shows.date_start IS NOT NULL "
            + "ORDER BY Shows.sort_order, Shows.date_start, Shows.time_start";

    /**
     * Reaches events through Performances: a row appears for each show the artist performs in, and
     * Id is the show's object_id, which is joined to Events._id. Rows are ordered by date, then
     * time, then event title.
     */
    private static final String SQL_QUERY_ARTIST_EVENTS = "SELECT DISTINCT "
            + "Shows.object_id       AS Id, "
            + "Shows.ref_date AS ShowDateStart, "
            + "Shows.time_start     AS ShowTimeStart, "
            + "Shows.date_end       AS ShowDateEnd, "
            + "Shows.time_end       AS ShowTimeEnd, "
            + "Events.title          AS Title, "
            + "Venues.title          AS VenueTitle, "
            + "Events.photo_suffix   AS PhotoSuffix, "
            + "Shows.tags         AS Tags, "
            + "1                          AS TagType"
            + " FROM Performances, Shows, Events, Venues "
            + "WHERE Performances.artist_id = %1$d "
            + "AND Performances.show_id = Shows._id "
            + "AND Shows.object_id = Events._id "
            + "AND Shows.venue_id = Venues._id "
            + "ORDER BY Shows.date_start, Shows.time_start, Events.title COLLATE LOCALIZED ASC";

}
