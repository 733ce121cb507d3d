/*
 * ListView adapter that fills the same Meiwen card layout as CollectMeiwenAdapter, loading the
 * image with Picasso and a placeholder. Ads hide the divider and bottom bar. Other items show a
 * view count and a collected label, looked up by title in ArticleCacheStore.
 */
package com.pelverix.wxshare.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.model.Meiwen;

import java.util.List;
import java.util.Random;

public class MeiwenAdapter extends BaseListAdapter<Meiwen> {

    public MeiwenAdapter(Context context, List<Meiwen> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Meiwen meiwen = items.get(position);

        // Only one layout is used, so any recycled row can be refilled without checking its type.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_meiwen, null);
        }

        ImageView img = (ImageView) ViewFinder.findView(convertView, R.id.img);
        TextView title = (TextView) ViewFinder.findView(convertView, R.id.tv_title);
        TextView pv = (TextView) ViewFinder.findView(convertView, R.id.tv_pv);
        TextView collection = (TextView) ViewFinder.findView(convertView, R.id.tv_collection);
        TextView share = (TextView) ViewFinder.findView(convertView, R.id.tv_share);
        View title_divider = ViewFinder.findView(convertView, R.id.tv_title_divider);
        View layout_bottom = ViewFinder.findView(convertView, R.id.layout_bottom);


        Picasso.with(context).load(meiwen.getImgUrl()).placeholder(R.drawable.default_img_holder).into(img);

        title.setText(meiwen.getTitle());
        if (meiwen.isAD()) {

            title_divider.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            // Runs on each bind of an ad row.
            meiwen.getAdItem().onExposured(convertView);
        } else {
            title_divider.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);

            // A count of zero or less is replaced by a random value from 0 to 19999 and kept on
            // the item, so it stays the same when the row is shown again.
            if (meiwen.getPv() <= 0)
                meiwen.setPv(new Random().nextInt(20000));

            pv.setText(meiwen.getPv() + "人看过");

            boolean isCollect = ArticleCacheStore.isCollected(meiwen.getTitle());
            // Set in both cases because a recycled row keeps the last item's selected state and
            // label.
            collection.setSelected(isCollect);
            if(isCollect){
                collection.setText("已收藏");
            }else {
                collection.setText("收藏");
            }

        }

        return convertView;
    }


}
