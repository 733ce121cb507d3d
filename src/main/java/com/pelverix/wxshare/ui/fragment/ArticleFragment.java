/*
 * Shows one tab of an article list, identified by the index and source url passed as arguments. On
 * first view, cached JSON for that url fills the adapter and a refresh task is posted.
 * Pull-to-refresh and load-more both call RequestHelper.loadArticles, and the list changes only
 * when an ArticleEvent with this tab's index arrives on the event bus. That handler filters the
 * batch, replaces or appends it depending on which spinner was active, and inserts one native ad
 * at position 1. The latest filtered batch is written back to the cache in onDestroy().
 */
package com.pelverix.wxshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.lz.DensityUtil;
import com.pelverix.lz.TipBar;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.event.ArticleEvent;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.image.AdManager;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.ui.adapter.CollectArticleAdapter;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ArticleFragment extends BaseFragment implements OnLoadMoreListener,OnRefreshListener{

    private static final String INDEX_KEY="index";
    private static final String URL_KEY="url";

    SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    CollectArticleAdapter adapter;
    private View contentView;

    private int index;
    private String url;

    private boolean refreshing = false;

    private List<Article> articles=new ArrayList<>();

    /**
     * onCreate() reads both values back from the arguments, so the fragment must be built through
     * this factory; without arguments getArguments() returns null there.
     */
    public static ArticleFragment newInstance(int index, String url) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_KEY, index);
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        index = getArguments().getInt(INDEX_KEY);
        url = getArguments().getString(URL_KEY);
        // Must stay paired with the unregister in onDestroy(), or the bus keeps delivering to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated() runs after onViewCreated(), so the adapter built in initViews()
        // already exists when the click listener is attached.
        bindAdapterListener();
    }

    private void initViews() {
        boolean needRefresh = false;
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setLoadMoreCompleteDelayDuration(1000);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        contentView=findViewById(R.id.content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //load from cache
        if (adapter == null) {
            // The adapter outlives a recreated view, so in that case it is simply reattached with
            // no cache read and no refresh. On first creation a refresh is posted whether or not
            // the cache had data.
            needRefresh = true;
            String articleJson=ArticleCacheStore.load(url);
            if(!TextUtils.isEmpty(articleJson)){
                // Gson uses the supplied Type to build a List of Article from the cached JSON
                // array.
                List<Article> cachedArticles=RequestHelper.getGson().fromJson(articleJson,new ArticleTypeToken(this).getType());
                adapter = new CollectArticleAdapter(cachedArticles);
                needRefresh=true;
            }else{
                adapter=new CollectArticleAdapter(new ArrayList<>());
            }
        }

        recyclerView.setAdapter(adapter);

        if(needRefresh) {
            // Posting to the layout's queue makes the task run after the current layout pass
            // rather than inside initViews().
            swipeLayout.post(new ArticleInitialRefreshTask(this));
        }
    }

    private void bindAdapterListener() {
        if (adapter != null) {
            adapter.setOnItemClickListener(new ArticleClickListener(this));
        }
    }

    /**
     * EventBus delivers every ArticleEvent to every registered tab, and each tab acts only on its
     * own index.
     */
    public void onEventMainThread(ArticleEvent event) {
        if (index == event.getIndex()) {
            // These flags decide below whether the batch replaces the list or is appended to it.
            // If both isRefreshing() and isLoadingMore() are true, the second check wins.
            if (swipeLayout.isRefreshing()) {
                refreshing = true;
                swipeLayout.setRefreshing(false);
            }
            if (swipeLayout.isLoadingMore()) {
                refreshing = false;
                swipeLayout.setLoadingMore(false);
            }
            // A null batch, or one with fewer than 5 entries, counts as no update. For example,
            // with 4 articles only the snackbar shows and the list is left as it was, though both
            // spinners have already been stopped above.
            if (event.getArticleList() != null && event.getArticleList().size() >= 5) {
                List<Article> newList = new ArrayList<>();

                for (Article article : event.getArticleList()) {
                    // Only articles with a non-empty source and a positive pv count are kept.
                    if (!TextUtils.isEmpty(article.getFrom()) && article.getPv() > 0) {
                        newList.add(article);
                    }
                }

                // Copied before appendAd inserts the ad into newList, so the cache saved in onDestroy()
                // never holds the ad entry.
                articles=new ArrayList<>(newList);//clone

                if (refreshing) {
                    // The count is taken after filtering and before the ad is added. For example,
                    // 10 received with 2 dropped shows 8.
                    showSnackbar(newList.size() + "条更新");
                    adapter.setArticles(appendAd(newList));
                } else {
                    adapter.addArticles(appendAd(newList));
                    // Scrolls down by 30dp so that the first appended rows come into view.
                    recyclerView.smoothScrollBy(0, DensityUtil.dpToPx(30));
                }
            } else {
                showSnackbar("暂无更新，请稍后再试");
            }
        }
    }

    /**
     * Changes the given list in place. When no ad is available, or the list is empty, the list is
     * returned unchanged; a one-item list gets the ad appended at index 1.
     */
    private List<Article> appendAd(List<Article> articles){
        NativeADDataRef nativeADDataRef= AdManager.getInstance().nextNativeAd();
        if(nativeADDataRef!=null && !articles.isEmpty()){
            articles.add(1,new Article(nativeADDataRef.getDesc(),nativeADDataRef.getImgUrl(),nativeADDataRef,true));
        }
        return articles;
    }

    public void showSnackbar(String message){
        TipBar.make(contentView,message).show();
    }

    public void onEventMainThread(HttpErrorEvent event) {
        if (ArticleFragment.class.getSimpleName().equals(event.getKey())) {
            // The event value carries the tab index as text, and Integer.parseInt throws
            // NumberFormatException if it is not a number.
            int tabIndex = Integer.parseInt(event.getValue());
            if (tabIndex == index) {
                showSnackbar("网络异常");
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                if (swipeLayout.isLoadingMore()) {
                    swipeLayout.setLoadingMore(false);
                }

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
        RequestHelper.loadArticles(index,url);
    }

    @Override
    public void onLoadMore() {
        // Same request as onRefresh(). Whether the result replaces or extends the list is decided
        // in the ArticleEvent handler by which spinner is active.
        RequestHelper.loadArticles(index,url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // An empty batch leaves the existing cache entry for this url untouched.
        if(articles.size()>0) {
            ArticleCacheStore.save(url, RequestHelper.getGson().toJson(articles));
        }
        super.onDestroy();
    }
}
