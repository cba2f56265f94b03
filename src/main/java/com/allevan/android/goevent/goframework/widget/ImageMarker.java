/*
 * A map marker that also carries the URL of the image shown in its callout.
 */
package com.allevan.android.goevent.goframework.widget;

public final class ImageMarker extends Marker {
    public String imageUrl;
}
