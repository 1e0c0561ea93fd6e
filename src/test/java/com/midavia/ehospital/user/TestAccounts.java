/*
 * Creates accounts on the backend replacement through the app's own DataRepository, and gives
 * tests a way to wait for the answers. Registering solves a captcha, asks the backend for an SMS
 * code, reads that code back and binds the phone number. await() turns a callback-based repository
 * call into a return value by draining the main looper until the callback has run. idleUntil and
 * runUntil are the two waiting loops: one drains the looper fully, and the other runs one task at
 * a time so that a test can stop between a request and its answer.
 */
package com.midavia.ehospital.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.ui.fragment.HomeFragment;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.Observable;

/** Accounts on the backend replacement, made and signed in through the app's DataRepository. */
public final class TestAccounts {
    /**
     * The captcha app id the backend replacement is asked to solve for both registration and
     * login.
     */
    public static final String LOGIN_CAPTCHA = "LOGIN_CAPTCHA_APP_ID";

    /**
     * Lets await() wrap any repository method that reports through a ResultCallback.
     */
    public interface Call<T> {
        void run(ResultCallback<T> callback);
    }

    /** Registers phone with password (SMS code type 0, as RegisterActivity does). */
    public static void register(String phone, String password) {
        DataRepository repository = DataRepository.getInstance();
        // SMS code type 0 is the one used for registration; the backend keeps the code it sends,
        // so lastSmsCode can read it back.
        BaseResult sent = await(cb -> repository.verifyCaptcha(0, phone, captcha(), noLifecycle(), cb));
        assertEquals(200, sent.getCode());
        String code = EhospitalBackend.lastSmsCode(phone);
        BaseResult bound = await(cb -> repository.bindAccount(phone, password, code, noLifecycle(), cb));
        assertEquals(200, bound.getCode());
    }

    public static BaseResult<UserInfo> login(String phone, String password) {
        return await(cb -> DataRepository.getInstance().loginWithCaptcha(phone, password, captcha(), noLifecycle(), cb));
    }

    /** A registered account whose login is held by UserLogin, as after LoginActivity. */
    public static void signedIn(String phone) {
        register(phone, "abc12345");
        BaseResult<UserInfo> result = login(phone, "abc12345");
        // Copies the fields LoginActivity would store into the UserLogin singleton, taking the id,
        // the masked phone and the nickname from the reply.
        UserLogin.get().setToken(result.getToken()).setUserId(result.getData().getId())
                .setPhone(phone).setPhoneTm(result.getData().getPhoneTm()).setAccountNumber(phone).setNickName(result.getData().getNickName());
    }

    public static CodeJSResponse captcha() {
        // The backend replacement returns the solved captcha as JSON, which is parsed into the
        // same object the login screen would send.
        return new Gson().fromJson(EhospitalBackend.solveCaptcha(LOGIN_CAPTCHA), CodeJSResponse.class);
    }

    public static <T> LifecycleTransformer<T> noLifecycle() {
        // Observable.never() never emits, so the bound stream is never cut short by a lifecycle
        // event.
        return RxLifecycle.bind(Observable.never());
    }

    /** Runs one repository call and lets the main looper deliver its result. */
    public static <T> T await(Call<T> call) {
        // A one-element array lets the anonymous callback store either the value or the error it
        // got.
        final Object[] result = new Object[1];
        call.run(new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result[0] = t;
            }

            @Override
            public void onError(SystemException ex) {
                result[0] = ex;
            }
        });
        // An error also counts as an answer, so the wait ends on whichever callback runs first.
        idleUntil(() -> result[0] != null);
        // Fails on no answer at all and also on an error; the message includes whatever object did
        // arrive.
        assertTrue("no answer: " + result[0], result[0] != null && !(result[0] instanceof Exception));
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /**
     * Destroys home once its home page has its answers: home's first load is bound to no
     * lifecycle, so an answer arriving after the page is gone would crash the app.
     */
    public static void destroyAfterLoads(ActivityController<? extends FragmentActivity> controller) {
        // Waits until no home page is still loading before destroying the controller.
        idleUntil(() -> !homeLoading(controller.get()));
        controller.destroy();
    }

    /** Whether home's home page has a load running. */
    public static boolean homeLoading(FragmentActivity home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Reads the page's private loading field by reflection, since no accessor for it is
            // used here.
            if (page instanceof HomeFragment && (boolean) ReflectionHelpers.getField(page, "loading")) return true;
        }
        return false;
    }

    public interface Condition {
        boolean met();
    }

    /** Lets the main looper and the backend work until the condition holds (5 s at most). */
    public static void idleUntil(Condition condition) {
        // At most 500 rounds of a looper drain and a 10 ms sleep, so the wait stops after about 5
        // s even if the condition still fails; callers must assert it themselves.
        for (int i = 0; i < 500 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more drain after the loop, so work posted by the task that satisfied the condition
        // is delivered too.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper's tasks one at a time until the condition holds: a request has gone, its answer not yet come. */
    public static void runUntil(Condition condition) {
        // Runs a single queued task per round and checks in between, so the answer that follows a
        // request stays queued; at most 1000 rounds, and a failed condition is not reported.
        for (int i = 0; i < 1000 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
