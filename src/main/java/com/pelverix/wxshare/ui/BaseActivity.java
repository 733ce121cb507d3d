/*
 * Common base for the app's screens, giving them a title bar, a modal progress dialog, toasts,
 * keyboard hiding and navigation helpers. Subclasses call setContentView and then one of the
 * showTitle variants. Each variant looks up the common_actionbar view in that layout and picks a
 * header style, and addActionView and addRightActionView work only after such a call has set
 * headerLayout. The lifecycle overrides report resume and pause to the analytics and push
 * libraries and forward activity results to the share library, so every subclass gets this without
 * code of its own.
 */
package com.pelverix.wxshare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelverix.lz.HeaderLayout;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.Logger;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends FragmentActivity
{

    Toast toast;

    protected HeaderLayout headerLayout;

    /**
     * Created non-cancelable in onCreate, so the back key cannot dismiss it. It is null before
     * super.onCreate runs, and the show and hide helpers then do nothing.
     */
    public AlertDialog progressDialog;

    public void showProgress(){
        if(progressDialog != null){
            progressDialog.show();
            // The window is changed only after show(): its background becomes transparent, its
            // content is replaced by the progress_dialog layout, and a dimAmount of 0.2 darkens
            // what lies behind only lightly.
            progressDialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setContentView(R.layout.progress_dialog);
            WindowManager.LayoutParams lp =progressDialog.getWindow().getAttributes();
            lp.dimAmount=0.2f;
            progressDialog.getWindow().setAttributes(lp);
        }
    }

    public void hideProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        progressDialog=new AlertDialog.Builder(this).setCancelable(false).create();
    }

    public void showTitle(String title)
    {
        // A layout without common_actionbar gives null here, and the next line then throws.
        this.headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        this.headerLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
        this.headerLayout.setDefaultTitle(title);
    }

    public void showTitleWithBackButton(String title)
    {
        this.headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        this.headerLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        this.headerLayout.setTitleAndLeftButton(title, R.drawable.base_action_bar_back_bg_selector, new BackButtonListener());
    }

    public void showTitleWithListener(String title, HeaderLayout.OnLeftButtonClickListener listener)
    {
        this.headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        this.headerLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        this.headerLayout.setTitleAndLeftButton(title, R.drawable.base_action_bar_back_bg_selector, listener);
    }

    public void showTitleWithDoubleButton(String title
            , int rightImageRes, String rightText,HeaderLayout.OnRightButtonClickListener listener)
    {
        this.headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        this.headerLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        this.headerLayout.setTitleAndLeftButton(title, R.drawable.base_action_bar_back_bg_selector, new BackButtonListener());
        // Sets up both buttons: the left one always goes back, and the right one takes an image
        // resource, a text and its own listener.
        this.headerLayout.setTitleAndRightButton(title, rightImageRes, rightText, listener);
    }

    public void showTitleWithIconButton(String title
            , int rightImageRes,HeaderLayout.OnRightButtonClickListener listener)
    {

        this.headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        this.headerLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        this.headerLayout.setTitleAndLeftButton(title, R.drawable.base_action_bar_back_bg_selector, new BackButtonListener());
        this.headerLayout.setTitleAndRightImageButton(title, rightImageRes, listener);
    }

    /**
     * Uses headerLayout as set by the last showTitle call; before any such call it is null.
     */
    public void addActionView(View view,int pos){
        headerLayout.addActionView(view,pos);
    }

    public void addRightActionView(View view,int pos){
        headerLayout.addRightActionView(view,pos);
    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing is done when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, or when no
        // view has focus, since a focused view's window token is needed to hide the keyboard.
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus()!=null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void openActivity(final Class<?> pClass) {
            // Starts an explicit intent for the given class with no extras; launchIntent is for
            // callers that need extras.
            this.startActivity(new Intent(this, pClass));
    }


    public void launchIntent(Intent intent) {
        this.startActivity(intent);
    }


    public class BackButtonListener implements HeaderLayout.OnLeftButtonClickListener{

        @Override
        public void onClick() {
            hideKeyboard();
            onBackPressed();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resume and pause are reported in pairs, so a subclass that overrides either must call
        // super to keep both libraries' session tracking matched.
        MobclickAgent.onResume(this);
        XGPushManager.onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        XGPushManager.onActivityStoped(this);
    }


    public void showToast(String text)
    {
        // Empty or null text is ignored, and posting through runOnUiThread lets background threads
        // call this.
        if(!TextUtils.isEmpty(text)){
            runOnUiThread(new ShowStringToastTask(this,text));
        }
    }

    public void showToastResource(int resID)
    {
        // Unlike showToast, there is no check here, so any resource id is posted.
        runOnUiThread(new ShowResToastTask(this,resID));
    }

    public void logMessage(String msg) {
        Logger.log("", msg);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 分享
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so results of flows started by the share library reach it from
        // any subclass.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
