package com.callatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yijiaoyuan.zhiyeyaoshi.R;

/**
 * Full-screen ad. It takes the image from the "img_url" extra and the link from the "web_url"
 * extra. Swipe-back is off, so it closes only through its two images.
 */
public class ADActivity extends BaseActivity {

	private ImageView adImageView;
	private ImageView closeImageView;

	@Override
	public void setupLayout() {
		actionBar.hide();
		
		setSwipeBackEnable(false);
		setContentView(R.layout.activity_ad);
	}

	@Override
	public void bindListeners() {
		adImageView.setOnClickListener(onAdClickListener);
		
		closeImageView.setOnClickListener(onAdClickListener);
	}

	@Override
	public void initViews() {
		adImageView = (ImageView) findViewById(R.id.iv_ad_image);
		closeImageView = (ImageView) findViewById(R.id.iv_ad_close);
		
		// 加载图片
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(null) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(null) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(null) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建配置过得DisplayImageOption对象				
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img_url"), adImageView, options);
	}

	@Override
	public void onEventMainThread(String result) {

	}
	
	View.OnClickListener onAdClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Opens the link in WebViewActivity and finishes, so pressing back skips the ad.
				case R.id.iv_ad_image:
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", getIntent().getStringExtra("web_url"));
					intent.putExtra("title", getString(R.string.yijiaoyuan));
					startActivity(intent);
					finish();
					break;

				case R.id.iv_ad_close:
					finish();
					break;
			}
		}
	};
}
