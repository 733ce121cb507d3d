/*
 * Collection screen: a tab strip over a ViewPager, with one CollectionFragment page per saved item
 * type (article, meiwen, fuli). Before the pager is built, applyHiddenTabs checks the fuli_hidden
 * online config against the channel and version and may drop the fuli type. The adapter takes
 * whichever tabTypes array is current at that moment.
 */
package com.pelverix.wxshare.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.astuetz.PagerSlidingTabStrip;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.AppInfo;
import com.pelverix.wxshare.image.Logger;
import com.pelverix.wxshare.ui.fragment.CollectionFragment;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class MyCollectionActivity extends BaseActivity
{

    /**
     * Titles are looked up by page position, so entry i must name the type at tabTypes[i];
     * dropping the last type keeps them aligned.
     */
    private static String[] tabTitles= new String[]{
            "文章","美文","福利"
    };

    /**
     * Static, so once applyHiddenTabs replaces it, later instances in the same process start from
     * the shorter array.
     */
    private static int[] tabTypes=new int[]{
            CollectionFragment.TYPE_ARTICLE,CollectionFragment.TYPE_MEIWEN,CollectionFragment.TYPE_FULI
    };


    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private MyPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Must run before initViews, because the adapter receives tabTypes when it is constructed.
        applyHiddenTabs();
        initViews();
    }


    private void initViews(){
        showTitleWithBackButton("我的收藏");
        tabStrip=(PagerSlidingTabStrip)findViewById(R.id.tabs);
        tabStrip.setTextColorSelector(R.color.selector_tab_text_color);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        pagerAdapter=new MyPagerAdapter(getSupportFragmentManager(),tabTypes);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    private void applyHiddenTabs(){
        String hiddenStr= OnlineConfigAgent.getInstance().getConfigParams(this,"fuli_hidden");
        // Uses the same @channel+version@ token as MainActivity's check; a match leaves only the
        // article and meiwen tabs.
        String needHidden="@"+ AppInfo.getMetaData(this,"UMENG_CHANNEL","null")+AppInfo.getVersionName()+"@";
        Logger.log("hiddenNeeds",hiddenStr);
        if(!TextUtils.isEmpty(hiddenStr)&&hiddenStr.contains(needHidden)){
            tabTypes=new int[]{
                    CollectionFragment.TYPE_ARTICLE,CollectionFragment.TYPE_MEIWEN
            };
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter{


        private int[] types;

        public MyPagerAdapter(FragmentManager fm,int[] types) {
            super(fm);
            this.types=types;
        }

        public void setTypes(int[] types){
            this.types=types;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // The page count follows the types array, not tabTitles, so with fuli hidden only two
            // pages and two titles appear.
            return this.types.length;
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            return CollectionFragment.newInstance(types[pos]);
        }
    }
}
