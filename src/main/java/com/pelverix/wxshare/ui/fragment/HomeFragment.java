/*
 * Shows a tabbed pager of article feeds. Once the view exists, initView wires a ViewPager to the
 * tab strip through MyPagerAdapter. Each page is an ArticleFragment built from its position and
 * the feed URL at that position. Tab titles come from categories by the same index, so urls and
 * categories work as parallel arrays.
 */
package com.pelverix.wxshare.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.pelverix.wxshare.R;

public class HomeFragment extends BaseFragment{


    private View contentView;

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private MyPagerAdapter pagerAdapter;

    /**
     * There is one feed URL per tab; the array length sets how many pages the pager has.
     */
    private static String[] urls=new String[]{"http://feed.example/Home/FriendsSiftInterface/friendSift?type=1",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=2",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=3",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=4",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=5",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=6",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=7",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=8",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=9",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=10",
            "http://feed.example/Home/FriendsSiftInterface/friendSift?type=11"
    };

    /**
     * These are tab titles, matched to urls by index, so this array needs at least as many entries
     * as urls (11 each here).
     */
    private static String[] categories=new String[]{"热门","八卦党","段子手","正能量","健康控","科技宅","财团迷","萌宠圈","爱车族","观天下","铁血迷"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here, not in onCreateView, because it looks views up in the already
        // inflated layout.
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView(){
        setDefaultTitleBar("精选");
        contentView=findViewById(R.id.content);
        tabStrip=(PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTextColorSelector(R.color.selector_tab_text_color);
        viewPager=(ViewPager) findViewById(R.id.viewpager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter=new MyPagerAdapter(getChildFragmentManager(),urls);
        viewPager.setAdapter(pagerAdapter);
        // The strip is attached after the pager has its adapter, so it can read the page count and
        // titles.
        tabStrip.setViewPager(viewPager);
    }

    private void initData(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps each pager position to an ArticleFragment and a tab title. FragmentPagerAdapter calls
     * getItem only when the page's fragment is not already held by the manager.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter{

        private String[] urls;

        public MyPagerAdapter(FragmentManager fm,String[] urls) {
            super(fm);
            this.urls=urls;
        }
        public void setUrls(String[] urls) {
            this.urls = urls;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // This uses the static categories array, not the urls field, so changing urls through
            // setUrls does not change the titles.
            return categories[position];
        }
        @Override
        public int getCount() {
            return urls.length;
        }
        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the first URL, and so on; the position also goes to newInstance.
            return ArticleFragment.newInstance(position,urls[position]);
        }
    }


}
