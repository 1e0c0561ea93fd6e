/*
 * Loads a bundled HTML agreement page into a web view and lets that page's script hand off to
 * SignatureActivity. The hand-off carries on the "Id" extra this screen was opened with, then
 * finishes this activity so that back does not return to the agreement.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

public class AgreementActivity extends HyBaseActivity{
    WebViewLayout webSignAgreement;
    private String agreementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_agreement);
        ButterKnife.bind(this);

        setTitleText("");
        agreementId=getIntent().getStringExtra("Id");
        webSignAgreement.getWebView().getSettings().setJavaScriptEnabled(true);
        // Page script reaches SignJsInterface as the object named android, so calling goToSign
        // depends on this name and on JavaScript being enabled above.
        webSignAgreement.getWebView().addJavascriptInterface(new SignJsInterface(), "android");

        webSignAgreement.loadUrl("file:///android_asset/contract_sign_protocol.html");
    }

    class SignJsInterface {
        @JavascriptInterface
        public void goToSign() {
            Intent intent=new Intent(getActivity(),SignatureActivity.class);
            intent.putExtra("Id",agreementId);
            startActivity(intent);
            getActivity().finish();
        }
    }

}
