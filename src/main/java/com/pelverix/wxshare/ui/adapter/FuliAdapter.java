/*
 * RecyclerView adapter for FuliArticle items in a single image layout whose height follows each
 * image's aspect ratio. onBindViewHolder takes the first entry of getMedia(), or failing that of
 * getThumbnail_medias(), sizes the image to half the screen width and loads its raw URL with
 * Universal Image Loader. Row clicks come back through onClick, which reads the article from the
 * row's tag.
 */
package com.pelverix.wxshare.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelverix.wxshare.BaseApplication;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.ImageLoaderHelper;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.model.FuliImage;

import java.util.ArrayList;
import java.util.List;

public class FuliAdapter extends RecyclerView.Adapter<FuliAdapter.FuliViewHolder>
        implements View.OnClickListener {

    private Context context;

    private OnFuliClickListener listener = null;

    private List<FuliArticle> articles = new ArrayList<FuliArticle>();

    public FuliAdapter(List<FuliArticle> articles) {
        this.articles = articles;
    }

    public void setOnItemClickListener(OnFuliClickListener listener) {
        this.listener = listener;
    }

    public void setArticles(List<FuliArticle> articles) {
        this.articles = articles;
        this.notifyDataSetChanged();
    }

    public void addArticles(List<FuliArticle> articles) {
        this.articles.addAll(articles);
        this.notifyDataSetChanged();
    }

    @Override
    public FuliViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fuli, parent, false);

        item.setOnClickListener(this);

        return new FuliViewHolder(item);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(FuliViewHolder holder, int position) {

        FuliArticle a = articles.get(position);
        View itemView = holder.itemView;

        // The tag key is shared with onClick, and it is set on every bind since holders move
        // between positions.
        itemView.setTag(R.id.img, a);


        ImageView img = (ImageView) ViewFinder.findView(itemView, R.id.img);

        FuliImage fi = null;
        // Full media wins over thumbnails. When both are null or empty, no size or image is set.
        if (a.getMedia() != null && a.getMedia().size() > 0) {
            fi = a.getMedia().get(0);
        }else if(a.getThumbnail_medias() != null && a.getThumbnail_medias().size() > 0){
            fi = a.getThumbnail_medias().get(0);
        }

        if (fi != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();

            // Half the screen width, so a 1080 px screen gives 540 px.
            layoutParams.width = BaseApplication.screenWidth/2;
            if(fi.getH()>0 && fi.getW()>0){
                // Keeps the image's aspect ratio: a width of 540 with an image 600 wide and 800
                // high gives 540*800/600 = 720. Multiplying first keeps integer division from
                // losing precision. A missing width or height falls back to a fixed height of 300.
                layoutParams.height = layoutParams.width*fi.getH()/fi.getW();

            }else {
                layoutParams.height = 300;
            }
            img.setLayoutParams(layoutParams);
            // The image is loaded only after the view's size has been set.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(fi.getRaw_url(),
                    new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(img, false),
                    ImageLoaderHelper.buildDisplayOptions());
        }

    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The cast matches the FuliArticle stored in the tag at bind time.
            listener.onItemClick(view, (FuliArticle) view.getTag(R.id.img));
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    class FuliViewHolder extends RecyclerView.ViewHolder {
        public FuliViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnFuliClickListener {
        public void onItemClick(View view, FuliArticle a);
    }
}
