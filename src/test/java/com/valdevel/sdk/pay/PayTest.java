/*
 * Drives payments against a local ServerStandIn that the SDK is pointed at. ValdeVelSDK.pay starts
 * a LauncherActivity, which the test builds from the started intent. The screen lists the server's
 * pay types, and a click on one either makes an order or fails at once. Every outcome reaches the
 * results list through the SdkListener as "success", "failure code msg" or "cancel", and the tests
 * assert on that list's string. Order ids come from the server. markPaid followed by onResume or
 * onActivityResult lets the SDK's result query settle a payment. The main looper is idled by hand,
 * and waitFor polls for asynchronous answers.
 */
package com.valdevel.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevel.sdk.InitInfo;
import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.activity.LauncherActivity;
import com.valdevel.sdk.pay.third.WebPay;
import com.valdevel.server.ServerStandIn;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A payment through ValdeVelSDK.pay, the pay screen, the order, its channel and the result query. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A new server per test, pointed at by the SDK before init, answering with pay types 1, 3 and
     * 5.
     */
    private ServerStandIn server;
    private Activity game;
    /**
     * Listener outcomes in the order they arrive; toString gives e.g. "[failure 201 余额不足 7]".
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.pointSdkAtMe();
        server.setPayTypes(1, 3, 5);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // init must come before pay; the test passes a default InitInfo and no listener.
        ValdeVelSDK.getInstance().init(game, new InitInfo(), null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void screenListsTheServersPayTypesAndClosingCancels() {
        ActivityController<LauncherActivity> screen = openPayScreen();
        String text = texts(screen.get().getWindow().getDecorView());
        // The product name and its amount of 6 must show on the screen.
        assertTrue(text, text.contains("60钻石") && text.contains("金额：6元"));
        // The stand-in lists 1, 3 and 5: with no WeChat SDK and no wallet class, 1 and 3 become 2 and 4.
        assertTrue(text, text.contains("微信") && text.contains("支付宝") && text.contains("QQ"));
        close(screen);
        // Closing before choosing a type reports exactly one cancel and leaves the server without
        // orders.
        assertEquals("[cancel]", results.toString());
        assertTrue(server.orderIds().isEmpty());
    }

    @Test
    public void qqWithoutTheAppAsksToInstallItAndMakesNoOrder() {
        click(openPayScreen().get(), "QQ");
        // With the package absent, the click only shows a toast asking for the app, and no order
        // reaches the server.
        assertEquals("请先安装 手机QQ客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orderIds().isEmpty());
    }

    @Test
    public void qqPayMarkedPaidSucceeds() {
        // payByQq leaves one order on the server and an ACTION_VIEW started. After markPaid,
        // onResume makes the SDK query the order and report success.
        String orderId = payByQq();
        server.markPaid(orderId);
        ValdeVelSDK.getInstance().onResume(game);
        waitFor(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
    }

    @Test
    public void weChatPayWhoseAppNeverOpensTimesOut() {
        // Installing the package and a resolver for its scheme makes the app count as present, so
        // the click goes on to make an order.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat);
        addHandler(new Intent().setData(Uri.parse("weixin://")), weChat.packageName);
        Activity screen = openPayScreen().get();
        click(screen, "微信");
        // The screen closes when the order's answer arrived and went to the pay page.
        waitFor(screen::isFinishing);
        // The hidden page never leads to the app here; after 15 s the payment gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("[failure 201 打开微信App超时]", results.toString());
    }

    @Test
    public void orderErrorFailsWithItsMessage() {
        installQq();
        // The server answers the order with a message and the number 7, and the failure reports
        // both after code 201.
        server.setOrderError("余额不足", 7);
        click(openPayScreen().get(), "QQ");
        waitFor(() -> !results.isEmpty());
        assertEquals("[failure 201 余额不足 7]", results.toString());
    }

    @Test
    public void weChatOrderWithoutAPayUrlFails() {
        // Called directly with order JSON that has no url, WebPay reports code 201 to its callback
        // before returning.
        WebPay.pay(game, "{\"order_id\":\"VV1\"}", (code, msg) -> results.add(code + " " + msg));
        assertEquals("[201 缺少url]", results.toString());
    }

    @Test
    public void cashierPageResultWithAPaidOrderSucceedsAndWithoutOneCancels() throws Exception {
        click(openPayScreen().get(), "支付宝");
        // The chosen type opens a page started for result, whose url extra carries pay_type=4.
        Intent page = shadowOf(game).getNextStartedActivityForResult().intent;
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("pay_type=4"));

        // The page is the server's: loading it makes the order, which the test then marks paid.
        InputStream in = new URL(url).openStream();
        in.close();
        String orderId = server.orderIds().get(0);
        server.markPaid(orderId);
        // Request code 1001 and result code 1001 with an orderId extra make the SDK query that
        // order, which is paid, so success follows.
        ValdeVelSDK.getInstance().onActivityResult(game, 1001, 1001, new Intent().putExtra("orderId", orderId));
        waitFor(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());

        results.clear();
        click(openPayScreen().get(), "支付宝");
        page = shadowOf(game).getNextStartedActivityForResult().intent;
        // Second round: the page intent is built as a LauncherActivity and closed without paying.
        // Its result code and intent, handed to onActivityResult, report cancel.
        ActivityController<LauncherActivity> pageScreen = Robolectric.buildActivity(LauncherActivity.class, page).setup();
        close(pageScreen);
        Activity pageActivity = pageScreen.get();
        ValdeVelSDK.getInstance().onActivityResult(game, 1001, shadowOf(pageActivity).getResultCode(),
                shadowOf(pageActivity).getResultIntent());
        assertEquals("[cancel]", results.toString());
    }

    private String payByQq() {
        installQq();
        click(openPayScreen().get(), "QQ");
        // The app's pay link is started only once the order answer arrives. Until then, and after
        // it, results stay empty, because the outcome comes from the later query.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(results.isEmpty());
        return server.orderIds().get(0);
    }

    /** QQ counts as installed when its package is there and something opens its pay link. */
    private void installQq() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(game.getPackageManager()).installPackage(qq);
        addHandler(new Intent().setData(Uri.parse("")), qq.packageName);
    }

    /**
     * Registers an activity of the given package for the intent in the shadow package manager, so
     * the SDK's resolve for that intent finds a handler.
     */
    private void addHandler(Intent intent, String packageName) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = "PayActivity";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /**
     * Calls pay with a product of 6 and callback info "cb1", then builds the LauncherActivity that
     * pay started. It returns only once the pay-type prompt is shown, that is, after the server's
     * pay types have loaded.
     */
    private ActivityController<LauncherActivity> openPayScreen() {
        ProductInfo product = new ProductInfo();
        product.productName = "60钻石";
        product.money = 6;
        product.callbackInfo = "cb1";
        product.serverId = "s1";
        ValdeVelSDK.getInstance().pay(game, product, new SdkListener() {
            @Override
            public void onSuccess(Bundle data) {
                results.add("success");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                results.add("failure " + errorCode + " " + errorMsg);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        // Runs main-looper work due within 300 ms, so that pay has started its activity before the
        // intent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<LauncherActivity> screen = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        waitFor(() -> texts(screen.get().getWindow().getDecorView()).contains("请选择支付方式"));
        return screen;
    }

    private static void click(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        // Work posted by the click runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The close button finishes the screen; the system then destroys it. */
    private static void close(ActivityController<LauncherActivity> screen) {
        // The close button must finish the screen; the controller then plays pause, stop and
        // destroy, so callbacks after finishing run as well.
        click(screen.get(), "关闭");
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * text exactly; returns null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins every text in tree order, each followed by '|', for contains checks over the whole
     * screen.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Polls for up to 10 s of real time, idling the main looper and sleeping 10 ms between checks
     * so other threads can answer. fail throws an AssertionError, which the catch does not take;
     * exceptions from the condition are wrapped in one.
     */
    private static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
