package com.callatra.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page: the "url" extra, under the "title" extra. */
public class WebViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	public void setupLayout() {
		webView = new WebView(this);
		setContentView(webView);
	}

	@Override
	public void initViews() {
		String title = getIntent().getStringExtra("title");
		setTitleText(title == null ? "" : title);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (url != null) webView.loadUrl(url);
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void onEventMainThread(String result) {
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) webView.goBack();
		else super.onBackPressed();
	}
}
