/*
 * Shares a Meiwen item from the main list through ShareDialogHelper, passing its image URL, its
 * title and its real URL, with the host activity as context.
 */
package com.pelverix.wxshare.ui.fragment;

import android.view.View;

import com.pelverix.wxshare.image.ShareDialogHelper;
import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.adapter.CollectMeiwenAdapter;

class MeiwenShareClickListener implements CollectMeiwenAdapter.OnMeiwenClickListener {

    final MeiwenFragment fragment;

    MeiwenShareClickListener(MeiwenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Meiwen meiwen){
        ShareDialogHelper.shareImageUrl(fragment.getActivity(),meiwen.getImgUrl(),meiwen.getTitle(),meiwen.getRealUrl());
    }


}
