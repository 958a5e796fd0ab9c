// Stand-in for AgentWeb, which no registry here serves: MainActivity's calls only, over android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final WebView mWebView;

    private AgentWeb(Activity activity) {
        mWebView = new WebView(activity);
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        parent.addView(mWebView, layoutParams);
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        final ProgressBar bar = new ProgressBar(mWebView.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        ((ViewGroup) mWebView.getParent()).addView(bar, 0, new ViewGroup.LayoutParams(-1, -2));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                bar.setProgress(progress);
                bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        return this;
    }

    public AgentWeb closeIndicator() {
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient webViewClient) {
        mWebView.setWebViewClient(webViewClient);
        return this;
    }

    /**
     * The security type is ignored in this stub, whereas AgentWeb applies its security checks
     * according to it.
     */
    public AgentWeb setSecurityType(SecurityType securityType) {
        return this;
    }

    public AgentWeb createAgentWeb() {
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public void back() {
        mWebView.goBack();
    }

    /**
     * Lifecycle calls land on this same object here, whereas AgentWeb returns a separate lifecycle
     * object.
     */
    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onDestroy() {
        mWebView.destroy();
    }
}
