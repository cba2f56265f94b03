/*
 * Shows the chosen tag as a color swatch with an upper-cased label, and opens a popup list to
 * change it. initView inflates the button, builds the popup around a ListView and registers this
 * view for both button clicks and list item clicks. setTagSource then loads tags from the
 * TagFilterQuery and sets up the label, adapter and popup size, or hides the view when there are
 * no tags. A pick in the list writes the tag back to the query and then calls the VoidCallback.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

import java.util.ArrayList;

/**
 * Custom button view that will allow tag selection for resources.
 * 
 * 
 */
public class GOTagPickerView extends LinearLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    // //////////////////////////////////////////////////////////////////////////////////////////
    // Instance Variables
    // //////////////////////////////////////////////////////////////////////////////////////////
    TagFilterQuery tagSource;
    private View colorView;
    private TextView tagLabel;
    /**
     * Built once in initView. Its content view is the ListView whose adapter setTagSource
     * replaces.
     */
    private PopupWindow popupWindow;
    /**
     * The list as the query returned it. Popup positions index straight into it, and an entry may
     * be null, which is handled as no tag.
     */
    private ArrayList<Tag> tags;
    private VoidCallback tagSelectionListener;
    /**
     * Created by setTagSource; onClick refreshes it each time the popup opens.
     */
    private TagPickerAdapter tagAdapter;

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////////////////////////
    public GOTagPickerView(Context context) {
        super(context);
        initView(context);
    }

    public GOTagPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Public
    // //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // A click toggles the popup. On opening, the view is marked selected and redrawn, and the
        // adapter is notified so the rows rebind.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        else {
            popupWindow.showAsDropDown(this);
            setSelected(true);
            invalidate();
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tag tag = tags.get(position);

        // A null tag clears the swatch to transparent and labels the button with the text for id
        // 51300 in upper case.
        colorView.setBackgroundColor((tag != null) ? tag.color : Color.TRANSPARENT);
        tagLabel.setText((tag != null) ? tag.title.toUpperCase()
                : TextManager.getInstance(getContext()).getText(51300)
                .toUpperCase());

        popupWindow.dismiss();

        // The query is updated before the callback runs, so the listener sees the new tag.
        tagSource.setSelectedTag(tag);
        tagSelectionListener.execute();
    }


    public final void setTagSource(TagFilterQuery q, VoidCallback l) {
        tagSource = q;
        tagSelectionListener = l;

        tags = q.getTags();

        if (tags != null && tags.size() != 0) {
            // If selected tag from source no longer exists, set it as null
            if (!tags.contains(tagSource.getSelectedTag())) {
                tagSource.setSelectedTag((Tag) null);
            }

            Tag selectedTag = tagSource.getSelectedTag();

            // Setup defaults UI
            colorView.setBackgroundColor((selectedTag != null) ? selectedTag.color
                    : Color.TRANSPARENT);
            // The label uses the selected tag's title first, then the query's own title, then the
            // text for id 51300, each upper-cased.
            tagLabel
                    .setText((selectedTag != null) ? selectedTag.title.toUpperCase()
                            : ((tagSource.getTitle(getContext()) == null) ? TextManager
                            .getInstance(getContext())
                            .getText(51300)
                            .toUpperCase() : tagSource
                            .getTitle(getContext())
                            .toUpperCase()));

            // Setup popup
            ListView list = (ListView) popupWindow.getContentView();
            tagAdapter = new TagPickerAdapter(this, getContext(), tags);
            list.setAdapter(tagAdapter);

            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getMetrics(metrics);

            int padding = getResources().getDimensionPixelSize(R.dimen.tagpicker_padding);
            // Popup width is half the screen width minus twice the padding: a 1080 px screen with
            // 16 px padding gives 508 px.
            popupWindow.setWidth((metrics.widthPixels / 2)
                    - (padding * 2));

            int listItemheight = getResources()
                    .getDimensionPixelSize(R.dimen.tagpicker_list_height);
            int maxHeight = metrics.heightPixels / 2;

            // The popup grows with the list up to half the screen height. For example, 30 items of
            // 48 px need 1440 px, which exceeds the 960 px limit of a 1920 px screen. The height
            // is then capped at 960 and the list scrolls.
            if (listItemheight * tags.size() > maxHeight) {
                popupWindow.setHeight(maxHeight);
            }
            else {
                popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            }

        }
        else {
            // With no tags the button disappears; GOFilterBarView checks this to decide whether to
            // hide its bar.
            setVisibility(GONE);
        }
    }



    // //////////////////////////////////////////////////////////////////////////////////////////
    // Private
    // //////////////////////////////////////////////////////////////////////////////////////////
    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.go_tag_picker_button, this);

        setOrientation(HORIZONTAL);
        // The fixed tagpicker_width and full parent height travel with the view when a parent adds
        // it without params.
        setLayoutParams(new LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.tagpicker_width), LayoutParams.MATCH_PARENT));
        setPadding(
                getResources().getDimensionPixelSize(R.dimen.tagpicker_padding),
                0,
                getResources().getDimensionPixelSize(R.dimen.tagpicker_padding),
                0);
        setBackgroundResource(R.drawable.tag_picker_background_selector);

        this.colorView = findViewById(R.id.go_tag_picker_color);
        this.tagLabel = (TextView) findViewById(R.id.go_tag_picker_tag);

        // Setup main view
        setOnClickListener(this);

        // Setup popup
        ListView list = new ListView(context, null, R.style.Goevent_Widget_TagListView);
        // List rows use the same selector drawable as the button background.
        list.setSelector(R.drawable.tag_picker_background_selector);
        list.setOnItemClickListener(this);

        this.popupWindow = new PopupWindow(list);
        this.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.tagpickercontainer_background));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // Every way the popup closes goes through TagPickerDismissListener, which receives this
        // view.
        this.popupWindow.setOnDismissListener(new TagPickerDismissListener(this));
    }
}
