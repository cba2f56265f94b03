/*
 * Hosts a set of child fragments as swipeable pages. buildTabArguments packs tab titles and
 * classes into a FragmentLaunch, and onCreateView instantiates one fragment per class by
 * reflection and wires them into a ViewPager and PageIndicator, or shows an empty state when there
 * are none. Only the selected tab is kept ready: onPageSelected moves the ready flag, while
 * setReady, clearReady and menu selection are forwarded to the tab indexed by currentTab.
 */
package com.allevan.android.goevent.goframework;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.pager.PageIndicator;
import com.allevan.android.goevent.gcframework.pager.TitledFragmentPagerAdapter;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.model.FragmentLaunch;

public class TabsFragment extends GoeventFragment implements ViewPager.OnPageChangeListener {

	private static final String logTag = TabsFragment.class.getSimpleName();

	/**
	 * Built in onCreateView; its indices match the titles given to the adapter.
	 */
	private GoeventFragment tabs[];
	/**
	 * Index of the page that holds the ready flag; starts at the first page.
	 */
	private int currentTab = 0;

	public static final FragmentLaunch buildTabArguments(String names[], Class<?>[] classNames) {
		// Titles and classes are paired by index, so the two arrays must have the same length.
		if (names.length != classNames.length) {
			throw new IllegalArgumentException("names, classNames and Bundles are not the same length");
		}
		
		FragmentLaunch fragment = new FragmentLaunch(TabsFragment.class);
		Bundle args = new Bundle();
		args.putStringArray("com.allevan.android.goevent.activity.fragment.TAB_NAMES", names);
		args.putSerializable("com.allevan.android.goevent.activity.fragment.TAB_CLASSES", classNames);
		// No per-tab bundles are stored, so instantiateTabs leaves every tab without arguments.
		args.putParcelableArray("com.allevan.android.goevent.activity.fragment.TAB_BUNDLES", null);
		fragment.arguments = args;
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.go_tabs_paged, container, false);

		final Bundle args = getArguments();
		String names[] = null;
		if (args != null) {
			names = args.getStringArray("com.allevan.android.goevent.activity.fragment.TAB_NAMES");
		}
		// Tabs are rebuilt each time the view is created.
		tabs = this.instantiateTabs();

		// With no tab classes, the empty text and image are shown and the tab strip is hidden.
		if (tabs.length <= 0) {
			StatefulView statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
			statefulView.setEmptyText(TextManager.getInstance(getActivity()).getText(50700));
			statefulView.setEmptyImage(R.drawable.design_general_empty);
			statefulView.setState(667);
			view.findViewById(R.id.tab).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.stateful_view).setVisibility(View.GONE);
			TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), names, tabs);			
			ViewPager pager = (ViewPager) view.findViewById(R.id.tabpage_pager);
			pager.setAdapter(adapter);
			PageIndicator indicator = (PageIndicator) view.findViewById(R.id.tabpage_indicator);
			indicator.setViewPager(pager);
			// This fragment listens to page changes so it can move the ready flag.
			indicator.addOnPageChangeListener(this);
			
			// Set the ready on the first one
			tabs[0].setReady();
		}
		
		return view;
	}
	
    /**
     * Each class needs a public no-argument constructor; if an instantiation or cast fails, the
     * error is logged and the remaining slots stay null. A non-null bundle array must be at least
     * as long as the class array.
     */
    private GoeventFragment[] instantiateTabs() {
    	final Bundle args = getArguments();
    	GoeventFragment tabs[] = null;
		if (args != null) {
			Object tabClasses[] = (Object[]) args.getSerializable("com.allevan.android.goevent.activity.fragment.TAB_CLASSES");
			Parcelable tabsArguments[] = args.getParcelableArray("com.allevan.android.goevent.activity.fragment.TAB_BUNDLES");

			tabs = new GoeventFragment[tabClasses.length];
			try {
				for (int i = 0; i < tabClasses.length; i++) {
					GoeventFragment tab = (GoeventFragment) ((Class<?>) tabClasses[i]).getConstructor().newInstance();
					if (tabsArguments != null) {
						tab.setArguments((Bundle) tabsArguments[i]);
					}
					tabs[i] = tab;
				}
			} catch (Exception e) {
				Log.e(TabsFragment.class.getSimpleName(), "Error getting items", e);
			}
		}
		return tabs;
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The current tab gets first chance at the item; default handling applies when it declines
		// or no tab is available.
		GoeventFragment fragment = (tabs != null && currentTab < tabs.length) ? tabs[currentTab] : null;
		if (fragment != null && fragment.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onPageSelected(int currentTab) {	// Called when the new page is effectively selected
		// Out-of-range pages and reselection are ignored. Example: with 3 tabs and currentTab 0,
		// selecting page 2 clears tab 0, readies tab 2 and stores 2.
		if (tabs.length > 0 && tabs.length > currentTab && this.currentTab != currentTab) {
	    	tabs[this.currentTab].clearReady();
			tabs[currentTab].setReady();
			this.currentTab = currentTab;
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
    /**
     * Expects tabs to be built; onPageSelected keeps currentTab in range.
     */
    private GoeventFragment currentFragment() {
    	return tabs[currentTab];
    }
    
    /**
     * Disables the standard analytics for this fragment.
     */
    @Override
    public final String getMetricsName() {
    	return "NO_ANALYTICS";
    }
    
    /*
     *  (non-Javadoc)
     * @see com.allevan.android.goevent.goframework.GoeventFragment#setReady()
     */
    @Override
    public final void setReady() {
    	super.setReady();
    	
    	// Child tabs are readied only while attached to an activity.
    	if (getActivity() != null) {
	    	GoeventFragment fragment = currentFragment();
	    	if (fragment != null) {
	    		fragment.setReady();
	    	}
    	}
    }
    
    /*
     *  (non-Javadoc)
     * @see com.allevan.android.goevent.goframework.GoeventFragment#clearReady()
     */
    @Override
    public final void clearReady() {
    	// Clearing is forwarded without the activity check that setReady uses.
    	super.clearReady();
    	
    	GoeventFragment fragment = currentFragment();
    	if (fragment != null) {
    		fragment.clearReady();
    	}
    }
}
