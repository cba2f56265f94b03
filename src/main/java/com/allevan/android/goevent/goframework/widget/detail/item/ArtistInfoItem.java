/*
 * Joins an artist's non-empty fields into one HTML string and hands it to DescriptionItem.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.text.TextUtils;

/**
 * Detail-list row showing an artist's subtitle, style and country, one per line; empty parts are
 * left out.
 */
public final class ArtistInfoItem extends DescriptionItem
{
	public ArtistInfoItem(String subtitle, String style, String country)
	{
		super(joinLines(subtitle, style, country));
	}
	
	private static String joinLines(String... parts)
	{
		// Each part is HTML-escaped before the <br/> separators go in, so markup in the data shows
		// as text; e.g. (null, "Rock", "France") gives Rock<br/>France, and all empty gives an
		// empty string.
		StringBuilder html = new StringBuilder();
		for (String part : parts)
		{
			if (!TextUtils.isEmpty(part))
			{
				if (html.length() > 0) html.append("<br/>");
				html.append(TextUtils.htmlEncode(part));
			}
		}
		return html.toString();
	}
}
