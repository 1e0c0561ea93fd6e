/*
 * Shows a captcha page in a transparent web view and returns its outcome to the caller. The "Tag"
 * extra picks one of two captcha addresses, and an unknown tag loads nothing. The page calls
 * checkcallBack through the AndroidInterface bridge with a JSON string. A ret of 0 returns
 * RESULT_OK with the parsed CodeJSResponse, and any other ret closes without a result. Load errors
 * hide the web view, and a network error also closes the screen.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.app.Activity;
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
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.view.MyWebView;
import com.midavia.ehospital.user.R;

public class SliderVerificationActivity extends AppCompatActivity {

    MyWebView webView;
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Hiding the view, closing and showing the toast are posted with runOnUiThread so that
            // they run on the main thread.
            runOnUiThread(() -> {
                webView.clearAnimation();
                webView.setVisibility(View.GONE);
                finish();
                ToastUtils.showShort("网络连接失败，请检查网络重试！");
            });
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // A failed favicon request for a subresource is ignored, so a missing /favicon.ico
            // does not hide a working page. Main-frame failures and any other path still do.
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                return;
            }
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            UiHelper.showToast(getApplication(), "网页加载失败：" + statusCode);
            webView.clearAnimation();
            // Unlike a network error, an HTTP error hides the view but leaves the activity open.
            webView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_verification);
        ButterKnife.bind(this);

        WebSettings settings = webView.getSettings();
        // Background colour 0 together with alpha 0 makes the web view transparent, so only the
        // captcha widget is drawn over the window behind it.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.setHorizontalScrollBarEnabled(false);  // 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        webView.setScrollContainer(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page script must call AndroidInterface.checkcallBack, so renaming this bridge or
        // disabling JavaScript above breaks the result path.
        webView.addJavascriptInterface(new CaptchaJsInterface(), "AndroidInterface");
        webView.setWebViewClient(webViewClient);
        loadCaptchaUrl();
    }

    private void loadCaptchaUrl() {
        String tag = getIntent().getStringExtra("Tag");
        String url = "";
        if ("ShortMsg".equals(tag)){
            url = AppConfig.host("https://app.example/tencent/captcha?captchaAppId=SMS_CAPTCHA_APP_ID&type=android");
        } else if ("Login".equals(tag)){
            url = AppConfig.host("https://app.example/tencent/captcha?captchaAppId=LOGIN_CAPTCHA_APP_ID&type=android");
        }
        // With no matching tag the URL stays empty and nothing is loaded, which leaves a blank
        // screen.
        if (TextUtils.isEmpty(url)) return;
        webView.loadUrl(url);
    }


    public class CaptchaJsInterface {
        @JavascriptInterface
        public void checkcallBack(String json) {


                Gson gson = new Gson();
                CodeJSResponse codeJSResponse = gson.fromJson(json, CodeJSResponse.class);
                AppLog.logVerbose("验证通过返回", codeJSResponse.toString());
                // A non-zero ret finishes without setResult, so the caller receives
                // RESULT_CANCELED with no data.
                if (codeJSResponse.getRet() != 0) {
                    finish();
                    return;
                }
                // The launch intent is reused as the result data, so the caller gets back its own
                // extras, such as "Tag", together with CodeJSResponse.
                Intent intent = getIntent();
                intent.putExtra("CodeJSResponse", codeJSResponse);
                setResult(Activity.RESULT_OK, intent);

                finish();

        }
    }

}
