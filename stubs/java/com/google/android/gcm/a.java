// Stand-in for a helper that the shrinker merged into the GCM client library's GCMRegistrar under its
// obfuscated name com.google.android.gcm.a (gcm.jar, not served by any registry):
// a(Context, int, CharSequence), which no other class holds: it puts a small icon before a text
// line, 1 for a time line and 2 for a place line.
package com.google.android.gcm;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public final class a {

	private a() {
	}

	/**
	 * Returns the text behind one leading character, which shows the icon of the kind (a round one
	 * for 1, a square one for 2, none for other kinds); the text starts at index 1.
	 */
	public static SpannableString a(Context context, int kind, CharSequence text) {
		SpannableString span = new SpannableString(TextUtils.concat(" ", text));
		if (kind == 1 || kind == 2) {
			int size = (int) (10 * context.getResources().getDisplayMetrics().density);
			ShapeDrawable icon = new ShapeDrawable(kind == 1 ? new OvalShape() : new RectShape());
			icon.getPaint().setColor(kind == 1 ? 0xFF2E7DB8 : 0xFFC0392B);
			// The inset leaves a gap between the icon and the text.
			InsetDrawable spaced = new InsetDrawable(icon, 0, 0, size / 2, 0);
			spaced.setBounds(0, 0, size * 3 / 2, size);
			span.setSpan(new ImageSpan(spaced, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
