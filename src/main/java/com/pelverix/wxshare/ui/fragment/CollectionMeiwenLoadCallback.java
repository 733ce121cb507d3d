/*
 * Continuation run when a background load of collected Meiwen items ends. It always clears the
 * swipe layout's load-more state first.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.lz.DensityUtil;
import com.pelverix.wxshare.model.Meiwen;

import java.util.List;

class CollectionMeiwenLoadCallback implements bolts.Continuation<List<Meiwen>,Object>{

    final CollectionFragment fragment;

    CollectionMeiwenLoadCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(bolts.Task<List<Meiwen>> task) throws Exception {
        fragment.swipeLayout.setLoadingMore(false);
        // A non-empty batch goes to meiwenAdapter.addMeiwens and the list scrolls 30 dp, converted
        // to pixels; an empty batch changes nothing else.
        if (task.getResult().size() > 0) {
            fragment.meiwenAdapter.addMeiwens(task.getResult());
            fragment.recyclerView.smoothScrollBy(0, DensityUtil.dpToPx(30.0F));
        }
        return null;
    }
}
