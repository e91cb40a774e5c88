package com.syvetor.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The host's WebView: runs a script without a result callback (WebViewHelper.safeEvaluateJs).
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The script's result is dropped. Like every WebView call, this must run on the UI thread.
     */
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }
}
