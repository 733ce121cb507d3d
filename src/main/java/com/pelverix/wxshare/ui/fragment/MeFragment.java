/*
 * Builds the "Me" settings screen: a list of grouped rows for collection, feedback, cache
 * clearing, rating and version. The row data comes from three parallel static grids, which
 * MeCacheLoadCallback turns into ClickLayout rows after a background cache-size task. That refresh
 * runs when the view is created and again each time the tab is shown. Feedback, the market page,
 * cache clearing and the update check are public or package-level actions for the row click
 * listener to call.
 */
package com.pelverix.wxshare.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelverix.wxshare.R;
import com.pelverix.wxshare.feedback.FeedbackActivity;
import com.pelverix.wxshare.image.AppInfo;
import com.pelverix.wxshare.model.ClickLayout;
import com.pelverix.wxshare.ui.BaseActivity;
import com.pelverix.wxshare.ui.adapter.ClickLayoutAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment{

    /**
     * Each icon here must have a title and a subtitle at the same [group][item] index, because the
     * row builder sizes its loops from this grid.
     */
    static final int[][] icons = { {R.drawable.ic_collection_s},
            {R.drawable.ic_users_feedback,R.drawable.ic_users_purgememory},
            {R.drawable.ic_users_good,R.drawable.ic_users_version} 
        };

    static final String[][] titles = {
            {"我的收藏"},
            {"意见反馈","清理缓存"},
            {"给个好评","版本号"}
        };

    /**
     * This grid is not final because the cache row's subtitle, [1][1], is overwritten with the
     * size on each refresh; the last entry shows the app version.
     */
    static String[][] subtitles = {
            {""},
            {"",""},
            {"",""+AppInfo.getVersionName()}
        };

    private static final String appPackage="com.example.apps";

    ListView listView;

    ClickLayoutAdapter adapter;

    List<List<ClickLayout>> items = new ArrayList<List<ClickLayout>>();

    /**
     * The row builder uses and increments this to hand out ids in order across the groups.
     */
    int nextItemId = 0;

    /**
     * Made once per fragment and shared by every adapter that the row builder creates.
     */
    ClickLayoutAdapter.OnRowClickListener clickListener = new MeItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The list is filled only after initView has found the ListView, which the callback then
        // uses.
        refreshCacheList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView(){
        setDefaultTitleBar("我");
        listView=(ListView) findViewById(R.id.list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The cache size is recomputed when called with false, that is when the tab has just been
        // shown, not when it is hidden.
        if (!hidden) {
            refreshCacheList();
        }
    }

    final void refreshCacheList() {
        // The size task runs off the main thread, and the row rebuild runs on the UI thread
        // executor because it touches views.
        bolts.Task.callInBackground(new MeCacheSizeTask(this))
                .continueWith(new MeCacheLoadCallback(this), bolts.Task.UI_THREAD_EXECUTOR);
    }

    final long getCacheSize() {
        long size = 0;
        // This adds up only the files at the top level of the image loader's disk-cache directory;
        // it does not go into subdirectories.
        File[] files = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
        for (File f : files) {
            size += f.length();
        }
        return size;
    }

    public void openFeedback() {
        openActivity(FeedbackActivity.class);
    }

    public void openMarket() {
        try {

            // startActivity throws when no app handles the market scheme, and that case reaches
            // the catch below and shows a toast.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);

        } catch (Exception e) {
            showToast("请先安装相关应用市场");
            e.printStackTrace();
        }
    }

    public void clearCache() {
        ((BaseActivity)getActivity()).showProgress();
        bolts.Task.callInBackground(new MeClearCacheTask(this))
                .continueWith(new MeClearCacheCallback(this), bolts.Task.UI_THREAD_EXECUTOR);
    }

    final void checkUpdate() {
        // The listener is set before checkNow so that the result of this check reaches
        // MeUpdateCallback.
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new MeUpdateCallback(this));
        com.umeng.update.UmengUpdateAgent.checkNow(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
