/*
 * Base view that lays out a day title, a close button, hour column headers, venue row headers and
 * the content grid in a RelativeLayout. The constructor creates every child and registers the
 * headers and grid with one ScrollSynchronizer. bindAdapters then gives each of those three its
 * adapter and the shared dimensions, adds the grid and calls the subclass's layoutContent, which
 * can use the add methods to place the other children. After the first layout, a posted task
 * refreshes the three scrolling children and marks the view laid out.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.gcframework.util.ScrollSynchronizer;
import com.allevan.android.goevent.gcframework.view.ScrollResettable;
import com.allevan.android.goevent.modules.timeline.adapter.CellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;

import java.util.Date;

public abstract class TimelineView extends RelativeLayout implements ScrollResettable {

    private Runnable layoutTask = new TimelineLayoutTask(this);

    protected TimelineGridView gridView;

    private HorizontalTimelineView columnHeaderView;
    private TimelineVenueHeaderView rowHeaderView;
	private TextView dayTitle;
	private ImageView closeButton;

    /**
     * Built from resources; the row height comes from the row header height resource, and the
     * close height is the close icon's intrinsic height.
     */
    protected TimelineDimensions dimensions;

    protected ScrollSynchronizer scrollSynchronizer;

    /**
     * Set true only in finishLayout; until then every onLayout posts the layout task again.
     */
    protected boolean laidOut;

    public TimelineView(Context context) {
        super(context);

        this.closeButton = new ImageView(context);
        // The icon must be set before dimensions are built, since its intrinsic height becomes the
        // close height.
        this.closeButton.setImageDrawable(new ColorStateBitmapDrawable(getResources(), R.drawable.timeline_close));
        
        this.laidOut = false;

        this.scrollSynchronizer = new ScrollSynchronizer();

        this.dimensions = new TimelineDimensions(
                this.getResources().getDimensionPixelSize(R.dimen.timeline_row_header_height),
                this.getResources().getDimensionPixelSize(R.dimen.timeline_row_header_width),
                this.getResources().getDimensionPixelSize(R.dimen.timeline_column_header_height),
                this.getResources().getDimensionPixelSize(R.dimen.timeline_column_header_width),
                this.closeButton.getDrawable().getIntrinsicHeight()
        );

        this.columnHeaderView = new HorizontalTimelineView(context);
        this.rowHeaderView = new TimelineVenueHeaderView(context);
        this.gridView = new TimelineGridView(context);
        this.gridView.setOwner(this);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dayTitle = (TextView) inflater.inflate(R.layout.timeline_day, this, false);
        
        // The headers and grid share one synchronizer, so scrolling one of them is passed to the
        // others as its listeners.
        this.scrollSynchronizer.addListener(this.columnHeaderView);
        this.scrollSynchronizer.addListener(this.rowHeaderView);
        this.scrollSynchronizer.addListener(this.gridView);
    }
    
    public final void setDayTitle(Date date) {
    	this.dayTitle.setText(DateFormatter.format(getContext(), DateFormatPattern.dMMM, date));
    }

    public void bindAdapters(HeaderAdapter columnHeaders, HeaderAdapter rowHeaders, CellAdapter cells) {
        this.columnHeaderView.setContent(columnHeaders, this.dimensions);
        this.rowHeaderView.setContent(rowHeaders, this.dimensions);
        this.gridView.setContent(cells, this.dimensions);

        // The grid is offset to start right of the row headers and below the column headers.
        LayoutParams gridLayoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                this.dimensions.getRowHeaderWidth(), this.dimensions.getColumnHeaderHeight());
        this.addView(this.gridView, gridLayoutParams);

        this.layoutContent();
    }

    protected final void addColumnHeader() {
        LayoutParams headerLayoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dimensions.getColumnHeaderHeight(),
                this.dimensions.getRowHeaderWidth(), 0);
        this.addView(this.columnHeaderView, headerLayoutParams);
    }

    protected final void addRowHeader() {
        // Row headers start below the day title, which fills the top-left corner at the close
        // button's height.
        LayoutParams headerLayoutParams = createLayoutParams(this.dimensions.getRowHeaderWidth(), ViewGroup.LayoutParams.MATCH_PARENT,
                0, this.dimensions.getCloseHeight());
        this.addView(this.rowHeaderView, headerLayoutParams);
    }
    
    protected final void addDayTitle() {
        LayoutParams headerLayoutParams = createLayoutParams(
        		this.dimensions.getRowHeaderWidth(),
        		this.dimensions.getCloseHeight(),
        		0, 0);
        this.addView(this.dayTitle, headerLayoutParams);
    }
    
    protected final void addCloseButton() {
    	RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    	closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(this.closeButton, closeLayoutParams);
    }
    
    /**
     * Margins are set only on the left and top, so positions are offsets from the parent's
     * top-left corner.
     */
    private static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }
    
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Finishing the layout has to wait until the children are laid out, so it is posted to the message queue
		// until it has run once.
		if (!this.laidOut) {
			// Several layouts before the task runs can post it more than once, so finishLayout may
			// run more than once.
			this.post(this.layoutTask);
		}
	}
    
    /**
     * Runs after the children have sizes, then sets laidOut so later layouts stop posting the
     * task.
     */
    protected void finishLayout() {
    	this.columnHeaderView.refreshLayout();
        this.rowHeaderView.refreshLayout();
        this.gridView.refreshLayout();
        this.laidOut = true;
    }

    /**
     * Empty hooks that subclasses can override; AbstractTimelineFragment calls them from onStop
     * and onResume.
     */
    public void onHidden() {
    }

    public void onShown() {
    }

    @Override
    public final void resetScroll() {
        // Only the two header views are flung, each with zero velocity.
        this.rowHeaderView.fling(0);
        this.columnHeaderView.fling(0);
    }

    protected abstract void layoutContent();

    public final TimelineGridView getGridView() {
        return gridView;
    }

	public final void setCloseListener(OnClickListener closeListener) {
		this.closeButton.setOnClickListener(closeListener);
	}
}
