/*
 * Describes one kind of cell: a type code, a label, and optional factories that build per-row
 * content and an accessory from a cursor. Either factory may be null, and the matching create
 * method then returns null, so callers must handle a missing content or accessory.
 */
package com.allevan.android.goevent.goframework.widget;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.cell.CellAccessory;
import com.allevan.android.goevent.goframework.format.CellFormatter;

public final class CellSpec {

	public final int type;
	public final String label;

	private final ContentFactory contentFactory;
	private final AccessoryFactory accessoryFactory;

	/**
	 * The shorter constructors pass null for the factories they omit.
	 */
	public CellSpec(int type, String label) {
		this(type, label, null);
	}

	public CellSpec(int type, String label, ContentFactory contentFactory) {
		this(type, label, contentFactory, null);
	}

	public CellSpec(int type, String label, ContentFactory contentFactory,
			AccessoryFactory accessoryFactory) {
		this.type = type;
		this.label = label;
		this.contentFactory = contentFactory;
		this.accessoryFactory = accessoryFactory;
	}

	public final CellFormatter<?> createContent(Cursor cursor) {
		return contentFactory != null ? contentFactory.create(cursor) : null;
	}

	public final CellAccessory<?> createAccessory(Cursor cursor) {
		return accessoryFactory != null ? accessoryFactory.create(cursor)
				: null;
	}
}
