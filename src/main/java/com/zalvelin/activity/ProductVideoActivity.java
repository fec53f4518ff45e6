/*
 * Shows one product's video page. On creation it reads productId from the launching intent, shows
 * a loading dialog and requests the product video. A successful reply puts its HTML content into
 * the WebView. If the reply has a video URL, it reveals the play button and loads a thumbnail off
 * the main thread; otherwise it shows a placeholder image. Tapping play hands the stored URL to
 * another app through a view intent, and strUrl is assigned only where the play button is made
 * visible.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.Video;
import com.zalvelin.result.GetProductVideoResult;
import com.zalvelin.util.BitmapUtil;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class ProductVideoActivity extends BaseActivity implements View.OnClickListener{
	
	@InjectView(id = R.id.product_video_nav)
	private NavBar navBar;
	@InjectView(click = true, id = R.id.iv_play)
	private ImageView ivPlay;
	@InjectView(id = R.id.iv_video)
	private ImageView IvVideo;
	@InjectView(id = R.id.webview)
	private WebView webView;
	
	private Dialog dialog;
	private String productId = "";
	
	private Video video;
	
	private String strUrl ;
	
	
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_product_video);
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		// The play button stays hidden until a reply proves there is a video URL to play.
		ivPlay.setVisibility(View.GONE);
	}
	
	public void initListener(){
		navBar.addTitle("产品视频");
		// The dialog must exist before getDesc runs, because getDesc shows it and both callbacks
		// close it.
		dialog = Dialogutils.CreateDialog(this, "正在加载...");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that null is passed to the
		// request unchanged.
		productId = intent.getStringExtra("productId");
		
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings ws = webView.getSettings();
		ws.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		getDesc(productId);
	}
	public void getDesc(String pid){
		// The handler is built with the gb2312 charset, so the reply body is decoded with it
		// before it is parsed as JSON.
		API.getProductVideo(pid, new JsonHttpResponseHandler("gb2312"){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
			
				GetProductVideoResult result = JsonDataHelper.getProductVideoResult(response);
				if(result.getStatus().getSucceed() == 1){
					
					// The content is loaded as inline HTML with no base URL, so any relative links
					// in it have nothing to resolve against.
					webView.loadDataWithBaseURL(null, result.getData().getContent(), "text/html", "utf-8", null);
				
					// The Video is kept in a field so the thumbnail thread below can read its URL.
					video = result.getData();
					
					if(!Strings.isEmpty(video.getVideourl())){
						strUrl = video.getVideourl();
						ivPlay.setVisibility(View.VISIBLE);
						// The thumbnail is requested at 300 by 180. Reading it fetches the video, so it
						// runs off the main thread and is shown on it.
						new Thread() {
							public void run() {
								final Bitmap bitmap = BitmapUtil.createVideoThumbnail(video.getVideourl(), 300, 180);
								runOnUiThread(new Runnable() {
									public void run() {
										IvVideo.setImageBitmap(bitmap);
									}
								});
							}
						}.start();
					}else{
						IvVideo.setImageResource(R.drawable.video_empty);
					}
				}else{
					ToastUtil.createToast(ProductVideoActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				// The dialog is closed for both a success and an error status, since either way
				// the request is over.
				dialog.cancel();
				dialog.dismiss();
			}
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				
				dialog.cancel();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onClick(View arg0) {
		// ivPlay is the only view that click injection wires to this listener.
		if(arg0 == ivPlay){
			
			Intent intent = getVideoFileIntent(strUrl);
            startActivity(intent);
			
           
		}
	}
	
	private Intent getVideoFileIntent(String videoPath)
	{
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     intent.putExtra("oneshot", 0);
	     intent.putExtra("configchange", 0);
	     Uri uri = Uri.parse(videoPath);
	     intent.setDataAndType(uri, "video/*");
	     return intent;
	}
	
}
