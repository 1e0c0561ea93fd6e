/*
 * Checks that UserLogin keeps a signed-in account across a restart and that logout clears it. The
 * singleton is filled and saved asynchronously, and fresh instances then read the stored data back
 * as a restarted app would. The check also shows that the first-use flag is kept apart from the
 * login data.
 */
package com.midavia.ehospital.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midavia.ehospital.common.net.VoidCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /** The saved login survives a restart, counts as logged in, and is gone after logout. */
    @Test
    public void savedLoginIsReadBackAfterRestartAndClearedOnLogout() throws Exception {
        // A one-element array gives the anonymous callback something it can write to, because a
        // local boolean would have to be final.
        final boolean[] saved = new boolean[1];
        UserLogin.get().setToken("token-1").setUserId("42").setPhone("13800000000").setNickName("Li");
        UserLogin.get().saveInfo(new VoidCallback.NoopVoidCallback() {
            @Override
            public void onSuccess() {
                saved[0] = true;
            }
        });
        // Polls for at most 100 rounds of 20 ms, about 2 s, draining the main looper each round so
        // that the save callback can run.
        for (int i = 0; i < 100 && !saved[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(saved[0]);

        // A new instance, and not the singleton, so the values can only come from storage and not
        // from memory.
        UserLogin restarted = new UserLogin();
        restarted.readLoginInfo();
        assertTrue(restarted.getLoginState());
        assertEquals("13800000000", restarted.getPhone());
        assertEquals("Li", restarted.getNickName());
        // Nothing has set the first-use flag yet, so it reads as true.
        assertTrue(restarted.isFirstUse());

        // The flag is set to false before logout; the next read shows it stayed false, so logout
        // leaves it in place.
        restarted.setFirstUse(false);
        restarted.logout();
        UserLogin again = new UserLogin();
        again.readLoginInfo();
        assertFalse(again.getLoginState());
        assertFalse("the first-use flag outlives logout", again.isFirstUse());
    }
}
