/*
 * A shared base for the app's fragments. onCreate() captures the application instance and an
 * inflater, and the helpers cover toasts, starting activities, switching threads and setting up
 * the common header bar. Each title-bar helper finds R.id.common_actionbar through findViewById(),
 * which goes through getView(), so these helpers work only once onCreateView() has returned a
 * view. addLeftView() and addRightView() also need one of those helpers to have set headerLayout
 * first.
 */
package com.pelverix.wxshare.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.pelverix.lz.HeaderLayout;
import com.pelverix.wxshare.BaseApplication;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.Logger;

public abstract class BaseFragment extends Fragment {

    public BaseApplication app;

    public LayoutInflater inflater;
    public HeaderLayout headerLayout;

    Toast toast;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * runOnMainThread() reaches the main thread only if the fragment is created there.
     */
    private Handler handler = new Handler();

    public void runInBackground(Runnable r) {
        // Each call starts a new, unpooled thread.
        new Thread(r).start();
    }

    public void runOnMainThread(Runnable r) {
        handler.post(r);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = BaseApplication.getInstance();
        inflater = LayoutInflater.from(getActivity());
    }

    public void showToast(String msg) {
        // A single Toast is reused, so a new message replaces the one on screen instead of
        // queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showToast(int resId) {
        if (toast == null) {
            // The duration is fixed when the Toast is first created. If showToast(String) ran
            // first, later resource messages also stay LENGTH_SHORT, and the reverse holds as
            // well.
            toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    public void logMessage(String msg) {
        Logger.log("", msg);
    }

    public View findViewById(int resId) {
        // getView() is null before onCreateView() returns and after onDestroyView(), and calling
        // this then throws NullPointerException.
        return getView().findViewById(resId);
    }

    public void setDefaultTitleBar(String title) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(title);

    }

    public void setBackTitleBar(String title) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        headerLayout
                .setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector,
                        new BackClickListener());

    }

    public void setRightTitleBar(String title, int res, HeaderLayout.OnRightImageButtonClickListener listener) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.TITLE_RIGHT_IMAGEBUTTON);
        headerLayout.setTitleAndRightImageButton(title, res, listener);
    }

    public void setDoubleTitleBar(String title, int res, HeaderLayout.OnRightImageButtonClickListener listener) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector,
                new BackClickListener());
        // Both sides are set with the same title, after the double-button style is applied.
        headerLayout.setTitleAndRightImageButton(title, res, listener);
    }

    public void setDualTitleBar(String title, int resLeft, int resRight,
                                String rightText, HeaderLayout.OnLeftImageButtonClickListener leftListener,
                                HeaderLayout.OnRightImageButtonClickListener rightListener) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, resLeft, leftListener);
        headerLayout.setTitleAndRightButton(title, resRight, rightText, rightListener);
    }


    /**
     * 设置自定义标题视图
     */
    public void setCustomTitleBar(View view) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
        headerLayout.setCustomView(view);
    }

    public void setRightViewTitleBar(View view, int res, HeaderLayout.OnRightImageButtonClickListener listener) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.TITLE_RIGHT_IMAGEBUTTON);
        headerLayout.setCustomViewAndRightImageButton(view, res, listener);
    }

    public void addLeftView(View leftView, int res) {
        // headerLayout is null until one of the title-bar setup methods above has run.
        headerLayout.addLeftView(leftView, res);
    }

    public void addRightView(View rightView, int res) {
        headerLayout.addRightView(rightView, res);
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        getActivity().startActivity(new Intent(getActivity(),cls));
    }

    public class BackClickListener implements HeaderLayout.OnLeftImageButtonClickListener {

        @Override
        public void onClick() {
            // Finishes the whole host activity; it does not just pop this fragment.
            getActivity().finish();
        }

    }
}
