/*
 * Shows a full-screen WebView with JavaScript enabled and loads the intent's "url" extra, or
 * API.h5Url when there is none. It then starts an update check through UpdateUtil.
 */
package com.zalriLix.baiyi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalriLix.baiyi.api.API;
import com.zalriLix.baiyi.utils.UpdateUtil;

/**
 * 主界面：在 WebView 中显示 H5 页面
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // 推送通知带来的订单页面，否则打开首页
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : API.h5Url);
        new UpdateUtil(this).checkUpdate(false);
    }
}
