/*
 * Full-screen image viewer: it reads an image URL from the EXTRA_URL extra, loads it into an
 * ImageView with Universal Image Loader and attaches PhotoView zoom handling. Saving shows the
 * progress dialog, runs a PhotoSaveCallable on a background thread, and runs its continuation on
 * the UI thread.
 */
package com.pelverix.wxshare.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 *  图片查看
 */
public class PhotoViewActivity extends BaseActivity
{

    /**
     * Callers put the image URL under this key.
     */
    public static final String EXTRA_URL="key_url";

    private ImageView photoImage;


    private PhotoViewAttacher photoViewAttacher;


    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        initViews();
        loadImage();
    }

    private void initViews()
    {
        photoImage=(ImageView)findViewById(R.id.photoview);
    }

    private void loadImage()
    {
        showTitleWithBackButton("图片");
        imageUrl=getIntent().getStringExtra(EXTRA_URL);
        ImageLoader.getInstance()
                .displayImage(imageUrl, photoImage, ImageLoaderHelper.buildDisplayOptions());
        // The attacher wraps the same ImageView the loader fills, adding pinch zoom and pan.
        photoViewAttacher=new PhotoViewAttacher(photoImage);
    }

    /**
     * 保存图片
     */
    public void save(View v){
        // The progress dialog is shown before the background work starts. save and cancel take a
        // View so that a layout onClick attribute can call them.
        showProgress();
        bolts.Task
                .callInBackground(new PhotoSaveCallable(this))
                .continueWith(new PhotoSaveSuccessContinuation(this), bolts.Task.UI_THREAD_EXECUTOR);
    }

    public void cancel(View v){
        this.finish();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
