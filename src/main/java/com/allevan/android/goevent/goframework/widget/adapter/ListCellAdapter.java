/*
 * Binds each cursor row to a ListCell. Title and both subtitles come from column formatters, the
 * header from an optional content formatter, the tag bar colour from an optional CursorCounter,
 * and the thumbnail from the ObjectType, id and PhotoSuffix columns. The public constructors fill
 * in defaults and all lead to one private constructor. newView builds and configures each cell and
 * attaches a ViewHolder, which bindView reads back on every bind. Subclasses customise the adapter
 * through the create* factories and the icon and id-column hooks.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.format.ColumnFormatter;
import com.allevan.android.goevent.goframework.format.CursorFormatter;
import com.allevan.android.goevent.goframework.filter.CursorCounter;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;

public class ListCellAdapter extends CursorListAdapter
		implements CursorSource
{
	/**
	 * These are the defaults the shorter constructors use for the cell style resource, the cell
	 * size and the subtitle line count.
	 */
	private static int defaultStyle = R.style.Goevent_Widget_ListCell;
	private static CellStyle defaultSize = CellStyle.Large;
	private static int defaultLines = 1;
	
	private CursorFormatter titleSource;
	private CursorFormatter subtitleSource;
	private CursorFormatter subtitle2Source;
	/**
	 * While this is null, bindView clears the header of every cell.
	 */
	private CellFormatter<?> contentFormatter;

	/**
	 * When this is non-null, newView turns the tag bar on and bindView colours it for each row.
	 */
	private final CursorCounter thumbnailSource;

	private CellStyle size;
	private int cellStyle;
	
	private int lines;
	
	public ListCellAdapter(Context context, final Cursor c, final String idColumn)
	{
		this(context, c, idColumn, defaultStyle);
	}
	
	private ListCellAdapter(Context context, final Cursor c, final String idColumn, final int style)
	{
		this(context, c, idColumn, style, defaultSize);
	}
	
	public ListCellAdapter(Context context, final Cursor c, final String idColumn, final CellStyle size)
	{
		this(context, c, idColumn, defaultStyle, size);
	}
	
	private ListCellAdapter(Context context, final Cursor c, final String idColumn, final int style, final CellStyle size)
	{
		this(context, c, idColumn, style, size, null);
	}
	
	public ListCellAdapter(Context context, final Cursor c, final String idColumn, final CellStyle size,
			final CursorCounter thumbnailSource)
	{
		this(context, c, idColumn, defaultStyle, size, thumbnailSource);
	}
	
	private ListCellAdapter(Context context, final Cursor c, final String idColumn, final int style, final CellStyle size,
			final CursorCounter thumbnailSource)
	{
		this(context, c, idColumn, style, size, thumbnailSource, defaultLines);
	}
	
	private ListCellAdapter(Context context, final Cursor c, final String idColumn, final int style, final CellStyle size,
			final CursorCounter thumbnailSource, final int lines)
	{
		// c must be non-null and must contain the named column, or getColumnIndexOrThrow throws
		// before the adapter is set up. The factories run during construction, so overrides in a
		// subclass run before that subclass's own field initialisers.
		super(context, c, c.getColumnIndexOrThrow(idColumn));
		titleSource = createTitleSource();
		subtitleSource = createSubtitleSource();
		subtitle2Source = createSubtitle2Source();
		contentFormatter = createFormatter(c);
		this.size = size;
		this.thumbnailSource = thumbnailSource;
		this.lines = lines;
		cellStyle = style;
	}
	
	@Override
	public final View newView(Context context, ViewGroup parent)
	{
		ListCell cell = createCell(context, cellStyle);
		cell.setCellStyle(size);
		cell.setTagBarSelected(thumbnailSource != null);
		cell.applyDefaultPadding();
		cell.setSubtitleMaxLines(lines);
		// bindView casts this tag back to ViewHolder to get its column positions. Any view passed
		// to bindView must therefore be a ListCell that came from newView, or a ClassCastException
		// follows.
		cell.setTag(new ViewHolder((byte) 0));
		
		return cell;
	}

	protected ListCell createCell(Context context, int style)
	{
		return new ListCell(context, cellStyle);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		ListCell cell = (ListCell) view;
		ViewHolder holder = (ViewHolder) view.getTag();

		//Content
		if (contentFormatter != null)
		{
			// The header is written on every bind, with formatted content here or null below, so a
			// recycled cell never keeps an earlier row's header.
			cell.setHeader(contentFormatter.format(context, cursor, holder.contentColumn));
		}
		else
		{
			cell.setHeader((CharSequence) null);
		}

		//Title
		if (titleSource != null)
		{
			cell.setTitle(titleSource.format(context, holder.titleColumn, cursor));
		}

		// Subtitle
		if (subtitleSource != null)
		{
			// An icon resource of -1 means no icon. Any other value passes the icon and the
			// formatted subtitle through com.google.android.gcm.a.a, and the result is set. The
			// second subtitle follows the same rule.
			if (getSubtitleIconRes() != -1)
			{
				cell.setSubtitle(com.google.android.gcm.a.a(context, getSubtitleIconRes(),
							subtitleSource.format(context, holder.subtitleColumn, cursor)));
			}
			else
			{
				cell.setSubtitle(subtitleSource.format(context, holder.subtitleColumn, cursor));
			}
		}
		
		// Subtitle 2
		if (subtitle2Source != null)
		{
			if (getSubtitle2IconRes() != -1)
			{
				cell.setSubtitle2(com.google.android.gcm.a.a(context, getSubtitle2IconRes(),
								subtitle2Source.format(context, holder.subtitle2Column, cursor)));
			}
			else
			{
				cell.setSubtitle2(subtitle2Source.format(context, holder.subtitle2Column, cursor));
			}
		}
		
		// Tag bar color
		if (thumbnailSource != null)
		{
			cell.setTagBarColor(thumbnailSource.getTagColor(context, cursor));
		}

		// Thumbnail
		final int objectType;
		{
			// A missing ObjectType column and a stored value of -1 both give -1, and that hides
			// the image.
			final int objectTypeIndex = cursor.getColumnIndex("ObjectType");
			objectType = (objectTypeIndex != -1) ? cursor.getInt(objectTypeIndex) : -1;
		}

		if (objectType != -1)
		{
			// This column name comes from getIdColumn and is separate from the constructor's
			// idColumn, which backs getItemId.
			final int objectIdIndex = cursor.getColumnIndex(getIdColumn());

			if (objectIdIndex != -1)
			{
				final int objectId = cursor.getInt(objectIdIndex);
				final String suffix = android.support.v4.content.GoeventUtils.getString(cursor, "PhotoSuffix");

				// For example, a row with ObjectType 3 and an id of 42 loads the thumbnail for
				// type 3, object 42, together with that row's PhotoSuffix.
				ImageLoader.from(context).loadThumbnail(cell.getImageView(),
						objectType, objectId, suffix);
			}
			else
			{
				cell.hideImage();
			}
		}
		else
		{
			cell.hideImage();
		}
	}
	
	@Override
	public final void setCursor(Cursor cursor)
	{
		// super.setCursor runs first: it closes the old cursor, moves the observers and notifies
		// listeners. The formatter is rebuilt and prepared after that, even when the same cursor
		// comes back and super does nothing. createFormatter receives null when the cursor is
		// cleared.
		super.setCursor(cursor);
		contentFormatter = createFormatter(cursor);
		if (contentFormatter != null) contentFormatter.prepare(cursor);
	}
	
	public CellFormatter<?> createFormatter(Cursor cursor)
	{
		return null;
	}
	
	/**
	 * Because this method is static, the constructor always calls this version; a subclass can't
	 * replace the title formatter.
	 */
	public static CursorFormatter createTitleSource()
	{
		return new ColumnFormatter("Title");
	}
	
	public CursorFormatter createSubtitleSource()
	{
		return new ColumnFormatter("Subtitle");
	}
	
	public CursorFormatter createSubtitle2Source()
	{
		return new ColumnFormatter("Subtitle2");
	}
	
	/**
	 * Return -1 for no icon, or an icon resource to place beside the subtitle.
	 */
	public int getSubtitleIconRes()
	{
		return -1;
	}
	
	public int getSubtitle2IconRes()
	{
		return -1;
	}
	
	protected String getIdColumn()
	{
		return "Id";
	}
}
