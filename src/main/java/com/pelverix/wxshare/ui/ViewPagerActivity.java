/*
 * Image pager for one FuliArticle passed in the intent, with a favorite button and a save button.
 * Images come from the article's media list. When that list is missing or empty, the article's
 * full URL is fetched, and FuliLoadCallback fills images and posts FuliAdapterUpdateTask to
 * install the adapter. The package-visible fields are shared with those helpers and with
 * SaveImageClickListener and FavoriteToggleListener. Saving runs through Bolts: SaveUrlCallable in
 * the background, then SaveSuccessContinuation on the UI thread. The pager's lock state survives
 * recreation through the saved-instance bundle.
 */
package com.pelverix.wxshare.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelverix.lz.DensityUtil;
import com.pelverix.lz.TipBar;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.model.FuliImage;
import com.pelverix.wxshare.ui.view.HackyViewPager;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.ImageLoaderHelper;
import com.pelverix.wxshare.image.RequestHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import bolts.Task;
import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends BaseActivity {

    public static final String KEY_IMGS = "key_imgs";
    public static final String KEY_FULI_ARTICLE = "key_fuli_article";

    public static final String KEY_FULL_URL = "key_full_url";
    /**
     * Bundle key for the HackyViewPager lock flag, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String LOCKED_KEY = "isLocked";

    ViewPager viewPager;
    FuliArticle article;
    /**
     * Null until set from the article or by FuliLoadCallback; SaveImageClickListener does nothing
     * while it is null.
     */
    List<FuliImage> images;
    ImageView saveButton;
    private View contentView;

    /**
     * Time of the last handled favorite click in ms, used by FavoriteToggleListener to drop clicks
     * within two seconds; 0 means none yet.
     */
    long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview_more);
        showTitleWithBackButton("图片");

        contentView = findViewById(R.id.content);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);

        saveButton = (ImageView) findViewById(R.id.save);
        // saveClickListener is a field initializer, which runs before onCreate, so it is already
        // non-null here.
        saveButton.setOnClickListener(saveClickListener);

        article = (FuliArticle) getIntent().getSerializableExtra(KEY_FULI_ARTICLE);

        // Without an article nothing else is set up: no favorite button, no adapter, no request.
        if (article != null) {
            setupFavoriteButton();

            images = article.getMedia();

            if (images != null && images.size() > 0) {
                viewPager.setAdapter(new ImagePagerAdapter(images));
                saveButton.setVisibility(View.VISIBLE);
            } else {
                // Asynchronous fallback; the save button is only revealed once
                // FuliAdapterUpdateTask installs the adapter.
                RequestHelper.enqueueRequest(RequestHelper.buildRequest(article.getFull_url()), new FuliLoadCallback(this));
            }

            // The lock state is restored only when an article was present and a saved bundle
            // exists.
            if (savedInstanceState != null) {
                boolean isLocked = savedInstanceState.getBoolean(LOCKED_KEY, false);
                ((HackyViewPager) viewPager).setLocked(isLocked);
            }

        }

    }

    /**
     * Adds the favorite action, selected from the start if the article's web URL is already a
     * favorite; FavoriteToggleListener keeps button and store in step afterwards.
     */
    private void setupFavoriteButton() {
        ImageView imageView = new ImageView(this);
        addRightActionView(imageView, 0);
        imageView.setImageResource(R.drawable.selector_collection);
        imageView.setPadding(DensityUtil.dpToPx(15.0F), 0, DensityUtil.dpToPx(15.0F), 0);

        imageView.setSelected(ArticleCacheStore.isFavorite(article.getWeburl()));
        imageView.setOnClickListener(new FavoriteToggleListener(this));
    }


    /**
     * An inner class, so FuliAdapterUpdateTask creates it through activity.new; it keeps its own
     * reference to the list it was given.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<FuliImage> images;

        public ImagePagerAdapter(List<FuliImage> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // The list must be non-null; both callers pass a list they have checked.
            return images.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // The image loads asynchronously into the PhotoView from the raw URL, the same URL the
            // save button saves.
            ImageLoader.getInstance().displayImage(images.get(position).getRaw_url(), photoView, ImageLoaderHelper.buildDisplayOptions());

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            // The view itself is the page key, which isViewFromObject matches by identity and
            // destroyItem removes.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Shows a TipBar over the content view; FavoriteToggleListener uses it for its messages.
     */
    public void showSnackbar(String msg){
        TipBar.make(contentView, msg).show();
    }

    private View.OnClickListener saveClickListener = new SaveImageClickListener(this);


    /**
     * Shows progress and saves off the UI thread. continueWith runs the UI-thread follow-up
     * however the background task ended, so progress is hidden even if saving throws.
     */
    final void saveImage(String url) {
        showProgress();
        Task.callInBackground(new SaveUrlCallable(this, url)).continueWith(new SaveSuccessContinuation(this), Task.UI_THREAD_EXECUTOR);
    }


    /**
     * False before onCreate has assigned the pager.
     */
    private boolean hasHackyPager() {
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a HackyViewPager has a lock flag to save.
        if (hasHackyPager()) {
            outState.putBoolean(LOCKED_KEY, ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
