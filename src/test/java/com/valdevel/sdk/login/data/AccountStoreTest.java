/*
 * Checks AccountStore and UserInfo against a Robolectric application context. A fresh AccountStore
 * on the same context reads back what an earlier one wrote, so the checks cover persisted state
 * rather than one instance's memory. The tests cover list order, the separate primary slot, lookup
 * by name that ignores case, removal, replacement of an entry with the same suid, and saveAccount
 * entries that carry only a name. The last test covers what UserInfo.fromJson accepts.
 */
package com.valdevel.sdk.login.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The saved accounts and slots the login rests on, as a restart sees them. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    /**
     * Builds a UserInfo through fromJson rather than by hand, so each test user passes the same
     * parsing as stored data. Its autoStr is "auto-" plus the suid, so suid "2" gives "auto-2",
     * which shows which user a slot holds.
     */
    private static UserInfo user(String suid, String name) throws Exception {
        return UserInfo.fromJson(new JSONObject().put("suid", suid).put("username", name).put("autoStr", "auto-" + suid));
    }

    @Test
    public void keepsTwoAccountsAcrossANewInstanceFindsAndRemoves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountStore store = new AccountStore(context);
        store.updateUser(user("1", "alice"));
        store.updateUser(user("2", "bob"));
        // The primary slot is kept apart from the account list: putUser under PRIMARY_KEY stores
        // one user there, and updateUser alone does not fill it.
        store.putUser(user("2", "bob"), AccountStore.PRIMARY_KEY);

        // A new instance on the same context sees only what the first one persisted.
        AccountStore reopened = new AccountStore(context);
        ArrayList all = reopened.loadAll();
        assertEquals(2, all.size());
        // bob was updated last, so he comes first in loadAll.
        assertEquals("bob", ((UserInfo) all.get(0)).username);
        assertEquals("auto-2", reopened.getUser(AccountStore.PRIMARY_KEY).autoStr);
        // "ALICE" finds the entry named "alice" (suid "1"), so lookup ignores case; a name that
        // was never stored gives null.
        assertEquals("1", AccountStore.findByName(all, "ALICE").suid);
        assertNull(AccountStore.findByName(all, "carol"));

        reopened.removeUser(user("1", "alice"));
        // Putting null under PRIMARY_KEY empties the slot, and a third instance reads it back as
        // null.
        reopened.putUser(null, AccountStore.PRIMARY_KEY);
        AccountStore third = new AccountStore(context);
        assertEquals(1, third.loadAll().size());
        assertNull(AccountStore.findByName(third.loadAll(), "alice"));
        assertNull(third.getUser(AccountStore.PRIMARY_KEY));
    }

    @Test
    public void sameNameReplacesAndARefusedLoginKeepsTheNameWithoutCredential() throws Exception {
        AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
        store.updateUser(user("1", "alice"));
        store.updateUser(user("2", "bob"));
        // Same suid "1" with a differently cased name: the entry is replaced and moves to the
        // front, so the count stays at two.
        store.updateUser(user("1", "Alice"));
        assertEquals("Alice", ((UserInfo) store.loadAll().get(0)).username);
        assertEquals(2, store.loadAll().size());

        // saveAccount takes only a name. For the existing "bob" the entry stays but is no longer
        // saved. The new "dave" adds a third entry at the front.
        store.saveAccount("bob");
        store.saveAccount("dave");
        AccountStore reopened = new AccountStore(RuntimeEnvironment.getApplication());
        assertEquals(false, AccountStore.findByName(reopened.loadAll(), "bob").isSaved());
        assertEquals("dave", ((UserInfo) reopened.loadAll().get(0)).username);
        assertEquals(3, reopened.loadAll().size());
    }

    @Test
    public void fromJsonNeedsSuidAndUsername() throws Exception {
        // Without a suid, and for a null object, fromJson returns null instead of a partial user.
        assertNull(UserInfo.fromJson(new JSONObject().put("username", "alice")));
        assertNull(UserInfo.fromJson(null));
        UserInfo user = user("9", "zed");
        // suid, username and autoStr together make the user both valid and saved.
        assertEquals(true, user.isValid());
        assertEquals(true, user.isSaved());
    }
}
