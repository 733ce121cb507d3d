/*
 * RecyclerView adapter for article lists that picks a no-image, one-image or three-image row
 * layout for each article, with ads always in the one-image layout. onCreateViewHolder inflates
 * the layout and sets this adapter as every row's click listener. onBindViewHolder stores the
 * article in the row's tag, loads images with Universal Image Loader and fills the texts. onClick
 * reads that tag back, so the article passed to OnArticleClickListener is the one most recently
 * bound to the clicked row. Articles marked read get a gray title.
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
import com.pelverix.wxshare.image.ImageLoaderHelper;
import com.pelverix.wxshare.model.Article;

import java.util.ArrayList;
import java.util.List;

public class CollectArticleAdapter extends RecyclerView.Adapter<CollectArticleAdapter.ArticleViewHolder>
        implements View.OnClickListener {

    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder for title colors,
     * so a holder must be created before any bind.
     */
    private Context context;

    public static final int VIEW_TYPE_NONE = 0;
    public static final int VIEW_TYPE_SINGLE = 1;
    public static final int VIEW_TYPE_TRIPLE = 2;
    private OnArticleClickListener listener = null;
    /**
     * Replaced by the constructor argument. addArticles appends to whatever list was given, in
     * place.
     */
    private List<Article> articles = new ArrayList<Article>();

    public CollectArticleAdapter(List<Article> articles) {
        this.articles = articles;
    }

    public void setOnItemClickListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        this.notifyDataSetChanged();
    }

    public void addArticles(List<Article> articles) {
        this.articles.addAll(articles);
        this.notifyDataSetChanged();
    }

    /**
     * Returns -1 when the article is not in the list; matching follows Article.equals.
     */
    public int getPosition(Article a) {
        return articles.indexOf(a);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View item = null;

        // create a new view
        switch (viewType) {
            case VIEW_TYPE_NONE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_article_img0, parent, false);

                break;
            case VIEW_TYPE_SINGLE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_article_img1, parent, false);

                break;
            case VIEW_TYPE_TRIPLE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_article_img3, parent, false);

                break;
        }
        // item stays null only for a view type outside the three constants, and then no holder is
        // returned.
        if (item != null) {
            // One shared listener serves all rows, and the row's tag tells which article was
            // clicked.
            item.setOnClickListener(this);

            return new ArticleViewHolder(item);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as ArticleAdapter: ads get SINGLE; otherwise 0 images gives NONE, 1 or 2 give
        // SINGLE and 3 or more give TRIPLE. For example, an article with 2 images shows only its
        // first.
        int type = VIEW_TYPE_NONE;
        if (articles.get(position).isAD()) {
            type = VIEW_TYPE_SINGLE;
        } else {
            int images_size = articles.get(position).getImages().size();
            if (images_size <= 0) {
                type = VIEW_TYPE_NONE;
            } else if (images_size < 3) {
                type = VIEW_TYPE_SINGLE;
            } else {
                type = VIEW_TYPE_TRIPLE;
            }
        }

        return type;
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {

        Article a = articles.get(position);
        View itemView = holder.itemView;

        // The tag must be set on every bind because holders move between positions, and onClick
        // reads it back under the same key.
        itemView.setTag(R.id.img, a);

        TextView title = (TextView) ViewFinder.findView(itemView, R.id.tv_title);
        TextView from = (TextView) ViewFinder.findView(itemView, R.id.tv_from);
        TextView pv = (TextView) ViewFinder.findView(itemView, R.id.tv_pv);

        //load poster
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SINGLE:// 1图

                // Ads land in SINGLE whatever their image count, so they use the ad image URL.
                if (!a.isAD()) {

                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(a.getImages().get(0), (ImageView) ViewFinder.findView(itemView, R.id.img1), ImageLoaderHelper.buildDisplayOptions());
                }else {

                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(a.getAdimg(), (ImageView) ViewFinder.findView(itemView, R.id.img1), ImageLoaderHelper.buildDisplayOptions());
                }

                break;

            case VIEW_TYPE_TRIPLE:// 3图

                // TRIPLE needs at least three images, so indexes 0 to 2 exist here.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(a.getImages().get(0), (ImageView) ViewFinder.findView(itemView, R.id.img1), ImageLoaderHelper.buildDisplayOptions());

                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(a.getImages().get(1), (ImageView) ViewFinder.findView(itemView, R.id.img2), ImageLoaderHelper.buildDisplayOptions());

                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(a.getImages().get(2), (ImageView) ViewFinder.findView(itemView, R.id.img3), ImageLoaderHelper.buildDisplayOptions());

                break;
        }

        title.setText(a.getTitle());
        if (a.isAD()) {

            // Ads show an empty source and a fixed label in the count field instead of a view
            // count.
            from.setText("");
            pv.setText("推广");
            // Runs on each bind of an ad row.
            a.getAdItem().onExposured(itemView);
        } else {
            from.setText(a.getFrom());
            pv.setText(a.getPv() + "阅读");
        }

        // Both branches set a color because a recycled holder keeps the previous article's title
        // color.
        if(a.isRead()){

            title.setTextColor(android.support.v4.content.ContextCompat.getColor(context,android.R.color.darker_gray));
        }else {

            title.setTextColor(android.support.v4.content.ContextCompat.getColor(context,android.R.color.black));
        }

    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The article comes from the tag set in onBindViewHolder, and the clicked view is the
            // whole row.
            listener.onItemClick(view, (Article) view.getTag(R.id.img));
        }
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public interface OnArticleClickListener {
        public void onItemClick(View view, Article a);
    }

}
