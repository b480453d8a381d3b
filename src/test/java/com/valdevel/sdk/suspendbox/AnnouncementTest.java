/*
 * Logs in through LoginDriver against a server with notices added. It then catches the
 * LauncherActivity intent whose activity_launcher_key is "openAnnouncement", builds that activity,
 * and works its views found by resource id name. The screen starts after a login when the server's
 * eject flag is on, or when message 7 is sent. With eject off, nothing starts and no notice
 * request is made. Checks cover the first notice selected in portrait and landscape, row clicks
 * updating title, content and background, link markers in the content, the downloaded picture,
 * copy and close.
 */
package com.valdevel.sdk.suspendbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdevel.sdk.activity.LauncherActivity;
import com.valdevel.sdk.login.LoginDriver;
import com.valdevel.sdk.ui.ResourceUtil;
import com.valdevel.sdk.utils.MessageUtils;
import com.welvaren.common.compatible.Ut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The announcement screen, opened after a login when the server's eject flag is on, or on
 * demand by message 7, and its row select, copy, link, picture and close.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    /**
     * The driver owns the server and the login flow; each test uses its own user name.
     */
    private final LoginDriver driver = new LoginDriver();
    private Activity screen;

    @Before
    public void setUp() {
        driver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Each poll drains every started intent and keeps the last announcement one, so intents from
     * the login flow are discarded rather than left in the queue.
     */
    private Intent awaitScreenStart() {
        final Intent[] started = new Intent[1];
        driver.await("the announcement screen", new Callable<Boolean>() {
            public Boolean call() {
                Intent intent;
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if ("openAnnouncement".equals(intent.getStringExtra("activity_launcher_key"))) {
                        started[0] = intent;
                    }
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    private void open(Intent intent) {
        // After building the screen, driver.idle runs the work it posted, such as loading the
        // first notice.
        screen = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        driver.idle();
    }

    private View view(String id) {
        // Views are looked up by resource name through ResourceUtil, since the layouts are read by
        // name.
        return screen.findViewById(ResourceUtil.getId(id));
    }

    private String title() {
        return ((TextView) view("portrait_item_title")).getText().toString();
    }

    private void awaitTitle(final String title) {
        driver.await(title, new Callable<Boolean>() {
            public Boolean call() {
                return title.equals(title());
            }
        });
    }

    @Test
    public void ejectOnOpensTheNoticesWithTheFirstSelected() {
        driver.server.setEject(true);
        driver.server.addNotice("t1", "c1", "", "copy1");
        driver.server.addNotice("t2", "c2", "", "copy2");
        driver.loginAs("annuser1", "secret01");

        Intent intent = awaitScreenStart();
        // The notices travel as a serializable extra; both server notices are in it.
        List list = (List) intent.getSerializableExtra(AnnouncementLauncher.annListDataKey);
        assertEquals(2, list.size());
        open(intent);
        // The title shows the notice title inside 【】, so "t1" shows as "【t1】".
        awaitTitle("【t1】");
        assertEquals("c1", ((TextView) view("portrait_item_content")).getText().toString());
        ListView rows = (ListView) view("portrait_item_list");
        // Selection is shown by the background resource name: the first row is selected on open
        // and the second is not.
        assertEquals("float_announcement_portrait_item_selected", ((AnnouncementItem) rows.getAdapter().getItem(0)).getBackgroundRes());
        assertEquals("float_announcement_portrait_item_unselected", ((AnnouncementItem) rows.getAdapter().getItem(1)).getBackgroundRes());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheRowsCarryTheTitlesAndTheFirstIsSelected() {
        driver.server.setEject(true);
        driver.server.addNotice("t1", "c1", "", "copy1");
        driver.server.addNotice("t2", "c2", "", "copy2");
        driver.loginAs("annuser4", "secret01");
        open(awaitScreenStart());
        final TextView title = (TextView) view("landscape_item_title");
        driver.await("【t1】", new Callable<Boolean>() {
            public Boolean call() {
                return "【t1】".equals(title.getText().toString());
            }
        });
        ListView rows = (ListView) view("landscape_item_list");
        // getView with no view to reuse builds the first row. It shows the bare title "t1",
        // without brackets, in 0xFF492C2E.
        TextView first = (TextView) rows.getAdapter().getView(0, null, rows);
        assertEquals("t1", first.getText().toString());
        assertEquals(0xFF492C2E, first.getCurrentTextColor());
        // performItemClick with a null view still selects position 1.
        rows.performItemClick(null, 1, 1);
        assertEquals("【t2】", title.getText().toString());
        assertEquals("float_announce_landscape_item_selected", ((AnnouncementItem) rows.getAdapter().getItem(1)).getBackgroundRes());
    }

    @Test
    public void aLinkMissingAMarkerLeavesTheContentUnset() {
        driver.server.setEject(true);
        // A content string needs three markers: "a@@@link###URL%%%b" shows as "alinkb" with "link"
        // opening the URL. This content lacks "%%%" and the next lacks "@@@", and either way the
        // content stays empty.
        driver.server.addNotice("t1", "a@@@link###http://x/", "", "copy1");
        driver.server.addNotice("t2", "a###b%%%c", "", "copy2");
        driver.loginAs("annuser5", "secret01");
        open(awaitScreenStart());
        awaitTitle("【t1】");
        TextView content = (TextView) view("portrait_item_content");
        assertEquals("", content.getText().toString());
        ((ListView) view("portrait_item_list")).performItemClick(null, 1, 1);
        assertEquals("【t2】", title());
        assertEquals("", content.getText().toString());
    }

    @Test
    public void ejectOffOpensNothing() {
        driver.server.addNotice("t1", "c1", "", "copy1");
        driver.loginAs("annuser2", "secret01");
        // Once the eject request has reached the server and the driver is quiet, no announcement
        // intent may be among those started.
        driver.awaitRequest("api/game/get_eject", 1);
        driver.quiet();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(!"openAnnouncement".equals(intent.getStringExtra("activity_launcher_key")));
        }
        // With eject off, the notices are never fetched.
        assertEquals(0, driver.server.requests("api/game/get_notice").size());
    }

    @Test
    public void messageSevenFetchesAndTheScreenActionsWork() {
        // The picture URL points at the server, so the download can be counted there.
        driver.server.addNotice("t1", "a@@@link###http://x/%%%b", driver.server.baseUrl() + "picture/notice1.png", "copy1");
        driver.server.addNotice("t2", "c2", "", "copy2");
        driver.loginAs("annuser3", "secret01");
        // Message 7, with zero arguments and no object, opens the notices on demand after login.
        MessageUtils.sendMessage(7, 0, 0, null);
        driver.idle();
        open(awaitScreenStart());
        awaitTitle("【t1】");

        final ImageView picture = (ImageView) view("portrait_item_content_image");
        driver.await("the picture", new Callable<Boolean>() {
            public Boolean call() {
                return picture.getDrawable() != null;
            }
        });
        // The picture is fetched once and saved as Announcement/notice1.png under external
        // storage, at the path Ut.transformPathToLegal gives.
        assertEquals(1, driver.server.requests("picture/notice1.png").size());
        String path = android.os.Environment.getExternalStorageDirectory() + "/Announcement/notice1.png";
        assertTrue(new File(Ut.transformPathToLegal(screen, path)).exists());

        TextView content = (TextView) view("portrait_item_content");
        assertEquals("alinkb", content.getText().toString());
        // In "alinkb" the span over positions 1 to 5 is "link"; clicking it starts ACTION_VIEW on
        // the URL that followed "###".
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(1, 5, ClickableSpan.class);
        links[0].onClick(content);
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://x/", browse.getDataString());

        ListView rows = (ListView) view("portrait_item_list");
        rows.performItemClick(null, 1, 1);
        assertEquals("【t2】", title());
        assertEquals("c2", content.getText().toString());
        // After the click, the second row carries the selected background and the content switches
        // to "c2".
        assertEquals("float_announcement_portrait_item_selected", ((AnnouncementItem) rows.getAdapter().getItem(1)).getBackgroundRes());

        // Copy puts the selected notice's copy text on the clipboard, here the second notice's
        // after the row click.
        view("copyBtn").performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Close finishes the screen.
        view("portrait_ann_close").performClick();
        assertTrue(screen.isFinishing());
    }
}
