/*
 * Passes the subtitle unchanged to DescriptionItem; unlike ArtistInfoItem it neither escapes nor
 * joins text.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

/**
 * Detail-list row showing the element's subtitle, drawn like the description text.
 */
public final class SubtitleItem extends DescriptionItem
{
	public SubtitleItem(String subtitle)
	{
		super(subtitle);
	}
}
