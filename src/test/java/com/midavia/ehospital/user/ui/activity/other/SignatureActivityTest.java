/*
 * Robolectric tests of the signing flow. AgreementActivity, started with an "Id" extra, loads the
 * bundled contract page. Calling goToSign on that page's "android" script interface starts
 * SignatureActivity. A synthetic stroke marks the pad as signed, and confirm uploads the signature
 * to the in-process backend under that Id. openPad and draw hold the shared steps, and each test
 * first signs in with its own phone number.
 */
package com.midavia.ehospital.user.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.user.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    /** Scan result -> contract page -> page's goToSign -> drawn signature uploaded for the Id. */
    @Test
    public void signatureFromContractPageIsUploadedForItsId() throws Exception {
        TestAccounts.signedIn("13800000020");
        SignatureActivity sign = openPad("contract-7");
        draw(sign);
        sign.signatureConfig.performClick();
        // The upload runs asynchronously, so the looper is idled until the activity finishes;
        // asserting straight away could still see it open.
        TestAccounts.idleUntil(sign::isFinishing);
        assertTrue(sign.isFinishing());
        assertTrue(EhospitalBackend.current().signatures().get("contract-7").endsWith(".png"));
    }

    /** Clear empties the pad; confirm on an empty pad is refused and nothing is sent. */
    @Test
    public void emptyPadIsRefused() throws Exception {
        TestAccounts.signedIn("13800000021");
        SignatureActivity sign = openPad("contract-8");
        draw(sign);
        // The cancel button clears the pad, so getSigstatus goes false again even though draw just
        // set it.
        sign.signatureCancel.performClick();
        ShadowLooper.idleMainLooper();
        sign.signatureConfig.performClick();
        // The condition never holds, so this idles for as long as idleUntil allows. Any upload
        // that was started by mistake would reach the backend before the asserts check that none
        // did.
        TestAccounts.idleUntil(() -> false);
        assertEquals("暂无签名信息！", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        assertFalse(EhospitalBackend.current().signatures().containsKey("contract-8"));
    }

    private static SignatureActivity openPad(String id) {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("Id", id);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, scan).setup().get();
        ShadowWebView web = shadowOf(agreement.webSignAgreement.getWebView());
        assertEquals("file:///android_asset/contract_sign_protocol.html", web.getLastLoadedUrl());
        ((AgreementActivity.SignJsInterface) web.getJavascriptInterface("android")).goToSign();
        // Handing over to the pad finishes the agreement screen, and the intent it started is what
        // builds SignatureActivity.
        assertTrue(agreement.isFinishing());
        Intent next = shadowOf(agreement).getNextStartedActivity();
        ActivityController<SignatureActivity> pad = Robolectric.buildActivity(SignatureActivity.class, next).setup();
        return pad.get();
    }

    private static void draw(SignatureActivity sign) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Three events at times t, t+1 and t+2: down at (20,20), move to (50,30), up at
            // (80,40), which makes one short stroke.
            sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 20 + 30 * i, 20 + 10 * i, 0));
        }
        // Fails here if the view did not register the stroke, rather than later with a confusing
        // upload assertion.
        assertTrue(sign.signatureView.getSigstatus());
    }
}
