/*
 * Names the eight tab kinds that TabRegistry arranges into ordered arrays.
 */
package com.allevan.android.goevent.model;

public enum TabType {

    SHOWS, LISTEN, DESCRIPTION, SHARE, LOCATE, LINKS, PERFORMANCES, SPEAKERS;

}
