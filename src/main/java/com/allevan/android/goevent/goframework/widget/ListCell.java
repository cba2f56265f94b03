/*
 * Base list row: a vertical LinearLayout inflated from go_listview_cell. Its title, subtitles,
 * image, tag bar and header are ViewStubs inflated only when first needed. Color ids from
 * applyStyle and sizes from the current CellStyle are kept in fields so that views inflated later
 * pick them up. Each setter stores text or state, and then an update method combines the style's
 * flags with the view's content. updateContentMargins recomputes the text margins from accessory
 * hooks that subclasses override. cellStyle must be set before any update method runs, which the
 * constructor ensures.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.styleables.ResourceStyleables;
import com.allevan.android.cruilla.R;

import greendroid.widget.AsyncImageView;

public class ListCell extends LinearLayout {
	/**
	 * These are color resource ids, not color values. The defaults apply until applyStyle
	 * overrides them.
	 */
	private int subtitleColor = R.color.list_cell_text_selector;
	private int titleColor = R.color.list_cell_title_selector;
	private int headerBackground = R.color.view_background;
	private int headerTextColor = R.color.list_cell_text;
	private int separatorColor = R.color.list_cell_separator;

	private LinearLayout textsLayout;
	private TextView titleView;
	private TextView subtitleView;
	private TextView subtitle2View;
	private AsyncImageView imageView;
	private View tagBar;
	protected ViewGroup contentLayout;
	private View imageOverlay;

	private ViewGroup headerView;
	private TextView headerText;

	private int cellSpacing;
	private int tagSpacing;

	/**
	 * Pixel size from the style's contentRes, used for the image, its overlay and the tag bar
	 * height.
	 */
	private int imageSize;
	private CellStyle cellStyle;

	public ListCell(Context context) {
		this(context, R.style.Goevent_Widget_ListCell);
	}

	public ListCell(Context context, int style) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.go_listview_cell, this);

		this.cellSpacing = getResources().getDimensionPixelSize(
				R.dimen.cell_spacing);
		this.tagSpacing = getResources().getDimensionPixelSize(
				R.dimen.cell_tag_spacing);

		this.textsLayout = (LinearLayout) findViewById(R.id.texts_layout);
		this.contentLayout = (ViewGroup) findViewById(R.id.content);

		// Sets the horizontal padding only and keeps the current vertical padding.
		applyDefaultPadding();
		
		// Gives cellStyle a value before any update method dereferences it. No stub is inflated
		// yet, so only the content height and imageSize change here.
		setCellStyle(CellStyle.Large);

		// Runs before any lazy view exists, so apart from the content background it only records
		// color ids for later inflation.
		applyStyle(style);
		// In a subclass this calls the overridden accessory checks before the subclass's own
		// fields are initialized.
		updateContentMargins();
	}

	public final void applyStyle(int resId) {
		TypedArray attributes = getContext().obtainStyledAttributes(resId,
				ResourceStyleables.toggleAttrs);

		// getIndexCount counts only the attributes the style actually sets, so absent ones keep
		// their current values.
		int N = attributes.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = attributes.getIndex(i);

			// attribute indexes within the cell styleable
			switch (attr) {
			// These indexes are positions in ResourceStyleables.toggleAttrs, so the cases must
			// follow that array's order.
			case 0:
				contentLayout.setBackgroundResource(attributes.getResourceId(
						attr, R.color.list_cell_background));
				break;

			case 1:
				subtitleColor = attributes.getResourceId(attr,
						R.color.list_cell_text_selector);

				if (subtitleView != null) {
					subtitleView.setTextColor(getResources().getColorStateList(
							subtitleColor));
				}

				if (subtitle2View != null) {
					subtitle2View.setTextColor(getResources()
							.getColorStateList(subtitleColor));
				}
				break;

			case 2:
				titleColor = attributes.getResourceId(attr,
						R.color.list_cell_title_selector);

				if (titleView != null) {
					titleView.setTextColor(getResources().getColorStateList(
							titleColor));
				}
				break;

			case 3:
				headerBackground = attributes.getResourceId(attr,
						R.color.view_background);

				if (headerText != null) {
					headerText.setBackgroundResource(headerBackground);
				}
				break;

			case 4:
				headerTextColor = attributes.getResourceId(attr,
						R.color.list_cell_text);

				if (headerText != null) {
					headerText.setTextColor(getResources()
							.getColorStateList(headerTextColor));
				}
				break;

			case 5:
				separatorColor = attributes.getResourceId(attr,
						R.color.list_cell_separator);

				if (headerView != null) {
					headerView.findViewById(R.id.header_separator)
							.setBackgroundResource(separatorColor);
				}
				break;
			}
		}

		// The TypedArray must be recycled once reading is done, and nothing may be read from it
		// afterwards.
		attributes.recycle();
	}

	public final void setCellStyle(CellStyle cellStyle) {
		// Passing the current style is a no-op, so the resource lookups and visibility passes run
		// only on a change.
		if (cellStyle != this.cellStyle) {
			this.cellStyle = cellStyle;

			// Positive values are dimension resource ids. Adaptative stores WRAP_CONTENT (-2),
			// which fails the test and becomes the layout height as is.
			int height = cellStyle.heightRes > 0 ? getResources()
					.getDimensionPixelSize(cellStyle.heightRes)
					: cellStyle.heightRes;
			this.imageSize = getResources().getDimensionPixelSize(
					cellStyle.contentRes);

			int adaptativeSize = 0;
			if (CellStyle.Adaptative.equals(cellStyle)) {
				adaptativeSize = getResources().getDimensionPixelSize(
						R.dimen.cell_adaptative_size_vertical_padding);
			}

			contentLayout.getLayoutParams().height = height;

			// Only Adaptative gets vertical padding here. Other styles leave the current top and
			// bottom padding untouched.
			if (adaptativeSize > 0) {
				contentLayout.setPadding(contentLayout.getPaddingLeft(),
						adaptativeSize, contentLayout.getPaddingRight(),
						adaptativeSize);
			}

			// Every visibility rule is rerun because the new style may show or hide each optional
			// view. Views not yet inflated are skipped.
			updateSubtitleVisibility();
			updateSubtitle2Visibility();
			updateImageVisibility();
			updateTagBarVisibility();
		}
	}

	public final void setTitle(CharSequence title) {
		// An empty title never inflates the stub; it only clears a title view that already exists.
		if (!TextUtils.isEmpty(title)) {
			getTitleView().setText(title);
		} else if (titleView != null) {
			getTitleView().setText(null);
		}
		// Unlike the subtitles, the title's visibility depends only on whether it has text, not on
		// the style.
		if (titleView != null) {
			if (titleView.getText().length() > 0) {
				titleView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
			}
		}
	}

	public final TextView getTitleView() {
		if (titleView == null) {
			// A ViewStub replaces itself when inflated, so it can be found only once. The field
			// keeps the inflated view for later calls.
			titleView = (TextView) ((ViewStub) findViewById(R.id.title_stub))
					.inflate();
			titleView.setTextColor(getResources().getColorStateList(titleColor));
		}
		return titleView;
	}

	public final void setSubtitle(CharSequence subtitle) {
		if (!TextUtils.isEmpty(subtitle)) {
			getSubtitleView().setText(subtitle);
		} else if (subtitleView != null) {
			getSubtitleView().setText(null);
		}
		updateSubtitleVisibility();
	}

	public final TextView getSubtitleView() {
		if (subtitleView == null) {
			subtitleView = (TextView) ((ViewStub) findViewById(R.id.subtitle_stub))
					.inflate();
			subtitleView.setTextColor(getResources().getColorStateList(
					subtitleColor));
		}
		return subtitleView;
	}

	public final void setSubtitleMaxLines(int lines) {
		if (subtitleView == null) {
			// Inflates the view and hides it so limits can be set before any text arrives.
			// setSubtitle shows it later once the text is non-empty and the style allows it.
			getSubtitleView().setVisibility(View.GONE);
		}
		applyMaxLines(getSubtitleView(), lines);
	}

	public final void setSubtitle2MaxLines(int lines) {
		if (subtitle2View == null) {
			getSubtitle2View().setVisibility(View.GONE);
		}
		applyMaxLines(getSubtitle2View(), lines);
	}

	private static void applyMaxLines(TextView view, int lines) {
		// A value of 1 switches to single-line mode. A value of 3 keeps wrapping but caps the text
		// at three lines.
		view.setSingleLine(lines == 1);
		view.setMaxLines(lines);
	}

	private void updateSubtitleVisibility() {
		if (subtitleView != null) {
			// Visible only when the style shows subtitles and the text is non-empty, so ExtraSmall
			// hides it whatever the text.
			if (cellStyle.showSubtitle) {
				if (subtitleView.getText().length() > 0) {
					subtitleView.setVisibility(View.VISIBLE);
				} else {
					subtitleView.setVisibility(View.GONE);
				}
			} else {
				subtitleView.setVisibility(View.GONE);
			}
		}
	}

	public final void setSubtitle2(CharSequence subtitle) {
		if (!TextUtils.isEmpty(subtitle)) {
			getSubtitle2View().setText(subtitle);
		} else if (subtitle2View != null) {
			getSubtitle2View().setText(null);
		}
		updateSubtitle2Visibility();
	}

	private TextView getSubtitle2View() {
		if (subtitle2View == null) {
			subtitle2View = (TextView) ((ViewStub) findViewById(R.id.subtitle2_stub))
					.inflate();
			subtitle2View.setTextColor(getResources().getColorStateList(
					subtitleColor));
		}
		return subtitle2View;
	}

	private void updateSubtitle2Visibility() {
		if (subtitle2View != null) {
			if (cellStyle.showSubtitle2) {
				if (subtitle2View.getText().length() > 0) {
					subtitle2View.setVisibility(View.VISIBLE);
				} else {
					subtitle2View.setVisibility(View.GONE);
				}
			} else {
				subtitle2View.setVisibility(View.GONE);
			}
		}
	}

	public final AsyncImageView getImageView() {
		if (imageView == null) {
			imageView = (AsyncImageView) ((ViewStub) findViewById(R.id.image_stub))
					.inflate();
		}

		// Runs on every call, so an image hidden by hideImage becomes visible again here when the
		// style shows images.
		updateImageVisibility();

		return imageView;
	}

	public final void setImageOverlayBackground(int resId) {
		if (imageOverlay == null) {
			// The overlay is a plain view in the inflated layout, looked up once.
			// updateImageVisibility sizes it only after this lookup has run.
			imageOverlay = findViewById(R.id.image_overlay);
		}
		imageOverlay.setBackgroundResource(resId);
	}

	public final void hideImage() {
		// Overrides the style only until the next visibility pass, such as a getImageView call or
		// a style change.
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
			updateContentMargins();
		}
	}

	private void updateImageVisibility() {
		if (imageView != null) {
			if (cellStyle.showImage) {
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				// The image is a square of imageSize pixels, and the overlay gets the same size so
				// it covers the image.
				params.width = params.height = imageSize;
				imageView.setVisibility(View.VISIBLE);
				if (imageOverlay != null) {
					params = imageOverlay.getLayoutParams();
					params.width = params.height = imageSize;
					imageOverlay.setVisibility(View.VISIBLE);
				}
			} else {
				imageView.setVisibility(View.GONE);
				if (imageOverlay != null) {
					imageOverlay.setVisibility(View.GONE);
				}
			}

			updateContentMargins();
		}
	}

	public final void setDefaultImage() {
		// getImageView inflates and sizes the image view before b receives the drawable resource.
		getImageView().b(R.drawable.default_th);
	}

	public final void setTagBarColor(int color) {
		// Has no effect until setTagBarSelected(true) has inflated the tag bar.
		if (tagBar != null) {
			tagBar.setBackgroundColor(color);
		}
	}

	public final void setTagBarSelected(boolean tagBarSelected) {
		if (tagBarSelected) {
			if (tagBar == null) {
				tagBar = ((ViewStub) findViewById(R.id.tagbar_stub)).inflate();
			}
			// Selection is kept in the view tag as a Boolean, which updateTagBarVisibility
			// unboxes. The bar is inflated only here, so its tag is always set before it is read.
			tagBar.setTag(true);
		} else if (tagBar != null) {
			tagBar.setTag(false);
		}

		updateTagBarVisibility();
	}

	private void updateTagBarVisibility() {
		if (tagBar != null) {
			if (cellStyle.showTagBar) {
				// Shown only when the style allows tag bars and the bar is selected. Its height
				// matches imageSize so it lines up with the image.
				if ((Boolean) tagBar.getTag()) {
					ViewGroup.LayoutParams params = tagBar.getLayoutParams();
					params.height = imageSize;
					tagBar.setVisibility(View.VISIBLE);
				} else {
					tagBar.setVisibility(View.GONE);
				}
			} else {
				tagBar.setVisibility(View.GONE);
			}

			updateContentMargins();
		}
	}

	/**
	 * Hooks for updateContentMargins that subclasses override to report accessories. The base
	 * class reports a left element and no right one.
	 */
	protected boolean hasRightAccessory() {
		return false;
	}

	protected boolean hasLeftAccessory() {
		return true;
	}

	protected final void updateContentMargins() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textsLayout
				.getLayoutParams();
		// The texts get cellSpacing on each side that has an accessory. With the base hooks, for
		// example, the left margin is cellSpacing and the right margin is 0.
		params.leftMargin = hasLeftAccessory() ? cellSpacing
				: 0;
		params.rightMargin = hasRightAccessory() ? cellSpacing
				: 0;

		// The tag bar is indented by tagSpacing only while both it and the image are showing.
		// Otherwise its margin is left as it was.
		if (tagBar != null
				&& tagBar.getVisibility() == View.VISIBLE
				&& (imageView != null && imageView.getVisibility() != View.GONE)) {
			params = (LinearLayout.LayoutParams) tagBar.getLayoutParams();
			params.leftMargin = tagSpacing;
		}
	}

	public final void setHeader(CharSequence header) {
		// A non-empty header inflates the header on demand and shows it. An empty one hides an
		// existing header view without removing it.
		if (!TextUtils.isEmpty(header)) {
			ensureHeaderInflated();
			headerText.setText(header);
		} else if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
	}

	private void ensureHeaderInflated() {
		if (headerView == null) {
			headerView = (ViewGroup) ((ViewStub) findViewById(R.id.header_stub))
					.inflate();
			headerView.findViewById(R.id.header_separator)
					.setBackgroundResource(separatorColor);
			headerText = (TextView) headerView.findViewById(R.id.header);
			// The header copies the content's horizontal padding so its text lines up with the
			// cell text.
			headerText.setPadding(contentLayout.getPaddingLeft(), 0,
					contentLayout.getPaddingRight(), 0);
			headerText.setTextColor(getResources().getColor(headerTextColor));
			headerText.setBackgroundResource(headerBackground);
		}
		// Runs on every call, so it re-shows a header that setHeader hid.
		headerView.setVisibility(View.VISIBLE);
	}

	public final TextView getHeaderText() {
		// Inflates and shows the header, so calling this makes the header visible even when it has
		// no text.
		ensureHeaderInflated();
		return headerText;
	}

	public final void applyDefaultPadding() {
		int px = getResources().getDimensionPixelSize(R.dimen.cell_padding);
		// Sets the left and right padding only; the top and bottom keep their current values.
		contentLayout.setPadding(px, contentLayout.getPaddingTop(), px,
				contentLayout.getPaddingBottom());
	}
}
