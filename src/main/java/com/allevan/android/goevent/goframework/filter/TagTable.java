package com.allevan.android.goevent.goframework.filter;

/**
 * Enum containing name of field to search in per table.
 */
public enum TagTable
{
	/**
	 * For Tag Association
	 */
	TagAssociationTable("tag_id"),

	/**
	 * For all tables except Show
	 */
	ObjectTable("tags"),

	/**
	 * For shows table
	 */
	ShowTable("tags");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * Default constructor for enum.
	 *
	 * @param value The value to assign to the enum instance.
	 */
	private TagTable(String value)
	{
		this.value = value;
	}

	/**
	 * Gets the name of the tag column.
	 *
	 * @return The string representing the tag field.
	 */
	public final String getColumnName()
	{
		// ObjectTable and ShowTable return the same column. Telling them apart needs the constants
		// themselves, as appendTagCondition does.
		return value;
	}
}
