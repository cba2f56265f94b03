/*
 * Lays out eight invisible text rows and fills them with upper-cased names in two interleaved
 * sets: parity 0 uses rows 0, 2, 4 and 6, and parity 1 uses rows 1, 3, 5 and 7. Each set is packed
 * into four lines no wider than the view, then revealed row by row after random delays. The packed
 * lines and the started flags are saved and restored so the reveal can run again after recreation.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.LanguageManager;

import java.util.LinkedList;
import java.util.List;

public class NamesAnimatedView extends LinearLayout {
	
	TextView[] textViews = new TextView[8];
	
	String[] lines = new String[8];
	
	private boolean sourceAnimStarted = false, comparedAnimStarted = false;

	public NamesAnimatedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		createViews();
	}

	private void createViews() {
		LayoutInflater i = LayoutInflater.from(getContext());
		// Odd rows use the source name layout and even rows the compared name layout; equal
		// weights make the eight rows share the height.
		for(int child=0; child<8; child++) {
			TextView t;
			if(child % 2 == 1) {
				t = (TextView) i.inflate(R.layout.music_recommender_source_name, this, false);
			} else {
				t = (TextView) i.inflate(R.layout.music_recommender_compared_name, this, false);
			}
			t.setVisibility(INVISIBLE);
			textViews[child] = t;
			LayoutParams params = (LayoutParams) t.getLayoutParams();
			params.weight = 1.0f;
			addView(t);
		}
	}
	
	public final void showComparedNames(List<String> names) {
		animateNames(1, names);
		comparedAnimStarted = true;
	}
	
	public final void showSourceNames(List<String> names) {
		animateNames(0, names);
		sourceAnimStarted = true;
	}
	
	/**
	 * Null or empty input leaves the rows untouched and schedules nothing; working on a copy keeps
	 * the caller's list intact.
	 */
	private void animateNames(int parity, List<String> names) {
		if(names == null || names.isEmpty()) return;
		List<String> copy = new LinkedList<String>(names);
		TextView tw = textViews[parity];
		TextPaint paint = tw.getPaint();
		String separator = "          ";
		float sepWidth = paint.measureText(separator);
		// The first row's width is the limit; before layout it is zero, which allows just one name
		// per line.
		float lineWidth = textViews[0].getWidth();
		
		StringBuilder[] builders = new StringBuilder[4];
		for(int b=0; b<builders.length; b++) {
			builders[b] = new StringBuilder();
		}
		float[] runningTotals = new float[4];
		boolean appendedSomething;
		// Deals names round-robin onto four lines. The first name on a line is always taken
		// whatever its width; later names are added only if the line plus separator plus name
		// stays under the limit. Once the next name fits on no line, a pass adds nothing and that
		// name and all after it are dropped.
		do {
			appendedSomething = false;
			for(int i=0; i<4 && !copy.isEmpty(); i++) {
				if(builders[i].length() == 0) {
					String toAppend = copy.remove(0).toUpperCase(LanguageManager.from(getContext()).getLocale());
					builders[i].append(toAppend);
					float width = paint.measureText(toAppend);
					runningTotals[i] = width;
					appendedSomething = true;
				} else {
					String toAppend = copy.get(0).toUpperCase(LanguageManager.from(getContext()).getLocale());
					float width = paint.measureText(toAppend);
					if(runningTotals[i] + width + sepWidth < lineWidth) {
						copy.remove(0);
						builders[i].append(separator).append(toAppend);
						runningTotals[i] += sepWidth + width;
						appendedSomething = true;
					} 
				}
			}
		} while(appendedSomething);
		
		for(int o = parity; o < 8; o+=2) {
			// Line b of the set goes to row parity plus twice b.
			lines[o] = builders[(o-parity)/2].toString();
		}
		scheduleNameAnimations(parity);
	}
	
	
	private void scheduleNameAnimations(int parity) {
		for(int i = parity; i < 8; i+= 2) {
			// Delay is 500 ms plus a random multiple of 200 from 0 to 9 times, so between 500 and
			// 2300 ms.
			long delay = 500 + Math.round(Math.floor(Math.random()*10))*200;
			postDelayed(new NameAnimationRunnable(this, i, parity), delay);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The parent state is discarded and a plain Bundle is returned, which the restore side
		// casts back.
		super.onSaveInstanceState();
		Bundle b = new Bundle();
		b.putStringArray("linseText", lines);
		b.putBoolean("sourceAnimStarted", sourceAnimStarted);
		b.putBoolean("comparedAnimStarted", comparedAnimStarted);
		return b;
	}


	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The superclass accepts only its own state type, so it gets EMPTY_STATE instead of the
		// bundle.
		super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
		Bundle b = (Bundle) state;
		this.lines = b.getStringArray("linseText");
		sourceAnimStarted = b.getBoolean("sourceAnimStarted");
		comparedAnimStarted = b.getBoolean("comparedAnimStarted");
		
		if(sourceAnimStarted) {
			scheduleNameAnimations(1);
		}
		if(comparedAnimStarted) {
			scheduleNameAnimations(0);
		}
	}
	
	

}
