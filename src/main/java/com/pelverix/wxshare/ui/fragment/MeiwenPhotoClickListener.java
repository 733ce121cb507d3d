/*
 * Handles taps on a Meiwen row in the main list. An ad row forwards the tap to its ad item, and
 * any other row opens its real URL in PhotoViewActivity.
 */
package com.pelverix.wxshare.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.PhotoViewActivity;
import com.pelverix.wxshare.ui.adapter.CollectMeiwenAdapter;

class MeiwenPhotoClickListener implements CollectMeiwenAdapter.OnMeiwenClickListener {
    final MeiwenFragment fragment;

    MeiwenPhotoClickListener(MeiwenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Meiwen meiwen) {
        // Ad rows are the ones that insertAd adds; they carry the native ad data and handle the
        // tap themselves.
        if(meiwen.isAD()){
            meiwen.getAdItem().onClicked(view);
        }else{
            Intent intent=new Intent(fragment.getActivity(),PhotoViewActivity.class);
            intent.putExtra(PhotoViewActivity.EXTRA_URL, meiwen.getRealUrl());
            fragment.startActivity(intent);
        }

    }

}
