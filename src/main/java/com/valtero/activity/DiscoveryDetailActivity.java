/*
 * Shows one article in a WebView; the title comes from the ArticalDto in the intent and the page
 * URL is the discovery URL plus the article id.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valtero.R;
import com.valtero.http.api.HttpUtils;
import com.valtero.http.entity.ArticalDto;

/**
 * 发现详情：标题栏显示文章标题，网页显示文章内容
 */
public class DiscoveryDetailActivity extends BasicActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_detail);
        // The extra is cast and then read directly, so callers must pass a dto under
        // "discovery_dto".
        ArticalDto dto = (ArticalDto) getIntent().getSerializableExtra("discovery_dto");
        setToolBars(dto.getTitle());
        mWebView = (WebView) findViewById(R.id.webview_discovery_detail);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(HttpUtils.DISCOVERY_URL + dto.getId());
    }

    @Override
    public void leftOnClick() {
        // The toolbar back button and the system back key both step back through the page history
        // and close the screen only when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            backToParentActivity();
        }
    }

    @Override
    public void onBackPressed() {
        leftOnClick();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
