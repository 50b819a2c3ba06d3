/*
 * Shows a web page where the user signs in to another site, then reads that site's cookies from
 * the WebView cookie store and saves them to preferences. onCreate parses the action list from the
 * intent to find three URLs: the page to open, the URL prefix that marks sign-in as finished, and
 * the URL whose cookies are read. done() is reached from the done button or from a finished page
 * load whose URL starts with that prefix, and sets result 100 before finishing.
 */
package com.valtero.a_plug_in.utils.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.JsonProcessor;
import com.valtero.a_plug_in.plugs.data.ClientBasicResponse;
import com.valtero.a_plug_in.utils.data.ClientSimulationAction;
import com.valtero.a_plug_in.utils.data.SimulationTypes.ClientActionType;
import com.valtero.activity.BasicActivity;
import com.valtero.util.PreferencesUtil;

/**
 * 用户在网页中登录第三方网站，完成后把cookie存到"one_key_deliver"的"website_get_cookie"，返回100；取消返回101
 */
public class WebViewGetCookieActivity extends BasicActivity implements View.OnClickListener {
    private static final int RESULT_DONE = 100, RESULT_CANCEL = 101;
    private WebView mWebView;
    private String mOpenUrl, mDoneUrl, mCookieUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 未点完成就关闭的都算取消
        setResult(RESULT_CANCEL);
        setContentView(R.layout.activity_web_view_get_cookie);
        setToolBars("登录第三方网站");
        findViewById(R.id.tv_done_web_view).setOnClickListener(this);

        // json_lstAction是服务端返回的整个响应，webSite是网站类型
        ClientBasicResponse response = new JsonProcessor().getObject(ClientBasicResponse.class,
                getIntent().getStringExtra("json_lstAction"));
        // A null response or a null action list leaves all three URLs null here.
        if (response != null && response.lstActions != null) {
            // When an action type appears more than once, the last one wins.
            for (ClientSimulationAction action : response.lstActions) {
                if (action.getActionType() == ClientActionType.VIEW_OPEN_PAGE) {
                    mOpenUrl = action.getStrUrl();
                } else if (action.getActionType() == ClientActionType.VIEW_LISTENER_DONE) {
                    mDoneUrl = action.getStrUrl();
                } else if (action.getActionType() == ClientActionType.VIEW_GET_COOKIE) {
                    mCookieUrl = action.getStrUrl();
                }
            }
        }
        if (mOpenUrl == null) {
            // Without an open-page action, the popup view string is used, then the cookie URL;
            // when all are null no page is loaded.
            mOpenUrl = response != null && response.strPopupView != null ? response.strPopupView : mCookieUrl;
        }

        mWebView = (WebView) findViewById(R.id.webview_get_cookie);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 登录后跳到结束页面时自动完成
                if (mDoneUrl != null && url != null && url.startsWith(mDoneUrl)) {
                    done();
                }
            }
        });
        if (mOpenUrl != null) {
            mWebView.loadUrl(mOpenUrl);
        }
    }

    @Override
    public void onClick(View v) {
        done();
    }

    private void done() {
        // The button and onPageFinished can both call done(); once finish() has run, later calls
        // return here, so the cookie is saved only once.
        if (isFinishing()) {
            return;
        }
        // Without a cookie action the cookies of the page now shown are read. A null result is
        // stored as an empty string.
        String cookies = CookieManager.getInstance().getCookie(mCookieUrl != null ? mCookieUrl : mWebView.getUrl());
        PreferencesUtil.savePreference("one_key_deliver", "website_get_cookie", cookies == null ? "" : cookies);
        setResult(RESULT_DONE);
        finish();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
