/*
 * Shows the user agreement page in a WebView under the title 用户协议, loading a fixed URL.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meldavel.yunyishengclinic.R;

public class ProtocolActivity extends BaseActivity{
	private WebView webView;
	private void initWebView() {
		webView = (WebView)findViewById(R.id.webView);	
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and only goes to the
		// network when no copy exists.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadUrl("http://www.provider.example/agreement.html");
		webView.setWebViewClient(new ProtocolWebViewClient(this));		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        setTopTitle("用户协议");
        this.initWebView();
	}
}
