/*
 * Shows rows where each list item is a group of ClickLayout entries: a group of one fills a
 * single-entry layout, and a longer group fills a container with one child row per entry. Each
 * entry shows an optional icon, a title, a subtitle or an arrow, and clicking it reports the
 * entry's id to the OnRowClickListener given to the constructor. Child rows inside a container are
 * reused when their count already matches and inflated otherwise.
 */
package com.pelverix.wxshare.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelverix.wxshare.R;
import com.pelverix.wxshare.model.ClickLayout;

import java.util.List;

public class ClickLayoutAdapter extends BaseListAdapter<List<ClickLayout>> {

    /**
     * May be null, in which case clicks are ignored.
     */
    private OnRowClickListener listener;

    public ClickLayoutAdapter(Context context, List<List<ClickLayout>> items, OnRowClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A group of one entry gives type 0 and a group of two gives type 1. Each group must hold
        // at least one entry, since the single-entry path reads index 0.
        return items.get(position).size() - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        List<ClickLayout> clickLayouts = items.get(position);

        if (convertView == null) {
            // A type above 0 means more than one entry, which gets the container layout.
            if (getItemViewType(position) > 0) {
                convertView = inflater.inflate(R.layout.item_click_layout_more, null);
            } else {
                convertView = inflater.inflate(R.layout.item_click_layout, null);
            }
        }

        if (getItemViewType(position) > 0) {
            LinearLayout container = (LinearLayout) ViewFinder.findView(convertView, R.id.container);
            // A recycled container that already has one child per entry is refilled in place.
            // Otherwise a new child row is inflated and appended for every entry.
            if (container.getChildCount() == clickLayouts.size()) {

                for (int i = 0; i < clickLayouts.size(); i++) {
                    View itemView = container.getChildAt(i);

                    ImageView img = (ImageView) itemView.findViewById(R.id.image);
                    TextView title = (TextView) itemView.findViewById(R.id.title);
                    TextView title_sub = (TextView) itemView.findViewById(R.id.title_sub);
                    ImageView arrow = (ImageView) itemView.findViewById(R.id.arrow);

                    // A resource id of 0 or less means no icon, so the image is removed from the
                    // layout.
                    if (clickLayouts.get(i).getImageRes() <= 0) {
                        img.setVisibility(View.GONE);
                    } else {
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(clickLayouts.get(i).getImageRes());
                    }

                    title.setText(clickLayouts.get(i).getTitle());
                    title_sub.setText(clickLayouts.get(i).getTitle_sub());

                    // The arrow shows only when the subtitle is empty, so an entry shows either
                    // its subtitle or an arrow.
                    if (!TextUtils.isEmpty(clickLayouts.get(i).getTitle_sub())) {
                        arrow.setVisibility(View.GONE);
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                    }

                    // Every child except the last gets a visible divider. For three entries,
                    // children 0 and 1 show one.
                    if (i != clickLayouts.size() - 1) {
                        View divider = itemView.findViewById(R.id.divider);
                        divider.setVisibility(View.VISIBLE);
                    }
                    // Each child gets its own listener holding that entry's id, so the callback
                    // tells entries apart by id, not by position.
                    itemView.setOnClickListener(new RowClickListener(clickLayouts.get(i).getId()));
                }
            } else {
                for (int i = 0; i < clickLayouts.size(); i++) {
                    View itemView = inflater.inflate(R.layout.item_base_click, null);
                    container.addView(itemView);

                    ImageView img = (ImageView) itemView.findViewById(R.id.image);
                    TextView title = (TextView) itemView.findViewById(R.id.title);
                    TextView title_sub = (TextView) itemView.findViewById(R.id.title_sub);
                    ImageView arrow = (ImageView) itemView.findViewById(R.id.arrow);

                    if (clickLayouts.get(i).getImageRes() <= 0) {
                        img.setVisibility(View.GONE);
                    } else {
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(clickLayouts.get(i).getImageRes());
                    }

                    title.setText(clickLayouts.get(i).getTitle());
                    title_sub.setText(clickLayouts.get(i).getTitle_sub());

                    if (!TextUtils.isEmpty(clickLayouts.get(i).getTitle_sub())) {
                        arrow.setVisibility(View.GONE);
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                    }

                    if (i != clickLayouts.size() - 1) {
                        View divider = itemView.findViewById(R.id.divider);
                        divider.setVisibility(View.VISIBLE);
                    }
                    itemView.setOnClickListener(new RowClickListener(clickLayouts.get(i).getId()));
                }
            }
        } else {

            // A single-entry row is the whole clickable item, so its listener goes on convertView.
            ImageView img = (ImageView) ViewFinder.findView(convertView, R.id.image);
            TextView title = (TextView) ViewFinder.findView(convertView, R.id.title);
            TextView title_sub = (TextView) ViewFinder.findView(convertView, R.id.title_sub);
            ImageView arrow = (ImageView) ViewFinder.findView(convertView, R.id.arrow);

            if (clickLayouts.get(0).getImageRes() <= 0) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                img.setImageResource(clickLayouts.get(0).getImageRes());
            }

            title.setText(clickLayouts.get(0).getTitle());
            title_sub.setText(clickLayouts.get(0).getTitle_sub());

            if (!TextUtils.isEmpty(clickLayouts.get(0).getTitle_sub())) {
                arrow.setVisibility(View.GONE);
            } else {
                arrow.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new RowClickListener(clickLayouts.get(0).getId()));
        }
        return convertView;
    }

    class RowClickListener implements View.OnClickListener {

        /**
         * Entry id, passed unchanged to onRowClick.
         */
        private int id;

        public RowClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onRowClick(id);
            }
        }
    }

    public interface OnRowClickListener {
        public void onRowClick(int id);
    }

}
