/*
 * RecyclerView adapter for Meiwen items, all in one card layout with an image, a title, a view
 * count and collect and share buttons. onBindViewHolder stores the item in the row tag and loads
 * the image with Universal Image Loader. For items that are not ads, it also fills the count and
 * the collected state, looked up by title in ArticleCacheStore; ads instead hide the divider and
 * bottom bar. Row clicks go through this adapter's onClick to OnMeiwenClickListener, while on each
 * bind the collect and share buttons get listener objects built with this adapter and the item.
 */
package com.pelverix.wxshare.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.ImageLoaderHelper;
import com.pelverix.wxshare.model.Meiwen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollectMeiwenAdapter extends RecyclerView.Adapter<CollectMeiwenAdapter.MeiwenViewHolder>
        implements View.OnClickListener {

    private Context context;

    private OnMeiwenClickListener listener = null;

    /**
     * Package-visible, set through setOnCollectListener and setOnShareListener, and may stay null.
     */
    OnMeiwenClickListener collectListener = null;
    OnMeiwenClickListener shareListener = null;

    private List<Meiwen> meiwens = new ArrayList<Meiwen>();

    public CollectMeiwenAdapter(List<Meiwen> meiwens) {
        this.meiwens = meiwens;
    }

    public void setOnItemClickListener(OnMeiwenClickListener listener) {
        this.listener = listener;
    }

    public void setOnCollectListener(OnMeiwenClickListener listener) {
        this.collectListener = listener;
    }

    public void setOnShareListener(OnMeiwenClickListener listener) {
        this.shareListener = listener;
    }

    public void setMeiwens(List<Meiwen> meiwens) {
        this.meiwens = meiwens;
        this.notifyDataSetChanged();
    }

    public void addMeiwens(List<Meiwen> meiwens) {
        this.meiwens.addAll(meiwens);
        this.notifyDataSetChanged();
    }

    @Override
    public MeiwenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_meiwen, parent, false);

        item.setOnClickListener(this);

        return new MeiwenViewHolder(item);
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same layout, so the default type 0 from RecyclerView.Adapter is kept.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final MeiwenViewHolder holder, int position) {

        Meiwen meiwen = meiwens.get(position);
        View itemView = holder.itemView;

        itemView.setTag(R.id.img, meiwen);

        final ImageView img = (ImageView) ViewFinder.findView(itemView, R.id.img);
        TextView title = (TextView) ViewFinder.findView(itemView, R.id.tv_title);
        TextView pv = (TextView) ViewFinder.findView(itemView, R.id.tv_pv);
        TextView collection = (TextView) ViewFinder.findView(itemView, R.id.tv_collection);
        TextView share = (TextView) ViewFinder.findView(itemView, R.id.tv_share);
        View title_divider = ViewFinder.findView(itemView, R.id.tv_title_divider);
        View layout_bottom = ViewFinder.findView(itemView, R.id.layout_bottom);
        View divider_height = ViewFinder.findView(itemView, R.id.divider_height);
        // Made visible on every bind, for every item.
        divider_height.setVisibility(View.VISIBLE);

        // New listeners on each bind tie the buttons to the item now in this holder, not to one
        // bound earlier.
        collection.setOnClickListener(new CollectClickListener(this, meiwen));
        share.setOnClickListener(new ShareClickListener(this, meiwen));


        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(meiwen.getImgUrl(), img, ImageLoaderHelper.buildDisplayOptions());

        title.setText(meiwen.getTitle());
        if (meiwen.isAD()) {

            // Ads hide the divider and bottom bar, so their count and collect texts are left as
            // they were.
            title_divider.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            meiwen.getAdItem().onExposured(itemView);
        } else {
            title_divider.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);

            // A count of zero or less is replaced by a random value from 0 to 19999 and stored on
            // the item, so later binds of the same object show the same number.
            if (meiwen.getPv() <= 0)
                meiwen.setPv(new Random().nextInt(20000));
            pv.setText(meiwen.getPv() + "人看过");

            // Collected state is looked up by title, so two items with equal titles share it.
            boolean isCollect = ArticleCacheStore.isCollected(meiwen.getTitle());
            // The selected state and label are both set on each bind because a recycled holder
            // keeps the previous item's state.
            collection.setSelected(isCollect);
            if(isCollect){
                collection.setText("已收藏");
            }else {
                collection.setText("收藏");
            }
        }


    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, (Meiwen) view.getTag(R.id.img));
        }
    }

    class MeiwenViewHolder extends RecyclerView.ViewHolder {
        public MeiwenViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return meiwens.size();
    }

    public interface OnMeiwenClickListener {
        public void onItemClick(View view, Meiwen o);
    }

}
