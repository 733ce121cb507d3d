/*
 * Shows a swipe-to-refresh and load-more list of Meiwen items, fetched through RequestHelper with
 * results delivered back as EventBus events. On start it restores the last saved batch from
 * ArticleCacheStore, and a posted task then starts the first load. Each MeiwenEvent either
 * replaces the list (refresh) or appends to it (load more), with an ad inserted into batches
 * longer than three. An empty batch triggers another request. On destroy it unregisters from the
 * bus and saves the latest batch.
 */
package com.pelverix.wxshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.lz.DensityUtil;
import com.pelverix.lz.TipBar;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.event.MeiwenEvent;
import com.pelverix.wxshare.image.AdManager;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.MeiwenUrls;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.adapter.CollectMeiwenAdapter;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MeiwenFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener{

    SwipeToLoadLayout swipeLayout;

    private RecyclerView recyclerView;

    private CollectMeiwenAdapter meiwenAdapter;

    private View contentView;

    /**
     * This says whether the next MeiwenEvent is a refresh, which replaces the list, or a
     * load-more, which appends to it.
     */
    private boolean isRefreshing =false;

    /**
     * This stays true until the first refresh that returns items; after that, refreshes fetch
     * random pages instead of the next one.
     */
    private boolean hasMore=true;

    /**
     * It starts at -1 so that the first ++pageIndex asks for page 0.
     */
    private int pageIndex=-1;

    /**
     * This is read and written by MeiwenCollectClickListener to ignore collect taps within 2000 ms
     * of the last one.
     */
    long lastCollectClickTime;

    /**
     * It holds only the most recent non-empty batch, which onDestroy saves as the cache.
     */
    private List<Meiwen> meiwenList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meiwen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListeners();
    }

    private void initView(){
        setDefaultTitleBar("美文");
        swipeLayout=(SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        recyclerView=(RecyclerView) findViewById(R.id.swipe_target);
        contentView=findViewById(R.id.content);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is kept when the view is recreated, so the cache is read only the first
        // time.
        if(meiwenAdapter==null){
            // Restore the list saved on the last exit
            String cache = ArticleCacheStore.load("meiwen_cache_key");
            if(!TextUtils.isEmpty(cache)){
                // The type token gives Gson the generic List<Meiwen> type, so the items come back
                // as Meiwen objects.
                List<Meiwen> list = RequestHelper.getGson().fromJson(cache, new MeiwenCacheTypeToken(this).getType());
                meiwenAdapter=new CollectMeiwenAdapter(list);
            }else{
                meiwenAdapter=new CollectMeiwenAdapter(new ArrayList<Meiwen>());
            }
        }
        recyclerView.setAdapter(meiwenAdapter);
        // The first refresh is posted to the layout's queue, so it runs after this setup has
        // finished.
        swipeLayout.post(new MeiwenInitialRefreshTask(this));

    }

    private void initListeners(){
        if(meiwenAdapter!=null){
            // The listeners are attached only once the adapter exists; each one gets this fragment
            // for context and for shared state.
            meiwenAdapter.setOnItemClickListener(new MeiwenPhotoClickListener(this));
            meiwenAdapter.setOnCollectListener(new MeiwenCollectClickListener(this));
            meiwenAdapter.setOnShareListener(new MeiwenShareClickListener(this));

        }
    }

    public void onEventMainThread(MeiwenEvent event) {
        // If the layout shows neither refreshing nor loading more, isRefreshing keeps its value
        // from the last event.
        if(swipeLayout.isRefreshing()){
            isRefreshing =true;
        }
        if(swipeLayout.isLoadingMore()){
            isRefreshing =false;
        }
        if (event.getMeiwenList() != null&&event.getMeiwenList().size()>0) {
            // The copy is made before insertAd adds an ad to the event's list, so the saved cache
            // holds no ad entry.
            meiwenList=new ArrayList<Meiwen>(event.getMeiwenList());
            if(isRefreshing){
                // After a refresh returns items, later refreshes and empty-result retries use
                // random pages.
                hasMore=false;
                showSnackbar(event.getMeiwenList().size()+"篇更新");
                swipeLayout.setRefreshing(false);
                meiwenAdapter.setMeiwens(insertAd(event.getMeiwenList()));
            }else{
                swipeLayout.setLoadingMore(false);
                meiwenAdapter.addMeiwens(insertAd(event.getMeiwenList()));
                recyclerView.smoothScrollBy(0, DensityUtil.dpToPx(30.0F));
            }

        } else {
            // An empty batch is not shown; another page is requested instead: the next numbered
            // page during the first refreshes, otherwise a random one.
            if(isRefreshing&&hasMore){
                requestData(MeiwenUrls.forPage(++pageIndex));
            }else{
                // nextInt(730) picks a page from 0 to 729 inclusive.
                requestData(MeiwenUrls.forPage(new Random().nextInt(730)));
            }
        }
    }

    // Lists longer than three items get a native ad at position 2
    private List<Meiwen> insertAd(List<Meiwen> list){
        if(list.size()>3){
            // If no ad is ready, the list is returned unchanged. Otherwise the ad becomes the
            // third item in the caller's own list; for example, four items become five.
            NativeADDataRef adItem =  AdManager.getInstance().nextNativeAd();
            if(adItem!=null){
                list.add(2,new Meiwen(adItem.getDesc(),adItem.getImgUrl(),adItem,true));
            }
        }
        return list;
    }

    public void showSnackbar(String msg){
        TipBar.make(contentView,msg).show();
    }

    public void onEventMainThread(HttpErrorEvent event) {
        // Only errors tagged with this key are handled here. Both swipe states are cleared so that
        // neither spinner stays on after a failure.
        if ("MeiwenFragment".equals(event.getKey())) {
            showSnackbar("网络异常");
            if(swipeLayout.isRefreshing()){
                swipeLayout.setRefreshing(false);
            }
            if(swipeLayout.isLoadingMore()){
                swipeLayout.setLoadingMore(false);
            }
        }
    }


    private void requestData(String day) {
        RequestHelper.loadDayWord(day);


    }


    @Override
    public void onRefresh() {
        // Before any refresh has returned items, a refresh moves to the next page; after that, it
        // asks for a random page.
        if(hasMore){
            requestData(MeiwenUrls.forPage(++pageIndex));
        }else{
            requestData(MeiwenUrls.forPage(new Random().nextInt(730)));
        }
    }
    @Override
    public void onLoadMore() {
        // Load-more always asks for a random page, not the one after the last page loaded.
        requestData(MeiwenUrls.forPage(new Random().nextInt(730)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // The batch is saved only when one has arrived, so an empty list does not replace the
        // previous cache.
        if(meiwenList.size()>0){
            ArticleCacheStore.save("meiwen_cache_key",RequestHelper.getGson().toJson(meiwenList));
        }
        super.onDestroy();
    }

}
