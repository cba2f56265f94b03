/*
 * Builds a sectioned list from a definition text, looks up a title for each listed id, and opens
 * the matching page on tap. The LIST_ID argument selects one colon-separated section of that text.
 * Its part after the first comma holds groups separated by $, each with an optional header before
 * | and a dash-separated list of ids. Rows keep the text's order, and SectionAdapter turns
 * consecutive equal headers into one heading. Ids 1656 and 1658 get fixed titles and open credits
 * or the settings activity; all other ids open HtmlFragment.
 */
package com.allevan.android.goevent.modules.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;

import java.util.ArrayList;
import java.util.Locale;

public class ListFragment extends GoeventFragment implements AdapterView.OnItemClickListener {
    private SectionAdapter adapter;

    @Override
    public final String getMetricsName() {
        return getArguments() == null ? "NO_ANALYTICS" : String.format(Locale.US, "/schedule/htmllist/%s", getArguments()
                .getInt("com.allevan.android.goevent.extra.LIST_ID", -1));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // LIST_ID counts from 1. A missing value becomes -1, which leads to the empty state.
        final int listId = getArguments().getInt("com.allevan.android.goevent.extra.LIST_ID", -1);
        final View view = inflater.inflate(R.layout.go_syncing_list, container, false);

        // Retrieve the items of each section from the list definitions text
        final ArrayList<ListEntry> items = new ArrayList<ListEntry>();
        if (listId != -1) {
            final String[] sections = TextManager.getInstance(getActivity().getApplicationContext())
                    .getTextOfType(20051, 0, getActivity().getApplicationContext()).split(":");
            // Trace: with definition "a,Info|12-13$14:b,..." and LIST_ID 1, the section is
            // "a,Info|12-13$14". section[1] is "Info|12-13$14", which yields ids 12 and 13 under
            // header Info and id 14 with no header.
            if (sections.length > listId - 1) {
                final String[] section = sections[listId - 1].split(",");
                String header = null;
                // A section without a comma has no items, so the list stays empty.
                if (section.length > 1) {
                    // $ and | are regex metacharacters, so they are escaped for split.
                    final String[] sectionItems = section[1].split("\\$");
                    if (sectionItems.length > 0) {
                        for (final String sectionItem : sectionItems) {
                            final String[] sectionItemSplit = sectionItem.split("\\|");
                            if (sectionItemSplit.length > 1) {
                                header = sectionItemSplit[0];
                                addEntries(sectionItemSplit[1].split("-"), header, items);
                            } else {
                                // A group without | gets a null header, so its rows show no
                                // heading.
                                addEntries(sectionItemSplit[0].split("-"), null, items);
                            }
                        }
                    }
                }
            }
        }

        adapter = new SectionAdapter(getActivity(), items);
        final ListView list = (ListView) view.findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // The list is empty when LIST_ID is missing, when the section is absent or has no items,
        // or when no id produced a title.
        if (items.size() == 0) {
            list.setVisibility(View.GONE);
            final StatefulView emptyView = (StatefulView) view.findViewById(R.id.stateful_view);
            emptyView.setEmptyText(TextManager.getInstance(getActivity().getApplicationContext()).getText(50700));
            emptyView.setEmptyImage(R.drawable.design_general_empty);
            emptyView.setState(667);
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Appends one entry per numeric id with a non-empty title, keeping the given order. Blank or
     * non-numeric tokens, such as the empty one in "12--13", are skipped.
     */
    private void addEntries(final String[] sectionItemData, final String header, final ArrayList<ListEntry> items) {
        final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

        if (sectionItemData.length > 0) {
            for (final String item : sectionItemData) {

                int id = -1;

                try {
                    id = Integer.parseInt(item);
                } catch (final Exception e) {

                    continue;
                }

                String text = null;
                // These two ids take their titles from fixed texts rather than from the type 5
                // lookup used for all other ids.
                switch (id) {
                    case 1658:
                        text = textManager.getText(139);
                        break;
                    case 1656:
                        text = textManager.getText(140);
                        break;
                    default:
                        text = textManager.getTextOfType(id, 5, getActivity().getApplicationContext());
                        break;
                }

                if (TextUtils.isEmpty(text) == false) {
                    items.add(new ListEntry(header, text, id));
                }
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        final ListEntry entry = adapter.getItem(position);
        if (entry != null) {
            final Bundle args = new Bundle();
            // The switch below sets exactly one of fragment and startIntent.
            Class fragment = null;
            Intent startIntent = null;
            switch (entry.getId()) {
                case 1656:
                    fragment = CreditsFragment.class;
                    break;
                case 1658:
                    startIntent = new Intent(getActivity().getApplicationContext(), SettingsListActivity.class);
                    // Opens settings as a modal activity instead of pushing a fragment.
                    startIntent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
                    break;

                default:
                    // HtmlFragment reads this ID both to load its page and to build its analytics
                    // path.
                    args.putInt("com.allevan.android.goevent.extra.ID", entry.getId());
                    fragment = HtmlFragment.class;
                    break;
            }

            if (startIntent != null) {
                startActivity(startIntent);
            } else {
                presentFragment(this, fragment, args);
            }
        }
    }
}
