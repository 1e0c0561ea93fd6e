/*
 * Tests of DataRepository against the backend replacement, with accounts registered and signed in
 * through TestAccounts. One test covers a wrong password, a right password and the token that
 * password returns. The other revokes the token on the backend and expects a 403 reply and a
 * LogOutEvent on EventBus. The test object itself subscribes to EventBus and keeps the last event
 * in a field.
 */
package com.midavia.ehospital.data.api;

import static com.midavia.ehospital.user.TestAccounts.login;
import static com.midavia.ehospital.user.TestAccounts.noLifecycle;
import static com.midavia.ehospital.user.TestAccounts.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.TestAccounts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    /**
     * Both tests share the repository singleton; each one uses its own phone number, so the
     * accounts do not collide.
     */
    private final DataRepository repository = DataRepository.getInstance();
    /**
     * The most recent event that reached onEvent; it stays null until some event is posted.
     */
    private EventFactory logout;

    /** Passwords travel through AesUtil; only the right one gives a token, which then reaches user info over HTTPS. */
    @Test
    public void wrongPasswordIsRefusedAndTheTokenOpensUserInfo() {
        register("13912345678", "abc12345");

        BaseResult<UserInfo> wrong = login("13912345678", "abc99999");
        // A wrong password still gets a reply, but its code must not be 200.
        assertNotEquals(200, wrong.getCode());

        BaseResult<UserInfo> right = login("13912345678", "abc12345");
        assertEquals(200, right.getCode());
        assertNotNull(right.getToken());
        // Every log line is checked, so a reply body printed to the log that contains the token
        // fails the test and shows that line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(right.getToken())); // no reply body is logged
        }
        // Storing the token in UserLogin is what makes the next getUserInfo call run as this
        // account.
        UserLogin.get().setToken(right.getToken());

        BaseResult<UserInfo> info = TestAccounts.<BaseResult<UserInfo>>await(cb -> repository.getUserInfo(noLifecycle(), cb));
        assertEquals(200, info.getCode());
        assertEquals("13912345678", info.getData().getPhone());
        // The account was made for the hospital the app names through HeaderInterceptor.
        assertEquals("6612275265143874816", info.getData().getHospitalId());
    }

    /** A revoked token gets a 403 body, which LogoutInterceptor turns into LogOutEvent. */
    @Test
    public void forbiddenBodyPostsLogOutEvent() {
        register("13912345679", "abc12345");
        UserLogin.get().setToken(login("13912345679", "abc12345").getToken());
        // The token is revoked only on the backend side; UserLogin keeps the old token, which is
        // what triggers the 403.
        EhospitalBackend.current().revokeTokens("13912345679");
        // The subscription is removed in finally, so an assertion failure here does not leave the
        // test object receiving events in later tests.
        EventBus.getDefault().register(this);
        try {
            BaseResult<UserInfo> info = TestAccounts.<BaseResult<UserInfo>>await(cb -> repository.getUserInfo(noLifecycle(), cb));
            assertEquals(403, info.getCode());
            // The event has to have arrived by the time await has returned the reply.
            assertNotNull(logout);
            assertEquals("LogOutEvent", logout.getType());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any EventFactory type is accepted here, and each new event overwrites the field.
     */
    @Subscribe
    public void onEvent(EventFactory event) {
        logout = event;
    }
}
