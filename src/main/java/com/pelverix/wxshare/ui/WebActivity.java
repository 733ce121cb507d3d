/*
 * Web view screen for a URL passed in the intent, optionally with an Article that enables favorite
 * and share buttons. onCreate sets up the WebView, then reads the extras, adds the buttons and
 * loads the page. ArticleFavoriteListener and ShareClickListener read article, lastClickTime and
 * showSnackbar from here. Activity results are forwarded to the share SDK through UMShareAPI.
 */
package com.pelverix.wxshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pelverix.lz.DensityUtil;
import com.pelverix.lz.TipBar;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.Logger;
import com.umeng.socialize.UMShareAPI;

public class WebActivity extends BaseActivity {

    public static final String KEY_URL = "key_url";
    public static final String KEY_ARTICLE = "key_article";

    private WebView webView;
    private View contentView;

    private String url;


    /**
     * Null when started without KEY_ARTICLE, as OpenWebTask does; then no action buttons are
     * added.
     */
    Article article;

    /**
     * Debounce time for ArticleFavoriteListener; 0 until the first handled click.
     */
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initWebView();
        loadArticle();
    }

    private void initWebView() {
        showTitleWithBackButton("精选");
        webView = (WebView) findViewById(R.id.webView);
        contentView = findViewById(R.id.content);
        //增加h5缓存
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so pages that need scripts or web storage work
        // inside the view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

    }

    private void loadArticle() {
        url = getIntent().getStringExtra(KEY_URL);

        article = (Article) getIntent().getSerializableExtra(KEY_ARTICLE);
        addActionButtons();

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });
    }

    private void addActionButtons() {
        if (article != null) {
            ImageView favoriteButton = new ImageView(this);
            addRightActionView(favoriteButton, 0);
            favoriteButton.setImageResource(R.drawable.selector_collection);
            favoriteButton.setPadding(DensityUtil.dpToPx(15.0F), 0, DensityUtil.dpToPx(15.0F), 0);

            // Checked by title, the same key ArticleFavoriteListener removes by.
            favoriteButton.setSelected(ArticleCacheStore.isFavoriteByTitle(article.getTitle()));

            favoriteButton.setOnClickListener(new ArticleFavoriteListener(this));

            ImageView shareButton = new ImageView(this);
            // Share is added with index 1 and favorite with index 0.
            addRightActionView(shareButton, 1);
            shareButton.setImageResource(R.drawable.selector_share);
            shareButton.setPadding(DensityUtil.dpToPx(15.0F), 0, DensityUtil.dpToPx(15.0F), 0);

            shareButton.setOnClickListener(new ShareClickListener(this));
        }

    }


    public void showSnackbar(String msg){
        TipBar.make(contentView, msg).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("WebActivity", "onActivityResult");
        // Passes every result on to UMShareAPI so it can complete share flows it started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
