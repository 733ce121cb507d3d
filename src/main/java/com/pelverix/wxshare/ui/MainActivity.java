/*
 * Home screen with four bottom tabs, each backed by a fragment that is shown or hidden inside one
 * container. On creation it opens SplashActivity on top, removes fragments restored from a
 * previous instance, registers for push, requests online config, builds the tabs, counts launches
 * and checks for updates. The fuli_hidden config parameter can hide the fuli tab for the current
 * channel and version; this is applied at creation and again whenever config data arrives. On
 * later resumes it opens any article URL left pending in ArticleCacheStore in WebActivity, and a
 * second back press within two seconds exits.
 */
package com.pelverix.wxshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.AppInfo;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.Logger;
import com.pelverix.wxshare.ui.fragment.FuliFragment;
import com.pelverix.wxshare.ui.fragment.HomeFragment;
import com.pelverix.wxshare.ui.fragment.MeFragment;
import com.pelverix.wxshare.ui.fragment.MeiwenFragment;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements UmengOnlineConfigureListener
{



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Cleared so the onResume that directly follows creation skips the pending-URL check; the
        // splash screen opened next stops this activity, and returning to it then runs the check.
        resumed=false;
        setContentView(R.layout.activity_main);
        openActivity(SplashActivity.class);
        // Fragments restored from saved state would otherwise stay in the container beside the new
        // ones that initTabs adds.
        detachOldFragments();
        registerPush();
        OnlineConfigAgent.getInstance().setOnlineConfigListener(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        initTabs();
        checkLaunchCount();
        UmengUpdateAgent.checkAtStart(this);
        applyHiddenTabs();
    }

    /**
     * When true, the next onResume opens a pending article. It is true after any resume or stop,
     * and false only between onCreate and its first onResume.
     */
    private boolean resumed=true;

    @Override
    protected void onResume()
    {
        super.onResume();
        if(resumed){
            if(!TextUtils.isEmpty(ArticleCacheStore.getPendingUrl())){
                Intent intent=new Intent(MainActivity.this,WebActivity.class);
                intent.putExtra(WebActivity.KEY_URL,ArticleCacheStore.getPendingUrl());
                intent.putExtra(WebActivity.KEY_ARTICLE,ArticleCacheStore.getPendingArticle());
                // The pending URL and article are cleared before WebActivity starts, so the same
                // article opens only once.
                ArticleCacheStore.setPendingUrl(null);
                ArticleCacheStore.setPendingArticle(null);
                this.startActivity(intent);
            }
        }
        resumed=true;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        resumed=true;
    }

    private Fragment[] fragments;

    private View[] tabViews;

    private int currentTab;

    private void detachOldFragments()
    {
        List<Fragment> fsList=getSupportFragmentManager().getFragments();
        if(fsList!=null){
            for(Fragment f:fsList){
                if(f!=null){
                    getSupportFragmentManager().beginTransaction().remove(f).commit();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent when this activity is brought back rather
        // than recreated.
        this.setIntent(intent);
    }

    private void scheduleIntent(Intent intent){
        new Handler().postDelayed(new OpenWebTask(this,intent),3000);
    }

    private void registerPush()
    {
        XGPushManager.registerPush(getApplicationContext());
        startService(new Intent(getApplicationContext(), XGPushService.class));
    }


    private void applyHiddenTabs(){
        String hiddenStr=OnlineConfigAgent.getInstance().getConfigParams(this,"fuli_hidden");
        // For example, a UMENG_CHANNEL value of store and a version name of 1.2 give @store1.2@,
        // and the tab is hidden when the fuli_hidden string contains that token. The @ marks keep
        // 1.2 from also matching 1.21, and "null" is passed as the fallback for the channel.
        String needHidden="@"+ AppInfo.getMetaData(this,"UMENG_CHANNEL","null")+AppInfo.getVersionName()+"@";
        Logger.log("hiddenNeeds",hiddenStr);
        if(!TextUtils.isEmpty(hiddenStr)&&hiddenStr.contains(needHidden)){
            // Only hides the tab; nothing here shows it again if a later config drops the token.
            findViewById(R.id.btn_fuli).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化底部选项卡
     */
    private void initTabs(){
        // Index order here must match fragments and the ids in onTabSelect: 0 home, 1 meiwen, 2
        // fuli, 3 me.
        tabViews=new View[4];
        tabViews[0]=findViewById(R.id.btn_home);
        tabViews[1]=findViewById(R.id.btn_meiwen);
        tabViews[2]=findViewById(R.id.btn_fuli);
        tabViews[3]=findViewById(R.id.btn_me);
        tabViews[0].setSelected(true);

        Fragment homeFragment=new HomeFragment();
        Fragment meiwenFragment=new MeiwenFragment();
        Fragment fuliFragment=new FuliFragment();
        Fragment meFragment=new MeFragment();
        fragments=new Fragment[]{
                homeFragment,meiwenFragment,fuliFragment,meFragment
        };
        // Only home and me are added up front; meiwen and fuli are added by switchTab the first
        // time they are selected.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container,homeFragment)
                .add(R.id.fragment_container, meFragment)
                .hide(meFragment)
                .show(homeFragment)
                .commit();


    }

    private int selectedTab;

    /**
     * 选中
     */
    public void onTabSelect(View v){
        // The View parameter fits a layout onClick attribute. A view with none of the four ids
        // leaves selectedTab unchanged, so switchTab selects the previous tab again.
        switch (v.getId()){
            case R.id.btn_home:
                selectedTab=0;
                break;
            case R.id.btn_meiwen:
                selectedTab=1;
                break;
            case R.id.btn_fuli:
                selectedTab=2;
                break;
            case R.id.btn_me:
                selectedTab=3;
                break;
            default:break;
        }
        switchTab(selectedTab);
    }

    private void switchTab(int pos){
        if(pos<fragments.length){
            // Selecting the current tab skips the transaction but still refreshes the selected
            // state of the tab views.
            if(currentTab != pos){
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                transaction.hide(fragments[currentTab]);
                if(!fragments[pos].isAdded())
                    transaction.add(R.id.fragment_container,fragments[pos]);
                // commitAllowingStateLoss lets the switch commit even after the activity state has
                // been saved, where commit would throw.
                transaction.show(fragments[pos]).commitAllowingStateLoss();
            }
            tabViews[currentTab].setSelected(false);
            tabViews[pos].setSelected(true);
            currentTab=pos;
        }
    }



    @Override
    public void onDataReceived(JSONObject jsonObject)
    {
        applyHiddenTabs();
    }

    private static long lastBackPressTime;

    @Override
    public void onBackPressed()
    {
        // lastBackPressTime is static and updated on every press. Example: a press at 10000 ms
        // only shows a toast; a press at 11500 ms passes 10000 + 2000 > 11500 and exits; a press
        // at 12500 ms would only show a toast again.
        if(lastBackPressTime+2000>System.currentTimeMillis()){
            super.onBackPressed();
        }else{
            showToast("再按一次退出程序");
        }
        lastBackPressTime=System.currentTimeMillis();
    }

    private void checkLaunchCount(){
        // Stays 1 on the first launch of a new version code.
        int launchCount=1;
        int appVersion= AppInfo.getVersionCode();
        int savedVersion=ArticleCacheStore.getSavedVersionCode();
        boolean needPrompt=false;
        // A changed version code resets the count to 1. With the same version, the counts 2, 6 and
        // 30 read here fall on the third, seventh and thirty-first launch of that version, and
        // each launch stores the count plus one.
        if(savedVersion==appVersion){
            launchCount=ArticleCacheStore.getLaunchCount();
            ArticleCacheStore.setLaunchCount(launchCount+1);
            // the prompt depends on the count stored before this launch
            switch (launchCount){
                case 2:
                case 6:
                case 30:
                    needPrompt=true;
                    break;
            }
        }else{
            ArticleCacheStore.setSavedVersionCode(appVersion);
            ArticleCacheStore.setLaunchCount(launchCount);
        }
        if(needPrompt){
            // Posted 7000 ms later through a Handler on the thread running onCreate.
            new Handler().postDelayed(new MainInitTask(this),7000);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
