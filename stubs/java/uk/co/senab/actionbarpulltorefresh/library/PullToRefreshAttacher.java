// Stand-in for ActionBar-PullToRefresh's PullToRefreshAttacher, old "attacher" API (library not
// served by any registry): pulling a registered view down from its top shows a header over the top
// of the window with the pull text, then the release text past a third of the view's height;
// releasing there shows the refreshing text and calls the view's OnRefreshListener, until
// setRefreshComplete() hides the header.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class PullToRefreshAttacher {

	public interface OnRefreshListener {
		void onRefreshStarted(View view);
	}

	/** The header shown while pulling and refreshing, with its three texts. */
	public static class HeaderTransformer {
		private CharSequence pullText;
		private CharSequence releaseText;
		private CharSequence refreshingText;
		WeakReference<TextView> headerRef = new WeakReference<TextView>(null);

		public void setPullText(CharSequence text) {
			pullText = text;
		}

		public void setReleaseText(CharSequence text) {
			releaseText = text;
		}

		public void setRefreshingText(CharSequence text) {
			refreshingText = text;
		}
	}

	private final WeakReference<Activity> activityRef;
	private final HeaderTransformer headerTransformer = new HeaderTransformer();
	private final WeakHashMap<View, OnRefreshListener> refreshableViews = new WeakHashMap<View, OnRefreshListener>();
	private boolean refreshing;

	protected PullToRefreshAttacher(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	public HeaderTransformer getHeaderTransformer() {
		return headerTransformer;
	}

	public void addRefreshableView(final View view, OnRefreshListener listener) {
		refreshableViews.put(view, listener);
		view.setOnTouchListener(new View.OnTouchListener() {
			private float downY = -1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (refreshing) {
					return false;
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = isAtTop(v) ? event.getY() : -1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (downY >= 0 && event.getY() - downY > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
						showHeader(pastThreshold(v, event) ? headerTransformer.releaseText : headerTransformer.pullText);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (downY >= 0 && event.getAction() == MotionEvent.ACTION_UP && pastThreshold(v, event)) {
						startRefresh(v);
					} else {
						hideHeader();
					}
					downY = -1;
					break;
				}
				return false;
			}

			private boolean pastThreshold(View v, MotionEvent event) {
				return event.getY() - downY > v.getHeight() / 3f;
			}
		});
	}

	public void removeRefreshableView(View view) {
		if (refreshableViews.remove(view) != null) {
			view.setOnTouchListener(null);
		}
	}

	public void setRefreshComplete() {
		refreshing = false;
		hideHeader();
	}

	private void hideHeader() {
		TextView header = headerTransformer.headerRef.get();
		if (header != null) {
			header.setVisibility(View.GONE);
		}
	}

	private void startRefresh(View view) {
		refreshing = true;
		showHeader(headerTransformer.refreshingText);
		OnRefreshListener listener = refreshableViews.get(view);
		if (listener != null) {
			listener.onRefreshStarted(view);
		}
	}

	/** Shows the text in the header, which is made on first use. */
	private void showHeader(CharSequence text) {
		Activity activity = activityRef.get();
		TextView header = headerTransformer.headerRef.get();
		if (header == null && activity != null) {
			header = new TextView(activity);
			header.setGravity(Gravity.CENTER);
			header.setBackgroundColor(Color.DKGRAY);
			header.setTextColor(Color.WHITE);
			int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
			header.setPadding(padding, padding, padding, padding);
			((ViewGroup) activity.getWindow().getDecorView()).addView(header, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			headerTransformer.headerRef = new WeakReference<TextView>(header);
		}
		if (header != null) {
			header.setText(text);
			header.setVisibility(View.VISIBLE);
		}
	}

	private static boolean isAtTop(View view) {
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			return list.getChildCount() == 0
					|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return view.getScrollY() <= 0;
	}
}
