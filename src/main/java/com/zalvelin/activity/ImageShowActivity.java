/*
 * Shows one image full screen from the "url" intent extra, with pinch zoom, and closes when the
 * image is tapped. The layout is set in onPreInject so the injected views exist by onCreate.
 * onCreate shows a placeholder, starts the fetch with this activity as its listener and attaches
 * the zoom helper. The fetch callbacks hide the progress bar when loading ends, whether it
 * succeeds or fails.
 */
package com.zalvelin.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalvelin.R;
import com.zalvelin.base.BaseActivity;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.net.image.ImageFetchListener;
import org.droidparts.net.image.ImageFetcher;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageShowActivity extends BaseActivity implements
		ImageFetchListener {
	@InjectView(id = R.id.imgview_photo)
	private ImageView mImageView;

	private PhotoViewAttacher mAttacher;

	@InjectView(id = R.id.progressBar1)
	private ProgressBar mProgressBar;

	private String url;

	private ImageFetcher imageFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageFetcher = new ImageFetcher(ImageShowActivity.this);
		url = getIntent().getStringExtra("url");

		// The placeholder stays visible until the fetched bitmap replaces it.
		mImageView.setImageDrawable(getResources().getDrawable(R.drawable.product_default));
		imageFetcher.attachImage(url, mImageView, null, 0, this);

		mAttacher = new PhotoViewAttacher(mImageView);
		mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the zoom helper that onCreate attached to mImageView.
		mAttacher.cleanup();
	}

	@Override
	public void onPreInject() {

		super.onPreInject();
		setContentView(R.layout.activity_image_show);
	}

	/**
	 * A tap anywhere on the photo finishes the activity.
	 */
	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			ImageShowActivity.this.finish();
		}

	}

	@Override
	public void onFetchAdded(ImageView imageView, String url) {

	}

	@Override
	public void onFetchProgressChanged(ImageView imageView, String url,
			int kbTotal, int kbReceived) {
		System.out.println("加载" + kbReceived);
	}

	@Override
	public void onFetchFailed(ImageView imageView, String url, Exception e) {
		System.out.println("加载失败");
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFetchCompleted(ImageView imageView, String url, Bitmap bm) {
		mProgressBar.setVisibility(View.GONE);
	}
}
