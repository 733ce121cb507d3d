/*
 * Rebuilds the rows of the Me screen on the UI thread after the background cache-size task ends.
 * It walks the static icons, titles and subtitles grids group by group and fills the fragment's
 * items with ClickLayout rows. It writes the current image-cache size into one subtitle, then
 * installs a new adapter on the list view.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.wxshare.image.NumberFormatUtil;
import com.pelverix.wxshare.model.ClickLayout;
import com.pelverix.wxshare.ui.adapter.ClickLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

class MeCacheLoadCallback implements bolts.Continuation<Long, Object> {

    final MeFragment fragment;

    MeCacheLoadCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(bolts.Task<Long> task) throws Exception {
        // The id counter is reset and the list cleared first, so each refresh gives the same ids.
        // Here those are 0 for the first group, 1 and 2 for the second, and 3 and 4 for the third.
        fragment.nextItemId = 0;
        fragment.items.clear();
        for (int j = 0; j < MeFragment.icons.length; j++) {
            List<ClickLayout> row = new ArrayList<ClickLayout>();
            for (int i = 0; i < MeFragment.icons[j].length; i++) {
                // The second entry of the second group shows the cache size
                if (j == 1 && i == 1) {
                    // The size is read again here by calling getCacheSize on this thread, and it
                    // is stored into the shared static grid. Example: 5,242,880 bytes / 1,048,576
                    // = 5.0, and the text from formatDecimal is followed by "MB".
                    MeFragment.subtitles[j][i] = NumberFormatUtil.formatDecimal(fragment.getCacheSize() / (1024f * 1024f)) + "MB";
                }
                row.add(new ClickLayout(fragment.nextItemId, MeFragment.icons[j][i], MeFragment.titles[j][i], MeFragment.subtitles[j][i]));
                fragment.nextItemId++;
            }
            fragment.items.add(row);
        }
        // A new adapter is made on every refresh, not updated in place, and it shares the
        // fragment's click listener.
        fragment.adapter = new ClickLayoutAdapter(fragment.getActivity(), fragment.items, fragment.clickListener);
        fragment.listView.setAdapter(fragment.adapter);
        return null;
    }

}
