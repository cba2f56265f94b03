/*
 * Checks, without a database, how TagSqlUtils reads a tag column into ids and writes the SQL
 * condition that a tag filter uses.
 */
package com.allevan.android.goevent.goframework.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tag column rules that every tag filter builds its SQL from. */
@RunWith(RobolectricTestRunner.class)
public class TagSqlUtilsTest {

	@Test
	public void tagColumnSkipsItsLeadingEntry() {
		// The entry before the first comma is always dropped, a non-number becomes 0, and a value
		// with no comma yields an empty array.
		assertArrayEquals(new int[] { 3, 7 }, TagSqlUtils.parseTagIds(",3,7"));
		assertArrayEquals(new int[] { 0, 7 }, TagSqlUtils.parseTagIds(",x,7"));
		assertEquals(0, TagSqlUtils.parseTagIds("5").length);
	}

	@Test
	public void conditionNamesTheTableOfEachObjectType() {
		StringBuilder sql = new StringBuilder();
		// Each id fills the pattern with table, column and id, and the pieces are joined by the
		// separator and wrapped in parentheses; null ids append nothing at all.
		TagSqlUtils.appendTagCondition(sql, 2, new int[] { 3, 7 }, "%s.%s = %d", " OR ", TagTable.ObjectTable);
		assertEquals("(Artists.tags = 3 OR Artists.tags = 7)", sql.toString());

		sql.setLength(0);
		TagSqlUtils.appendTagCondition(sql, 1, new int[] { 4 }, "%s.%s = %d", " OR ", TagTable.TagAssociationTable);
		assertEquals("(ShowsTags.tag_id = 4)", sql.toString());

		sql.setLength(0);
		TagSqlUtils.appendTagCondition(sql, 1, null, "%s.%s = %d", " OR ", TagTable.ObjectTable);
		assertEquals("", sql.toString());
	}
}
