/*
 * Opens the full image of a Meiwen item tapped on the collection screen in PhotoViewActivity. Only
 * the item's real URL is passed as an extra.
 */
package com.pelverix.wxshare.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.PhotoViewActivity;
import com.pelverix.wxshare.ui.adapter.CollectMeiwenAdapter;

class CollectionMeiwenPhotoClickListener implements CollectMeiwenAdapter.OnMeiwenClickListener {

    final CollectionFragment fragment;

    CollectionMeiwenPhotoClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Meiwen meiwen) {
        Intent intent = new Intent(fragment.getActivity(), PhotoViewActivity.class);
        // The real URL is passed here, not the image URL that the share listener uses as the
        // picture.
        intent.putExtra(PhotoViewActivity.EXTRA_URL, meiwen.getRealUrl());
        fragment.startActivity(intent);
    }

}
