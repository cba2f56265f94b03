// Stand-in for ActionBar-PullToRefresh's PullToRefreshAttacher, old "attacher" API (library not
// served by any registry): pulling a registered view down from its top (its touches are seen as the
// window gets them, before the view's children) shows a header over the top
// of the window with the pull text, then the release text past a third of the view's height;
// releasing there shows the refreshing text and calls the view's OnRefreshListener, until
// setRefreshComplete() hides the header.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.WeakHashMap;

public class PullToRefreshAttacher {

	public interface OnRefreshListener {
		void onRefreshStarted(View view);
	}

	/** The header shown while pulling and refreshing, with its three texts. */
	public static class HeaderTransformer {
		/**
		 * The library's HeaderTransformer is abstract and is told of each stage of a pull, and its
		 * text setters belong to DefaultHeaderTransformer; here one concrete class only holds the
		 * three texts.
		 */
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
	/** The view a pull started over, and where the finger went down. */
	private View pulled;
	private float downY;

	protected PullToRefreshAttacher(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
		// The window's touches pass here first: a list's clickable rows would take them from the list.
		final Window.Callback callback = activity.getWindow().getCallback();
		activity.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
				new Class<?>[] { Window.Callback.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if ("dispatchTouchEvent".equals(method.getName())) {
							onWindowTouch((MotionEvent) args[0]);
						}
						try {
							return method.invoke(callback, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				}));
	}

	public HeaderTransformer getHeaderTransformer() {
		return headerTransformer;
	}

	public void addRefreshableView(View view, OnRefreshListener listener) {
		refreshableViews.put(view, listener);
	}

	public void removeRefreshableView(View view) {
		refreshableViews.remove(view);
		if (pulled == view) {
			pulled = null;
		}
	}

	/** A touch as the window gets it, before any view: a pull starts over a shown registered view at its top. */
	private void onWindowTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pulled = null;
			Rect shown = new Rect();
			for (View view : refreshableViews.keySet()) {
				if (view.getGlobalVisibleRect(shown) && shown.contains((int) event.getX(), (int) event.getY()) && isAtTop(view)) {
					pulled = view;
					downY = event.getY();
				}
			}
		} else if (pulled != null && !refreshing) {
			boolean pastThreshold = event.getY() - downY > pulled.getHeight() / 3f;
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (event.getY() - downY > ViewConfiguration.get(pulled.getContext()).getScaledTouchSlop()) {
					showHeader(pastThreshold ? headerTransformer.releaseText : headerTransformer.pullText);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (event.getAction() == MotionEvent.ACTION_UP && pastThreshold) {
					startRefresh(pulled);
				} else {
					hideHeader();
				}
				pulled = null;
				break;
			}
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
			// The header here is a plain centred bar of text, while the library's default header
			// also shows the pull's progress and the running refresh with a progress bar.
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
