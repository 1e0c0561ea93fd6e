/*
 * Hosts a web captcha page and returns its verified result to the caller. A wait dialog shows on
 * create, the web view is set up on a later pass of its message queue, and the page to load is
 * chosen by the Tag extra. The page reports back through the AndroidInterface bridge, whose JSON
 * is parsed and returned with RESULT_OK on success. Load errors dismiss the dialog and hide the
 * view, and a network error also closes the screen.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.util.LogUtils;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.view.MyWebView;
import com.midavia.ehospital.user.jkyz.R;

public class SliderVerificationActivity extends AppCompatActivity {

    MyWebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_verification);
        ButterKnife.bind(this);
        WaitDialog.show(this,"加载中...");
        // Posting to the web view defers setup until the view is attached and the current pass has
        // finished.
        webView.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    /**
     * Dismisses the wait dialog once a page finishes and reports load failures; initView attaches
     * it before the first load.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            TipDialog.dismiss();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // 忽略子资源 favicon 的加载错误
            if (request.isForMainFrame() || !request.getUrl().getPath().endsWith("/favicon.ico")) {
                super.onReceivedHttpError(view, request, errorResponse);
                int errorCode = errorResponse.getStatusCode();
                TipDialog.dismiss();
                UiUtils.showToast(getApplication(),"网页加载失败：" + errorCode);
                webView.clearAnimation();
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Unlike HTTP errors, a network-level error closes the activity without setting a
            // result, so the caller receives the default canceled result.
            SliderVerificationActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipDialog.dismiss();
                    webView.clearAnimation();
                    webView.setVisibility(View.GONE);
                    finish();
                    ToastUtils.showShort("网络连接失败，请检查网络重试！");
                }
            });
        }
    };

    private void initView() {
        // The color and the background drawable's alpha are both set to 0, so the page draws over
        // a fully transparent view.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//是否支持js
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Registered before the URL loads so the page can call checkcallBack on AndroidInterface.
        webView.addJavascriptInterface(new CaptchaJsInterface(), "AndroidInterface");
        //添加WebViewClient，以便加载腾讯云网页和回调。
        webView.setWebViewClient(webViewClient);
        //加载url
        loadCaptchaUrl();
    }

    /**
     * Only the tags ShortMsg and Login map to a URL, each with its own captcha app id; any other
     * or missing tag leaves the URL empty, nothing loads, and the wait dialog is never dismissed
     * by the client.
     */
    private void loadCaptchaUrl(){
        String url = "";
        String tag = getIntent().getStringExtra("Tag");

        if ("ShortMsg".equals(tag)){
            url = "https://app-server.example/tencent/captcha?captchaAppId=SHORT_MSG_CAPTCHA_APP_ID&type=android";
        }else if ("Login".equals(tag)){
            url = "https://app-server.example/tencent/captcha?captchaAppId=LOGIN_CAPTCHA_APP_ID&type=android";
        }
        if (TextUtils.isEmpty(url)){
            return;
        }
        webView.loadUrl(url);
    }

    public class CaptchaJsInterface {

        @JavascriptInterface
        public void checkcallBack(String postData) {
            Gson gson = new Gson();
            CodeJSResponse jsResponse = gson.fromJson(postData, CodeJSResponse.class);
            LogUtils.log("验证通过返回",jsResponse.toString());
            if (jsResponse.getRet() != 0){ //验证不通过
                finish();
            }else{
                Intent intent = getIntent();
                intent.putExtra("CodeJSResponse",jsResponse);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
