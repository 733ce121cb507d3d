/*
 * Toggles whether a Meiwen item is in the stored collection when its collect button on the
 * collection screen is tapped, then updates the button text and shows a snackbar.
 */
package com.pelverix.wxshare.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.adapter.CollectMeiwenAdapter;

/**
 * Collection-screen copy of MeiwenCollectClickListener, guarded by fragment.lastCollectClickTime.
 */
class CollectionMeiwenCollectClickListener implements CollectMeiwenAdapter.OnMeiwenClickListener {

    final CollectionFragment fragment;

    CollectionMeiwenCollectClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Meiwen meiwen) {
        // Ignore clicks that come within two seconds of the last handled one
        if (fragment.lastCollectClickTime <= 0 || (fragment.lastCollectClickTime + 2000) <= System.currentTimeMillis()) {
            // The time is stamped before the store is touched, so taps in the next 2000 ms are
            // dropped. A value of 0, the field's default, means no tap yet. Example: a tap handled
            // at 10,000 ms blocks taps until 12,000 ms.
            fragment.lastCollectClickTime = System.currentTimeMillis();
            // The button's selected flag stands for "already collected": selected removes the
            // entry by title, otherwise the whole item is added.
            if (view.isSelected()) {
                ArticleCacheStore.removeCollection(meiwen.getTitle());
            } else {
                ArticleCacheStore.addCollection(meiwen);
            }
            // The flag is flipped only after the store changes, and the label and message below
            // are chosen from the new state.
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                ((TextView) view).setText("已收藏");
                fragment.showSnackbar("收藏成功");
            } else {
                ((TextView) view).setText("收藏");
                fragment.showSnackbar("收藏取消了");
            }
        }
    }


}
