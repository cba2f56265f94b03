package com.allevan.android.goevent.goframework.filter;

import android.util.Log;

import com.allevan.android.goevent.goframework.data.Tag;

import java.util.Locale;

/**
 * Utility class that provides some static methods for parsing database tags and generating SQL query statement parts.
 */
public class TagSqlUtils
{
	private static final String TAG = TagSqlUtils.class.getSimpleName();

	/**
	 * The first comma-separated element is skipped: ",3,7" gives [3, 7], "5,3" gives [3], and text
	 * with no comma gives an empty array. Entries that fail to parse are logged and left as 0.
	 */
	public static int[] parseTagIds(String tagsColumnValue)
	{
		// Build
		int[] tagIds = null;

		// Do
		if (tagsColumnValue == null)
		{
			tagIds = null;
		}
		else
		{
			// Split
			String[] split = tagsColumnValue.split(",");
			tagIds = new int[split.length - 1];

			// Fill
			for (int i = 1; i < split.length; i++)
			{
				// Add
				try
				{
					tagIds[i - 1] = Integer.valueOf(split[i]);
				}
				catch (Exception exception)
				{
					Log.e(TAG, "Error while processing tag column:", exception);
				}
			}
		}

		return tagIds;
	}

	/**
	 * condition is formatted with the type name, column and tag id; terms are joined by glue and
	 * wrapped in parentheses. E.g. "%s.%s = %d", " OR ", tagId 2, ObjectTable, ids [3, 7] gives
	 * "(Artists.tags = 3 OR Artists.tags = 7)". Null or empty ids append nothing.
	 */
	public static final void appendTagCondition(StringBuilder sqlBuilder, int tagId, int[] tagIds, String condition, String glue, TagTable tableName)
	{
		// Append condition
		if (tagIds != null && tagIds.length > 0)
		{
			// Iterate through contained tags
			for (int i = 0; i < tagIds.length; i++)
			{
				// Cycle not starting?
				if (i != 0)
				{
					sqlBuilder.append(glue);
				}
				else
				{
					sqlBuilder.append("(");
				}

				// Create statement
				String typeName = "";

				// Calculate name
				switch (tagId)
				{
					// Any tagId other than 0, 1, 2 or 4 leaves typeName empty.
					case 0:
						typeName = TagTable.TagAssociationTable.equals(tableName)  ? "EventsTags" : "Events";
						break;
					case 1:
						// Only for shows does ShowTable differ from ObjectTable: "Shows" versus
						// "ShowsExtended".
						typeName = TagTable.TagAssociationTable.equals(tableName)  ? "ShowsTags" : TagTable.ShowTable.equals(tableName) ? "Shows" : "ShowsExtended";
						break;
					case 2:
						typeName = TagTable.TagAssociationTable.equals(tableName) ? "ArtistsTags" : "Artists";
						break;
					case 4:
						typeName = TagTable.TagAssociationTable.equals(tableName)  ? "VenuesTags" : "Venues";
						break;
				}

				// Append
				sqlBuilder.append(String.format(Locale.US, condition, typeName, tableName.getColumnName(), tagIds[i]));

				// If cycle ends
				if (i == tagIds.length - 1)
				{
					sqlBuilder.append(")");
				}
			}
		}
	}

	/**
	 * Builds a new array with filterTag.id last. A null tagIds with a filter tag gives a single
	 * id; tagIds is left unchanged.
	 */
	public static final void appendTagConditionForTag(StringBuilder sqlBuilder, int tagId, int[] tagIds, Tag filterTag, String condition, String glue, TagTable tableName)
	{
		// Combine if filter tag not null
		int[] mergedTagsIds;

		// Do
		if (filterTag == null)
		{
			mergedTagsIds = tagIds;
		}
		else
		{
			// Initialize
			int tagsLength = 0;
			if (tagIds == null)
			{
				mergedTagsIds = new int[1];
			}
			else
			{
				tagsLength = tagIds.length;
				mergedTagsIds = new int[tagsLength + 1];
			}

			// Copy original tag
			for (int i = 0; i < tagsLength; i++)
			{
				mergedTagsIds[i] = tagIds[i];
			}

			// Add extra
			mergedTagsIds[tagsLength] = filterTag.id;
		}


		// Append
		appendTagCondition(sqlBuilder, tagId, mergedTagsIds, condition, glue, tableName);
	}

	/**
	 * Gives "" for ids other than 0, 1, 2 and 4. %1$s follows the inner FROM and expects a WHERE
	 * clause; %2$s follows the outer WHERE and expects a leading AND.
	 */
	public static String getTagQuery(int tagId)
	{
		String value = "";

		// Calculate name
		switch (tagId)
		{
			case 0:
				value = "SELECT DISTINCT EventsTags.tag_id FROM EventsTags, (SELECT DISTINCT EventsTags.object_id AS _id FROM EventsTags %1$s) AS Events WHERE EventsTags.object_id = Events._id %2$s";
				break;
			case 1:
				value = "SELECT DISTINCT ShowsTags.tag_id FROM ShowsTags, (SELECT DISTINCT ShowsTags.object_id AS _id FROM ShowsTags %1$s) AS Shows WHERE ShowsTags.object_id = Shows._id %2$s";
				break;
			case 2:
				value = "SELECT DISTINCT ArtistsTags.tag_id FROM ArtistsTags, (SELECT DISTINCT ArtistsTags.object_id AS _id FROM ArtistsTags %1$s) AS Artists WHERE ArtistsTags.object_id = Artists._id %2$s";
				break;
			case 4:
				value = "SELECT DISTINCT VenuesTags.tag_id FROM VenuesTags, (SELECT DISTINCT VenuesTags.object_id AS _id FROM VenuesTags %1$s) AS Venues WHERE VenuesTags.object_id = Venues._id %2$s";
				break;
		}

		return value;
	}

	/**
	 * Utility method to prefix a WHERE or AND clause to an SQL query.
	 * @param target The query to prefix.
	 * @param where A flag, whether to prefix with a WHERE or AND clause.
	 */
	public static void prependWhereOrAnd(StringBuilder target, boolean where)
	{
		// An empty builder is left unchanged, so no dangling WHERE or AND is produced. " AND "
		// carries spaces since it joins onto existing text.
		if (target.length() != 0)
		{
			if (where)
			{
				target.insert(0, "WHERE ");
			}
			else
			{
				target.insert(0, " AND ");
			}
		}
	}
}
