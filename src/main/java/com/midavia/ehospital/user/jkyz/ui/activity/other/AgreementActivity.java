/*
 * Shows a bundled HTML agreement in a web view and lets that page send the user on to signing.
 * JavaScript is enabled and a JsBridge is registered under the name android before the asset
 * loads, so the page can call goToSign. That call forwards this screen's intent to
 * SignatureActivity and closes this one.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;

public class AgreementActivity extends HyBaseActivity {

    WebViewLayout webSignAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_agreement);
        ButterKnife.bind(this);
        initTitle("");
        webSignAgreement.getWebView().getSettings().setJavaScriptEnabled(true);
        webSignAgreement.getWebView().addJavascriptInterface(new JsBridge(), "android");
        webSignAgreement.loadUrl("file:android_asset/contract_sign_protocol.html");

    }

    class JsBridge {
        @JavascriptInterface
        public void goToSign() {
            // Reusing the incoming intent carries every extra, such as type and Id, through to
            // SignatureActivity.
            Intent intent = AgreementActivity.this.getIntent();
            intent.setClass(getActivity(), SignatureActivity.class);
            AgreementActivity.this.startActivity(intent);
            finish();
        }
    }
}
