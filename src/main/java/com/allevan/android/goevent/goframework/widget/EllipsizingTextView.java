/*
 * Shows text cut at a word boundary with a trailing "..." when it would exceed the max line count,
 * and tells registered listeners when that cut starts or stops. onTextChanged records the full
 * text and marks it dirty. The next onDraw measures with StaticLayout, builds the shortened text
 * and sets it. updatingText guards that write so it is not mistaken for new input. setMaxLines and
 * setLineSpacing keep local copies because the measuring layouts need them.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that cuts its text at the last word that fits in the max line count and appends "...".
 * 
 * 
 */
public class EllipsizingTextView extends TextView {
	// //////////////////////////////////////////////////////////////////////////////////////////
	// Instance Variables
	// //////////////////////////////////////////////////////////////////////////////////////////
	private final List<SwitchListener> ellipsizeListeners = new ArrayList<SwitchListener>();
	/**
	 * Whether the displayed text is currently shortened; listeners fire only when onDraw changes
	 * this value.
	 */
	private boolean ellipsized;

	/**
	 * -1 means no limit, in which case onDraw shows the full text unchanged.
	 */
	private int maxLines;
	private boolean maxLinesSet;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;

	private boolean textChanged;
	private boolean updatingText;
	/**
	 * Text as last supplied by a caller, never the shortened form shown on screen.
	 */
	private String fullText;

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////////////////////////////////////
	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// maxLines and maxLinesSet have no initializers, so a value stored by setMaxLines while
		// the TextView constructor ran is kept. The limit becomes -1 only when none was stored.
		if (!maxLinesSet) {
			maxLines = -1;
		}
	}

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!maxLinesSet) {
			maxLines = -1;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Public
	// //////////////////////////////////////////////////////////////////////////////////////////
	public final void addEllipsizeListener(SwitchListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}

		ellipsizeListeners.add(listener);
	}

	public final void removeEllipsizeListener(SwitchListener listener) {
		ellipsizeListeners.remove(listener);
	}

	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		maxLines = maxlines;
		maxLinesSet = true;
		// Marks the text dirty so the next onDraw recomputes the cut for the new limit.
		textChanged = true;
	}

	public int getMaxLines() {
		return maxLines;
	}

	public void setLineSpacing(float add, float mult) {
		lineSpacingMultiplier = mult;
		lineSpacingExtra = add;
		super.setLineSpacing(add, mult);
	}

	/**
	 * Ignores callers so platform ellipsizing cannot compete with the manual cut done in onDraw.
	 */
	@Override
	public void setEllipsize(TextUtils.TruncateAt ellipsize) {
		// Ellipsize is fixed as END
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before,
			final int after) {

		super.onTextChanged(text, start, before, after);

		// The setText issued by onDraw arrives here with updatingText set, so fullText keeps the
		// uncut original.
		if (!updatingText) {
			fullText = text.toString();
			textChanged = true;
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (textChanged) {
			super.setEllipsize(null);

			boolean b = false;

			CharSequence text = fullText;
			int maxLines = getMaxLines();

			if (maxLines != -1) {
				Layout layout = createLayout(fullText);

				if (layout.getLineCount() > maxLines) {
					// The text is cut at the end of the last allowed line. For example, with
					// maxLines 2 it keeps everything up to getLineEnd(1), then trims surrounding
					// spaces.
					String trimmedText = fullText.substring(0, layout.getLineEnd(maxLines - 1))
							.trim();

					// Whole words are dropped from the end until the text plus "..." fits. A
					// remaining single word with no space stops the loop, and that text is used
					// even if it still overflows.
					while (createLayout(trimmedText + "...").getLineCount() > maxLines) {
						int lastSpace = trimmedText.lastIndexOf(' ');

						if (lastSpace == -1) {
							break;
						}

						trimmedText = trimmedText.substring(0, lastSpace);
					}
					text = trimmedText + "...";
					b = true;
				}
			}

			// Comparing first avoids a setText, and the relayout it triggers, when the shown text
			// is already correct.
			if (!text.equals(getText())) {
				updatingText = true;
				try {
					setText(text);
				}
				finally {
					updatingText = false;
				}
			}

			// The guarded setText above does not set this flag again, so no further pass runs
			// until the text or the max lines change.
			textChanged = false;

			if (b != ellipsized) {
				ellipsized = b;

				for (final SwitchListener listener : ellipsizeListeners) {
					listener.onStateChanged(b);
				}
			}
		}

		super.onDraw(canvas);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Private
	// //////////////////////////////////////////////////////////////////////////////////////////
	private Layout createLayout(String text) {
		// Measures with the view's current width minus horizontal padding, the width the text is
		// drawn in, and with the stored line spacing.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
	}
}
