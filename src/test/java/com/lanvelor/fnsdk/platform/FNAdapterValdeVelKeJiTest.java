/*
 * Drives FNAdapterValdeVelKeJi the way the FN host does and checks each outcome in three places:
 * the callbacks recorded in calls, the requests that the server started through LoginDriver
 * receives, and Robolectric shadows of dialogs, activities and services. setUp starts the server
 * and resets the registration flags and the click times. It then creates an activity and inits the
 * adapter, so every test starts with "init" already in calls. Tests that need a signed-in user go
 * through login(), which fills in the login screen and waits for the matching callback. tearDown
 * stops the driver after each test.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.activity.LauncherActivity;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login.LoginDriver;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.RegistrationManager;
import com.valdevel.sdk.report.ReportTimer;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.ui.ResourceUtil;
import com.valdevel.sdk.utils.webview.WebViewDialogHelper;
import com.welvaren.common.compatible.Ut;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The adapter's jobs as the FN host drives it, against the server stand-in: init, login, switch, logout,
 * registration, progress logs, exit, customer service, update check, photo, floating box, lifecycle, pay
 * (with the lifecycle's pay resume).
 */
@RunWith(RobolectricTestRunner.class)
public class FNAdapterValdeVelKeJiTest {
    /**
     * Owns the server, the shown SDK screens and the waiting helpers that all tests here use;
     * setUp starts it and tearDown stops it.
     */
    private final LoginDriver driver = new LoginDriver();
    /**
     * Records each host callback in the order it arrives, so tests can compare whole sequences,
     * e.g. "[init, login fnuser02, switch fnuser03]".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Holds the user from the latest login or switch callback; it stays null until one arrives,
     * which oneTapRegistration… polls on.
     */
    private SsjjFNUser user;
    private FNAdapterValdeVelKeJi adapter;
    private Activity activity;

    /**
     * Each callback adds a fixed word plus the user name or message, so an entry such as "login
     * fnuser01" also tells which account arrived.
     */
    private final SsjjFNUserListener userListener = new SsjjFNUserListener() {
        public void onLoginSucceed(SsjjFNUser u) {
            user = u;
            calls.add("login " + u.name);
        }

        public void onLoginFailed(String msg) {
            calls.add("failed " + msg);
        }

        public void onLoginCancel() {
            calls.add("cancel");
        }

        public void onLogout() {
            calls.add("logout");
        }

        public void onLogoutException(String msg) {
            calls.add("logoutException " + msg);
        }

        public void onSwitchUser(SsjjFNUser u) {
            user = u;
            calls.add("switch " + u.name);
        }
    };

    /**
     * The server starts first because init sends requests right away: the type-1 report,
     * game_config and registerNumber, which the init test waits for.
     */
    @Before
    public void setUp() throws Exception {
        driver.startServer();
        // As on a fresh start of the game: init polls the registration settings anew, and no login
        // call was made within the last 1.5 s.
        set(RegistrationManager.class, null, "configDone", false);
        set(RegistrationManager.class, null, "countDone", false);
        set(LoginManager.class, LoginManager.getInstance(), "lastLoginClickTime", 0L);
        set(LoginManager.class, LoginManager.getInstance(), "lastSwitchClickTime", 0L);
        // driver.activity is set before init so the driver's screen helpers work on the same
        // activity the adapter was given.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        driver.activity = activity;
        adapter = new FNAdapterValdeVelKeJi();
        adapter.setUserListener(userListener);
        adapter.init(activity, new SsjjFNInitListener() {
            public void onSucceed() {
                calls.add("init");
            }

            public void onFailed(String msg) {
                calls.add("init failed " + msg);
            }
        });
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Writes a declared field, private ones included; pass null as the target for a static field,
     * as setUp does for RegistrationManager.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * The call string serves both as the wait label and as the exact entry that must appear in
     * calls; a prefix or a partial match does not count.
     */
    private void awaitCall(final String call) {
        driver.await(call, new Callable<Boolean>() {
            public Boolean call() {
                return calls.contains(call);
            }
        });
    }

    /** Types a new stand-in account on the shown login screen and taps login; gives its suid. */
    private String submit(String name) {
        // The same password is used to create the account and to type it, so the server accepts
        // the login.
        String suid = driver.server.addAccount(name, "secret01");
        driver.awaitShown();
        driver.submitLogin(name, "secret01");
        return suid;
    }

    /**
     * Returns only after the "login <name>" callback has arrived, so user is set and the adapter
     * counts as logged in.
     */
    private String login(String name) {
        adapter.login(activity);
        String suid = submit(name);
        awaitCall("login " + name);
        return suid;
    }

    /**
     * Returns the first message logged under LogUtil.TAG that starts with the given prefix, or
     * null while no such line exists yet.
     */
    private static String fnLog(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.TAG)) {
            if (item.msg.startsWith(start)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void initSucceedsOnceReportsOpenAppAndPollsRegistration() {
        assertEquals("[init]", calls.toString());
        assertEquals("1156", FNConfig.fn_platformId);
        // The request on the empty path is the open-app report; the first one recorded must be of
        // type "1".
        driver.awaitRequest("", 1);
        assertEquals("1", driver.server.requests("").get(0).get("type"));
        driver.awaitRequest("api/game/game_config", 1);
        driver.awaitRequest("api/checkreg/registerNumber", 1);
        String root = Environment.getExternalStorageDirectory().getPath();
        // For example, root/Announcement/a.png becomes root/Pictures/Announcement/a.png, so the
        // file lands under Pictures.
        assertEquals(root + "/Pictures/Announcement/a.png", Ut.transformPathToLegal(activity, root + "/Announcement/a.png"));
        // A registration that fails later is no init failure.
        LoginManager.getInstance().switchCallback.onFailure(1, "name taken");
        assertEquals("[init]", calls.toString());
    }

    /**
     * The ext JSON gives the host the suid, a non-empty access token, the FN platform id 1156 and
     * the configured game id.
     */
    @Test
    public void loginGivesTheUserWithTheExtJson() throws Exception {
        String suid = login("fnuser01");
        assertEquals(suid, user.uid);
        JSONObject ext = new JSONObject(user.ext);
        assertEquals(suid, ext.getString("suid"));
        assertTrue(ext.getString("access_token").length() > 0);
        assertEquals("1156", ext.getString("fnpid"));
        assertEquals(FNConfigValdeVelKeJi.fn_gameId, ext.getString("fngid"));
    }

    @Test
    public void switchUserReportsTheNewUser() {
        login("fnuser02");
        adapter.switchUser(activity);
        String suid = submit("fnuser03");
        awaitCall("switch fnuser03");
        assertEquals(suid, user.uid);
        assertEquals("[init, login fnuser02, switch fnuser03]", calls.toString());
    }

    @Test
    public void logoutAfterLoginOnly() {
        // Called before any login, logout adds nothing to calls; only the second call, after
        // login, yields "logout".
        adapter.logout(activity);
        assertEquals("[init]", calls.toString());
        login("fnuser04");
        adapter.logout(activity);
        assertEquals("[init, login fnuser04, logout]", calls.toString());
    }

    @Test
    public void oneTapRegistrationPostsTheFnRegEvent() {
        // No account is created in advance: 一键注册 registers and logs in one account, and the test
        // waits until both the user and the "event reg" log line exist.
        adapter.login(activity);
        driver.awaitShown();
        driver.tap(driver.screen(), "一键注册");
        driver.await("login and reg event", new Callable<Boolean>() {
            public Boolean call() {
                return user != null && fnLog("event reg") != null;
            }
        });
        String event = fnLog("event reg");
        // The log line must name the uid and name of the user who came through the login callback.
        assertTrue(event, event.contains("uid=" + user.uid) && event.contains("username=" + user.name));
    }

    @Test
    public void progressLogsReachTheServer() {
        adapter.logLoginFinish("u7");
        adapter.logSelectServer("1", "r0", "s1");
        adapter.logCreateRole("r9", "Hero", "s1", "One");
        adapter.logRoleLevel("10", "s1");
        adapter.logEnterGame("r9", "Hero", "10", "s2", "Two");
        // event() takes the first request of each type, so these counts only make sure the
        // requests have arrived before matching; the empty path also holds the type-1 report sent
        // at init.
        driver.awaitRequest("", 2);
        driver.awaitRequest("module/roleinfo", 2);
        driver.awaitRequest("api/statis/enter_server", 1);
        // logSelectServer("1", "r0", "s1") becomes a type-3 request whose server_id is s1.
        assertEquals("3 s1", event("", "3", "server_id"));
        assertEquals("4 r9 Hero", event("module/roleinfo", "4", "role_id", "role_name"));
        assertEquals("5 10 r9", event("module/roleinfo", "5", "level", "role_id"));
        // logEnterGame with server s2 and role r9 becomes a type-7 request on enter_server.
        assertEquals("7 s2 r9", event("api/statis/enter_server", "7", "server_id", "role_id"));
        // The host's log lines carry the uid that logLoginFinish gave.
        for (String log : new String[]{"logSelectServer", "logCreateRole", "logRoleLevel"}) {
            assertTrue(fnLog(log), fnLog(log).contains("uid=u7"));
        }
    }

    /** The type and the named fields of the request of that type on the path. */
    private String event(String path, String type, String... fields) {
        // Fields missing from a request are appended as "null"; if no request on the path has the
        // type, the method returns null.
        for (Map<String, String> request : driver.server.requests(path)) {
            if (type.equals(request.get("type"))) {
                StringBuilder text = new StringBuilder(type);
                for (String field : fields) {
                    text.append(' ').append(request.get(field));
                }
                return text.toString();
            }
        }
        return null;
    }

    @Test
    public void exitAndTheExitDialog() {
        // exit calls onCompleted before any dialog is shown, so "exit" comes first in calls.
        adapter.exit(new SsjjFNExitListener() {
            public void onCompleted() {
                calls.add("exit");
            }
        });
        SsjjFNExitDialogListener listener = new SsjjFNExitDialogListener() {
            public void onExit() {
                calls.add("onExit");
            }

            public void onCancel() {
                calls.add("onCancel");
            }
        };
        // The positive button should give onExit; the second dialog's negative button should give
        // onCancel. driver.idle runs any posted callbacks before the order is checked.
        adapter.showPlatformExitDialog(listener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        adapter.showPlatformExitDialog(listener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.idle();
        assertEquals("[init, exit, onExit, onCancel]", calls.toString());
    }

    @Test
    public void webKefuOpensTheServicePageWithTheDeviceParameters() {
        FnZzSpecialAdapter special = new FnZzSpecialAdapter();
        // Of the two names checked, the adapter accepts api_showWebKefu and refuses api_other;
        // invoke runs with empty params and a null listener.
        assertTrue(special.isSurportApi("api_showWebKefu"));
        assertFalse(special.isSurportApi("api_other"));
        special.invoke(activity, "api_showWebKefu", new SsjjFNParams(), null);
        driver.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // getQueryParams has no leading "?", so the expected URL adds one between the page and the
        // device parameters.
        assertEquals(SdkConstants.kefuPageUrl + "?" + DeviceInfo.getInstance(activity).getQueryParams(),
                shadowOf(WebViewDialogHelper.webView).getLastLoadedUrl());
        // webView is read from the class itself, so the helper is reset once the URL has been
        // checked.
        WebViewDialogHelper.reset();
    }

    @Test
    public void checkUpdateTellsOfANewerVersion() {
        // The server reports version 99.1, and checkUpdate must pass that version to the
        // listener's success bundle.
        driver.server.setVersion("99.1", "http://127.0.0.1/app.apk", "new", false);
        LoginDriver.Listener listener = new LoginDriver.Listener();
        ValdeVelSDK.getInstance().checkUpdate(activity, listener);
        driver.awaitSuccess(listener, 1);
        assertEquals("99.1", listener.last().getString("version"));
    }

    @Test
    public void takePhotoAsksTheCameraForAPictureAtThePath() {
        // With legacy external storage, the camera is given a file URI for the path as it stands,
        // asked for with request code 1001.
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        File file = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        ValdeVelSDK.getInstance().takePhoto(activity, file.getPath());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1001, started.requestCode);
        assertEquals(Uri.fromFile(file), started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void floatingBoxAfterLoginAndItsSwitchLogsOut() {
        login("fnuser05");
        adapter.logLoginFinish(user.uid);
        // Logging the login finish starts FloatingService, and Robolectric only records the start
        // intent. The test builds the service from that intent so the box appears and box_switch
        // can be tapped.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FloatingService.class, started).create();
        driver.idle();
        activity.getWindow().getDecorView().findViewById(ResourceUtil.getId("box_switch")).performClick();
        driver.idle();
        // Tapping the box's switch button logs out through the host listener, so "logout" follows
        // the login.
        assertEquals("[init, login fnuser05, logout]", calls.toString());
    }

    @Test
    public void lifecycleReachesTheReportTimerAndOnDestroyReleases() {
        // ReportTimer.status moves to 2 on onResume, to 3 on onStop and to 4 on onDestroy.
        adapter.logLoginFinish("u1");
        adapter.onResume();
        assertEquals(2, ReportTimer.status);
        adapter.onStop();
        assertEquals(3, ReportTimer.status);

        // The activity manager is told FloatingService is running, so onDestroy finds it and stops
        // it; the stopped intent names the same component.
        ActivityManager.RunningServiceInfo box = new ActivityManager.RunningServiceInfo();
        box.service = new ComponentName(activity, FloatingService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(box));
        adapter.onDestroy();
        assertEquals(4, ReportTimer.status);
        assertEquals(box.service, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
    }

    @Test
    public void onDestroyBeforeTheGameWasEnteredStillSetsStatusFour() {
        login("quitter01");
        // No role or enter-game log is sent here; the test checks that onResume still gives status
        // 2 and onDestroy still gives 4.
        driver.quiet();
        adapter.onResume();
        assertEquals(2, ReportTimer.status);
        adapter.onDestroy();
        assertEquals(4, ReportTimer.status);
    }

    /**
     * onFailed adds the message unchanged, so a failure shows up in calls as its own text, e.g.
     * "price is empty".
     */
    private final SsjjFNPayListener payListener = new SsjjFNPayListener() {
        public void onSucceed() {
            calls.add("paid");
        }

        public void onFailed(String msg) {
            calls.add(msg);
        }

        public void onCancel() {
            calls.add("pay cancel");
        }
    };

    @Test
    public void payOrderCarriesTheFnOrderIdAndTheResumeAsksForTheResult() {
        // installQq makes QQ count as available. The 300 ms idle lets the adapter start
        // LauncherActivity, which the test then builds from the recorded intent because
        // Robolectric does not launch it.
        driver.server.setPayTypes(5);
        installQq();
        adapter.pay(activity, product("6"), payListener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final View screen = Robolectric.buildActivity(LauncherActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        driver.await("pay types", new Callable<Boolean>() {
            public Boolean call() {
                return LoginDriver.has(screen, "QQ");
            }
        });
        // A product price of "6" shows on the pay screen as 金额：6元.
        assertTrue(LoginDriver.has(screen, "金额：6元"));
        driver.tap(screen, "QQ");
        driver.awaitRequest("service/pay/order", 1);
        String callbackInfo = driver.server.requests("service/pay/order").get(0).get("callback_info");
        // callback_info must be a run of digits followed by the product's callbackInfo cb1,
        // serverId s1 and uid u9 with their separators.
        assertTrue(callbackInfo, callbackInfo.matches("\\d+c__cb1s__s1u__u9"));

        // Back from the QQ app, the game resumes; the order is left unpaid at the stand-in.
        driver.await("QQ app", new Callable<Boolean>() {
            // peek leaves the started activity in place; the wait ends once tapping QQ has started
            // another activity.
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // onResume asks for the result of the open order. The wait ends when calls holds the first
        // order id the server recorded, an entry that payListener.onFailed can add since it passes
        // its message through unchanged.
        adapter.onResume();
        awaitCall(driver.server.orderIds().get(0));
    }

    /** QQ counts as installed when its package is there and something opens its pay link. */
    private void installQq() {
        // The package is installed and an activity is registered to resolve the pay intent, so
        // both parts of the installed check pass.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = qq.packageName;
        handler.activityInfo.name = "PayActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent().setData(Uri.parse("")), handler);
    }

    @Test
    public void payPricesThatAreNoWholeNumberFail() {
        // Both prices fail at once, without waiting: "6.00" is refused with the format message
        // that names the price, and "" is refused as empty.
        adapter.pay(activity, product("6.00"), payListener);
        adapter.pay(activity, product(""), payListener);
        assertEquals("[init, 金额格式不正确，price=6.00, price is empty]", calls.toString());
    }

    private static SsjjFNProduct product(String price) {
        // cb1, s1 and u9 are the values the pay test expects inside callback_info.
        SsjjFNProduct product = new SsjjFNProduct();
        product.price = price;
        product.productName = "60 gems";
        product.callbackInfo = "cb1";
        product.serverId = "s1";
        product.uid = "u9";
        return product;
    }
}
