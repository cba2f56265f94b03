/*
 * Mutable, package-visible fields with no logic; all three are set directly by the grid code that
 * builds sections.
 */
package com.allevan.android.goevent.modules.base.discover;

import java.util.Date;

/**
 * One section of the discover grid: a timing header, shown as the image named by headerImage, or a
 * date header when date is set. count is the number of cells in the section.
 */
final class SectionHeader {
	int count;
	String headerImage;
	Date date;
}
