/*
 * Shares a Meiwen item from the collection screen through ShareDialogHelper, using its image URL,
 * its title and its real URL, with the host activity as context.
 */
package com.pelverix.wxshare.ui.fragment;

import android.view.View;

import com.pelverix.wxshare.image.ShareDialogHelper;
import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.adapter.CollectMeiwenAdapter;

class CollectionMeiwenShareClickListener implements CollectMeiwenAdapter.OnMeiwenClickListener {

    final CollectionFragment fragment;

    CollectionMeiwenShareClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Meiwen meiwen) {
        ShareDialogHelper.shareImageUrl(fragment.getActivity(), meiwen.getImgUrl(), meiwen.getTitle(), meiwen.getRealUrl());
    }


}
