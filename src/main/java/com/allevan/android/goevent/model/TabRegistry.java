/*
 * Defines fixed, ordered arrays of tab types and maps an integer index to the fragment class that
 * handles it.
 */
package com.allevan.android.goevent.model;

import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;
import com.allevan.android.goevent.modules.base.schedule.events.EventDetailProvider;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueDetailProvider;

public final class TabRegistry {

    /**
     * speakerTabs and performanceTabs differ only in their fourth entry, SPEAKERS versus
     * PERFORMANCES.
     */
    public static final TabType[] speakerTabs = {
        TabType.SHOWS,
        TabType.LISTEN,
        TabType.DESCRIPTION,
        TabType.SPEAKERS,
        TabType.LINKS,
        TabType.SHARE
    };

    public static final TabType[] performanceTabs = {
        TabType.SHOWS,
        TabType.LISTEN,
        TabType.DESCRIPTION,
        TabType.PERFORMANCES,
        TabType.LINKS,
        TabType.SHARE
    };

    /**
     * Only this array includes LOCATE, and it starts with DESCRIPTION rather than SHOWS.
     */
    public static final TabType[] locateTabs = {
        TabType.DESCRIPTION, TabType.SHOWS, TabType.LINKS, TabType.LOCATE
    };
    
    /**
     * Only indexes 0, 2 and 4 map to a class, so 2 gives ArtistDetail; any other value, negatives
     * included, returns null, which callers must check.
     */
    public static Class<? extends GoeventFragment> fragmentForTab(final int i) {
        switch (i) {
        case 0: return EventDetailProvider.class;
        case 2: return ArtistDetail.class;
        case 4: return VenueDetailProvider.class;
        }
        return null;
    }

}
