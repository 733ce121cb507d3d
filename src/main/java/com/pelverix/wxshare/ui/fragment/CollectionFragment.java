/*
 * Lists collected items of one kind (articles, meiwen entries or fuli items), chosen by the type
 * argument. initViews() turns off pull-to-refresh and calls setupAdapterForType(). That method
 * picks a layout manager, builds the matching adapter from ArticleCacheStore for the current page
 * on first view, and shows the empty view when that adapter has no items. Only the adapter for the
 * chosen type is ever created, so bindAdapterListeners() wires just that one. Load-more runs a
 * per-type load task on a Bolts background thread and passes its result to a callback on the UI
 * thread.
 */
package com.pelverix.wxshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.lz.TipBar;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.ui.adapter.CollectArticleAdapter;
import com.pelverix.wxshare.ui.adapter.CollectMeiwenAdapter;
import com.pelverix.wxshare.ui.adapter.FuliAdapter;

import java.util.List;

public class CollectionFragment extends BaseFragment implements OnLoadMoreListener{

    public static final int TYPE_ARTICLE=0;
    public static final int TYPE_MEIWEN=1;
    public static final int TYPE_FULI=2;

    private static final String TYPE_KEY="type";

    /**
     * Stays -1 until onCreate(Bundle) reads the argument. Any value other than the three constants falls
     * to default, and the list gets no adapter.
     */
    private int type=-1;

    private View contentView,emptyView;

    SwipeToLoadLayout swipeLayout;
    RecyclerView recyclerView;
    CollectArticleAdapter articleAdapter;
    CollectMeiwenAdapter meiwenAdapter;
    FuliAdapter fuliAdapter;

    /**
     * The page number passed to the ArticleCacheStore getters; it is 0 for the first view.
     */
    int page=0;
    long lastCollectClickTime;

    public static CollectionFragment newInstance(int type) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the arguments bundle lacks the key, getInt returns 0, which selects TYPE_ARTICLE.
        type=getArguments().getInt(TYPE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(){
        contentView=findViewById(R.id.content);
        emptyView=findViewById(R.id.tv_no_collect);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Only load-more is enabled, so this list has no refresh gesture.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setLoadMoreCompleteDelayDuration(1000);
        recyclerView=(RecyclerView)findViewById(R.id.swipe_target);
        // Must run before bindAdapterListeners(), which attaches listeners only to adapters that
        // already exist.
        setupAdapterForType();
        bindAdapterListeners();
    }

    private void setupAdapterForType() {
        switch (type) {
            case TYPE_ARTICLE:
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                // The adapter outlives a recreated view, so the cache is read only once, and any
                // items added since are kept when the adapter is reattached.
                if(articleAdapter==null) {
                    List<Article> articles = ArticleCacheStore.getCollectedArticles(page);
                    articleAdapter = new CollectArticleAdapter(articles);
                }
                if(articleAdapter.getItemCount()>0){
                    // INVISIBLE hides the empty view but keeps its space in the layout.
                    emptyView.setVisibility(View.INVISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
                recyclerView.setAdapter(articleAdapter);
                break;

            case TYPE_MEIWEN:
                LinearLayoutManager meiwenLayoutManager = new LinearLayoutManager(getActivity());
                meiwenLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(meiwenLayoutManager);
                if(meiwenAdapter==null) {
                    meiwenAdapter = new CollectMeiwenAdapter(ArticleCacheStore.getCollectedMeiwens(page));
                }
                if(meiwenAdapter.getItemCount()>0){
                    emptyView.setVisibility(View.INVISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
                recyclerView.setAdapter(meiwenAdapter);
                break;
            case TYPE_FULI:
                // Two vertical columns whose items can differ in height.
                StaggeredGridLayoutManager fuliLayoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(fuliLayoutManager);
                if(fuliAdapter==null){
                    List<FuliArticle> articles=ArticleCacheStore.getCollectedFuli(page);
                    fuliAdapter=new FuliAdapter(articles);
                }
                if(fuliAdapter.getItemCount()>0){
                    emptyView.setVisibility(View.INVISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
                recyclerView.setAdapter(fuliAdapter);
                break;
            default:
                break;
        }
    }

    private void bindAdapterListeners(){
        // type never changes after onCreate(), so at most one of these three adapters is non-null.
        if(articleAdapter!=null){
            articleAdapter.setOnItemClickListener(new CollectionArticleClickListener(this));
        }
        if(meiwenAdapter!=null){
            meiwenAdapter.setOnItemClickListener(new CollectionMeiwenPhotoClickListener(this));
            meiwenAdapter.setOnCollectListener(new CollectionMeiwenCollectClickListener(this));
            meiwenAdapter.setOnShareListener(new CollectionMeiwenShareClickListener(this));
        }
        if(fuliAdapter!=null){
            fuliAdapter.setOnItemClickListener(new CollectionFuliClickListener(this));
        }
    }

    public void showSnackbar(String message){
        TipBar.make(contentView,message).show();
    }


    @Override
    public void onLoadMore() {
        // load the next page in the background, then update the list on the UI thread
        switch (type) {
            case TYPE_ARTICLE:
                // callInBackground runs the load on Bolts' background executor. continueWith then
                // runs the callback on the UI thread whether or not that task failed, so the
                // callback can touch views and stop the spinner.
                bolts.Task.callInBackground(new CollectionArticleLoadTask(this)).continueWith(new CollectionArticleLoadCallback(this), bolts.Task.UI_THREAD_EXECUTOR);
                break;
            case TYPE_MEIWEN:
                bolts.Task.callInBackground(new CollectionMeiwenLoadTask(this)).continueWith(new CollectionMeiwenLoadCallback(this), bolts.Task.UI_THREAD_EXECUTOR);
                break;
            case TYPE_FULI:
                bolts.Task.callInBackground(new CollectionFuliLoadTask(this)).continueWith(new CollectionFuliLoadCallback(this), bolts.Task.UI_THREAD_EXECUTOR);
                break;
            // Any other type starts no load.
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
