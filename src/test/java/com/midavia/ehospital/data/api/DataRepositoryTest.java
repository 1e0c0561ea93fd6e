package com.midavia.ehospital.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.UserLogin;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private static final String PHONE = "13912345678";
    private static final String CAPTCHA_APP = "LOGIN_CAPTCHA_APP_ID";
    private final DataRepository repository = DataRepository.getInstance();
    private EventFactory logout;

    /** Passwords travel through AesUtil; only the right one gives a token, which then reaches user info over HTTPS. */
    @Test
    public void wrongPasswordIsRefusedAndTheTokenOpensUserInfo() {
        register(PHONE, "abc12345");

        BaseResult<UserInfo> wrong = login(PHONE, "abc99999");
        assertNotEquals(200, wrong.getCode());

        BaseResult<UserInfo> right = login(PHONE, "abc12345");
        assertEquals(200, right.getCode());
        assertNotNull(right.getToken());
        UserLogin.get().setToken(right.getToken());

        BaseResult<UserInfo> info = this.<BaseResult<UserInfo>>await(cb -> repository.getUserInfo(noLifecycle(), cb));
        assertEquals(200, info.getCode());
        assertEquals(PHONE, info.getData().getPhone());
        // The account was made for the hospital the app names through HeaderInterceptor.
        assertEquals("6612275265143874816", info.getData().getHospitalId());
    }

    /** A revoked token gets a 403 body, which LogoutInterceptor turns into LogOutEvent. */
    @Test
    public void forbiddenBodyPostsLogOutEvent() {
        String phone = "13912345679";
        register(phone, "abc12345");
        UserLogin.get().setToken(login(phone, "abc12345").getToken());
        EhospitalBackend.current().revokeTokens(phone);
        EventBus.getDefault().register(this);
        try {
            BaseResult<UserInfo> info = this.<BaseResult<UserInfo>>await(cb -> repository.getUserInfo(noLifecycle(), cb));
            assertEquals(403, info.getCode());
            assertNotNull(logout);
            assertEquals("LogOutEvent", logout.getType());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(EventFactory event) {
        logout = event;
    }

    private void register(String phone, String password) {
        BaseResult sent = await(cb -> repository.verifyCaptcha(0, phone, captcha(), noLifecycle(), cb));
        assertEquals(200, sent.getCode());
        String code = EhospitalBackend.lastSmsCode(phone);
        BaseResult bound = await(cb -> repository.bindAccount(phone, password, code, noLifecycle(), cb));
        assertEquals(200, bound.getCode());
    }

    private BaseResult<UserInfo> login(String phone, String password) {
        return await(cb -> repository.loginWithCaptcha(phone, password, captcha(), noLifecycle(), cb));
    }

    private static CodeJSResponse captcha() {
        return new Gson().fromJson(EhospitalBackend.solveCaptcha(CAPTCHA_APP), CodeJSResponse.class);
    }

    private static <T> LifecycleTransformer<T> noLifecycle() {
        return RxLifecycle.bind(Observable.never());
    }

    private interface Call<T> {
        void run(ResultCallback<T> callback);
    }

    /** Runs one repository call and lets the main looper deliver its result. */
    private <T> T await(Call<T> call) {
        final Object[] result = new Object[1];
        call.run(new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result[0] = t;
            }

            @Override
            public void onError(com.midavia.ehospital.common.exception.SystemException ex) {
                result[0] = ex;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("no answer: " + result[0], result[0] != null && !(result[0] instanceof Exception));
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }
}
