/*
 * Opens a tapped Fuli item from the main Fuli list in ViewPagerActivity, passing the FuliArticle
 * as the only extra, in the same way as the collection screen.
 */
package com.pelverix.wxshare.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.ui.ViewPagerActivity;
import com.pelverix.wxshare.ui.adapter.FuliAdapter;

class FuliClickListener implements FuliAdapter.OnFuliClickListener {

    final FuliFragment fragment;

    FuliClickListener(FuliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final View view, FuliArticle article) {
        Intent intent=new Intent(fragment.getActivity(),ViewPagerActivity.class);
        intent.putExtra(ViewPagerActivity.KEY_FULI_ARTICLE, article);
        fragment.startActivity(intent);
    }



}
