/*
 * Adapter for the tag picker list. Each row shows a tag's color swatch and its upper-cased title.
 * The row whose item is the source's selected tag gets the selected text appearance. A null item
 * stands for no tag. Rows are recycled through a TagViewHolder kept in the view tag.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.List;

final class TagPickerAdapter extends ArrayAdapter<Tag> {
	private GOTagPickerView picker;

	public TagPickerAdapter(GOTagPickerView picker, Context context,
			List<Tag> objects) {
		// Resource id 0 is passed because getView inflates its own row layout.
		super(context, 0, objects);

		this.picker = picker;
	}

	public final View getView(int pos, View view, ViewGroup parent) {
		final Context context = getContext();

		TagViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.go_tag_picker_item, parent, false);

			holder = new TagViewHolder();
			view.setTag(holder);

			holder.tagText = (TextView) view.findViewById(R.id.go_tag_picker_tag);
			holder.colorView = view
					.findViewById(R.id.go_tag_picker_color);
		} else {
			holder = (TagViewHolder) view.getTag();
		}

		final Tag t = getItem(pos);

		// without a tag, show the source title or the default text
		holder.colorView.setBackgroundColor(t != null ? t.color : 0);
		// For a null item the swatch color 0 is transparent. The TextManager string is used only
		// when the source's getTitle returns null.
		holder.tagText
				.setText(t != null ? t.title.toUpperCase() : picker.tagSource
						.getTitle(context) == null ? TextManager
						.getInstance(getContext()).getText(51300).toUpperCase()
						: picker.tagSource
								.getTitle(context).toUpperCase());

		// This is a reference comparison, so a null item counts as selected when the source has no
		// selected tag.
		if (picker.tagSource.getSelectedTag() == t) {
			holder.tagText.setTextAppearance(context,
					R.style.TextAppearance_TagPicker_Selected);
		} else {
			holder.tagText
					.setTextAppearance(context, R.style.TextAppearance_TagPicker);
		}

		return view;
	}
}
