/*
 * Shows the fuli feed in a two-column staggered grid. Each time the view is created, JSON cached
 * under a fixed key fills a new adapter and a refresh task is posted. Refresh and load-more call
 * RequestHelper.loadFuli with a URL, and the list changes when a FuliEvent arrives on the bus.
 * That handler keeps entries that have thumbnails or media, then replaces or appends them
 * depending on which spinner was active. currentFuli holds the latest response so that its
 * next_url can drive later loads, and the latest filtered batch is saved back under the same key
 * in onDestroy().
 */
package com.pelverix.wxshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.lz.TipBar;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.event.FuliEvent;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.Fuli;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.ui.adapter.FuliAdapter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class FuliFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private FuliAdapter adapter;
    /**
     * Null until a FuliEvent arrives. While it is null, load-more and any refresh after the first
     * replacing batch just stop their spinner.
     */
    private Fuli currentFuli;

    private boolean refreshing=false;
    /**
     * Starts true, so refreshes load the fixed start URL until a replacing batch arrives.
     */
    private boolean hasMorePages=true;

    private View contentView;

    private List<FuliArticle> articles=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuli, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Runs right after initViews() because a new adapter is built for every view and needs its
        // listener again.
        bindAdapterListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        setDefaultTitleBar("福利");
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setLoadMoreCompleteDelayDuration(1000);
        contentView=findViewById(R.id.content);
        recyclerView=(RecyclerView)findViewById(R.id.swipe_target);

        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is built on every view creation, so the cache is read again each time and
        // earlier in-memory items are dropped.
        adapter=new FuliAdapter(new ArrayList<FuliArticle>());
        //load from cache
        String articleJson=ArticleCacheStore.load("fuli_article_cache_key");
        if(!TextUtils.isEmpty(articleJson)){
            List<FuliArticle> cachedArticles=RequestHelper.getGson().fromJson(articleJson,new FuliTypeToken(this).getType());
            adapter.setArticles(cachedArticles);
        }
        recyclerView.setAdapter(adapter);

        // A refresh is posted on every view creation, whether or not the cache had data.
        swipeLayout.post(new FuliInitialRefreshTask(this));
    }

    private void bindAdapterListener() {
        adapter.setOnItemClickListener(new FuliClickListener(this));
    }

    /**
     * Events carry no tab index here, so every FuliEvent on the bus is handled.
     */
    public void onEventMainThread(FuliEvent event) {
        if (swipeLayout.isRefreshing()) {
            refreshing = true;
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            refreshing = false;
            swipeLayout.setLoadingMore(false);
        }
        currentFuli=event.getFuli();
        if(currentFuli!=null && currentFuli.getArticles()!=null && currentFuli.getArticles().size()>0){
            // Cleared so that articles, and the cache saved in onDestroy(), hold only the latest batch.
            this.articles.clear();
            for (FuliArticle article:currentFuli.getArticles()){
                // An entry is kept if either its thumbnail list or its media list is non-empty.
                // For example, one with no thumbnails but 2 media entries is kept.
                if((article.getThumbnail_medias()!=null && article.getThumbnail_medias().size()>0) || (article.getMedia()!=null && article.getMedia().size()>0)){
                    articles.add(article);
                }
            }

            if(refreshing) {
                // After a replacing batch, the next onRefresh() follows that batch's next_url instead of
                // the fixed start URL.
                hasMorePages=false;
                // This count uses the unfiltered response size. For example, with 12 received and
                // 3 dropped, the message says 12 while 9 are shown.
                showSnackbar(currentFuli.getArticles().size()+"组福利");
                // The adapter gets its own copy, because articles is cleared when the next event
                // arrives.
                adapter.setArticles(new ArrayList<FuliArticle>(this.articles));
            }else{
                adapter.addArticles(new ArrayList<FuliArticle>(this.articles));
            }
        }else{
            showSnackbar("福利没找到");
        }
    }

    public void showSnackbar(String message){
        TipBar.make(contentView,message).show();
    }

    public void onEventMainThread(HttpErrorEvent event) {
        if (FuliFragment.class.getSimpleName().equals(event.getKey())) {
            showSnackbar("网络异常");
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if (swipeLayout.isLoadingMore()) {
                swipeLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        if(hasMorePages) {
            RequestHelper.loadFuli("http://iphone.myzaker.com/zaker/blog.php?_appid=iphone&_bsize=750_1334&_version=6.43&app_id=YOUR_APP_ID");
        }else{
            if(currentFuli!=null){
                // getInfo() must be non-null for the response stored in currentFuli.
                RequestHelper.loadFuli(currentFuli.getInfo().getNext_url());
            }else{
                swipeLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if(currentFuli!=null){
            RequestHelper.loadFuli(currentFuli.getInfo().getNext_url());
        }else{
            // Stops the spinner at once when no earlier response has provided a next_url.
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(articles.size()>0) {
            ArticleCacheStore.save("fuli_article_cache_key", RequestHelper.getGson().toJson(articles));
        }
        super.onDestroy();
    }
}
