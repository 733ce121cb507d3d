/*
 * Binds article models to list rows in one of three layouts, chosen by how many images an article
 * has, with ads always put in the one-image layout. getItemViewType picks the layout. getItemView
 * inflates that layout only when no recycled row is given, then loads zero, one or three images
 * with Picasso and fills the title, source and view-count text. The layout rule is the same one
 * CollectArticleAdapter uses for its RecyclerView.
 */
package com.pelverix.wxshare.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.model.Article;

import java.util.List;

public class ArticleAdapter extends BaseListAdapter<Article> {

    /**
     * Row layout keys. ListView recycles a row only into a position of the same type, so these
     * must stay in the range 0 to getViewTypeCount() - 1.
     */
    public static final int VIEW_TYPE_NONE = 0;
    public static final int VIEW_TYPE_SINGLE = 1;
    public static final int VIEW_TYPE_TRIPLE = 2;

    public ArticleAdapter(Context context, List<Article> items) {
        super(context, items);
    }


    @Override
    public int getViewTypeCount() {
        // Must equal the number of VIEW_TYPE constants above, since every value getItemViewType
        // returns has to be below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Ads always take SINGLE and show their own ad image. Other articles with 0 images get
        // NONE, with 1 or 2 get SINGLE (only the first is shown), and with 3 or more get TRIPLE
        // (the first three are shown). For example, 4 images gives TRIPLE.
        int type = VIEW_TYPE_NONE;
        if (items.get(position).isAD()) {
            type = VIEW_TYPE_SINGLE;
        } else {
            int images_size = items.get(position).getImages().size();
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
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Article a = items.get(position);

        // A recycled convertView already has the layout for this position's type, so inflation
        // happens only for a fresh row.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_NONE:// 无图

                    convertView = inflater.inflate(R.layout.item_article_img0, null);
                    break;

                case VIEW_TYPE_SINGLE:// 1图

                    convertView = inflater.inflate(R.layout.item_article_img1, null);
                    break;

                case VIEW_TYPE_TRIPLE:// 3图

                    convertView = inflater.inflate(R.layout.item_article_img3, null);
                    break;
            }
        }

        TextView title = (TextView) ViewFinder.findView(convertView, R.id.tv_title);
        TextView from = (TextView) ViewFinder.findView(convertView, R.id.tv_from);
        TextView pv = (TextView) ViewFinder.findView(convertView, R.id.tv_pv);

        //load poster
        switch (getItemViewType(position)) {
            case VIEW_TYPE_NONE:
                // 无图

                break;

            case VIEW_TYPE_SINGLE:// 1图

                // Ads reach this case whatever their image count, so they load getAdimg() instead
                // of reading getImages().
                if(!a.isAD()){
                    Picasso.with(context).load(a.getImages().get(0)).placeholder(R.drawable.default_img_holder).into((ImageView) ViewFinder.findView(convertView, R.id.img1));

                }else {

                    Picasso.with(context).load(a.getAdimg()).placeholder(R.drawable.default_img_holder).into((ImageView) ViewFinder.findView(convertView, R.id.img1));
                }
                break;

            case VIEW_TYPE_TRIPLE:// 3图

                // TRIPLE is chosen only when there are at least three images, so indexes 0 to 2
                // exist here.
                Picasso.with(context).load(a.getImages().get(0)).placeholder(R.drawable.default_img_holder).into((ImageView) ViewFinder.findView(convertView, R.id.img1));

                Picasso.with(context).load(a.getImages().get(1)).placeholder(R.drawable.default_img_holder).into((ImageView) ViewFinder.findView(convertView, R.id.img2));

                Picasso.with(context).load(a.getImages().get(2)).placeholder(R.drawable.default_img_holder).into((ImageView) ViewFinder.findView(convertView, R.id.img3));

                break;
        }

        title.setText(a.getTitle());
        if (a.isAD()) {

            // Both texts are cleared because a recycled row may still show the previous article's
            // source and count.
            from.setText("");
            pv.setText("");
            // Runs on every bind of an ad row, including re-binds after scrolling.
            a.getAdItem().onExposured(convertView);
        } else {
            from.setText(a.getFrom());
            // The view count is shown with a fixed text suffix appended.
            pv.setText(a.getPv() + "阅读");
        }

        return convertView;
    }

}
