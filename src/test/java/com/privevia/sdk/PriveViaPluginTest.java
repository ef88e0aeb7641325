/*
 * Checks the plug-in against the host's ChannelSdkManager and the KyzhLib library by reading what
 * each writes to the log under its own tag, plus the views added to the activity's content. Most
 * tests begin with start, which initialises the application and an activity and answers the
 * consent dialog with the given button. The failed-init case calls the two steps apart so it can
 * edit the channel's parameters in between, which is why show is separate from start.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.kyzh.sdk2.init.KyzhLib;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.platform.WeltaNiaChannel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PriveViaPluginTest {

    private final PriveViaPlugin plugin = new PriveViaPlugin();
    private Activity activity;

    private void start(int button) {
        plugin.initApplication(RuntimeEnvironment.getApplication());
        show(button);
    }

    private void show(int button) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.initActivity(activity);
        // Relies on initActivity having just shown the consent dialog as the latest AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted to the main looper, so the init outcome is logged before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String last(String tag) {
        List<String> logs = logs(tag);
        // Throws if the tag has logged nothing.
        return logs.get(logs.size() - 1);
    }

    private ViewGroup content() {
        // The floating view is added straight under android.R.id.content, so this child count
        // tells whether it is showing.
        return activity.findViewById(android.R.id.content);
    }

    /**
     * A complete order; the pay test drops server_name from a copy to make pay throw
     * JSONException.
     */
    private static JSONObject order() throws JSONException {
        return new JSONObject().put("amount", "6").put("extend", "ext").put("product_id", "p6")
                .put("product_name", "60灵符").put("role_id", "10001").put("role_name", "剑客")
                .put("server_id", "1").put("server_name", "一区");
    }

    @Test
    public void agreeInitsTheLibraryWithTheSettings() {
        start(AlertDialog.BUTTON_POSITIVE);
        // Exactly one init report to the host, with true.
        assertEquals(List.of("init true"), logs("ChannelSdkManager"));
        // KyzhLib.init received the app id, login key and pay key from the settings, then true for
        // both flags.
        assertEquals("init sample-app-id sample-login-key sample-pay-key true true", logs("KyzhLib").get(0));
        // WeltaNia is BRLogger's tag, so this checks the plug-in logged from onActivityResumed.
        assertTrue(logs("WeltaNia").stream().anyMatch(msg -> msg.startsWith("onActivityResumed...start...")));
    }

    @Test
    public void disagreeTellsTheHostFalseAndLoginIsRefused() {
        start(AlertDialog.BUTTON_NEGATIVE);
        plugin.login(activity);
        // Refusing consent reports init false, and a later login is answered with code 2 and "not
        // init".
        assertEquals(List.of("init false", "login 2 not init"), logs("ChannelSdkManager"));
    }

    @Test
    public void failedInitTellsTheHostFalseAndLoginIsRefused() throws ReflectiveOperationException, JSONException {
        plugin.initApplication(RuntimeEnvironment.getApplication());
        // Reaches WeltaNiaApi's private channel and that channel's private params to change a
        // setting after initApplication.
        Field channel = WeltaNiaApi.class.getDeclaredField("channel");
        Field params = WeltaNiaChannel.class.getDeclaredField("params");
        channel.setAccessible(true);
        params.setAccessible(true);
        ((JSONObject) params.get(channel.get(WeltaNiaApi.getInstance()))).put("JSAppId", "");
        show(AlertDialog.BUTTON_POSITIVE);
        plugin.login(activity);
        assertEquals(List.of("init false", "login 2 not init"), logs("ChannelSdkManager"));
    }

    @Test
    public void loginGivesTheLibrarysUserAndTheFloatingView() throws JSONException {
        start(AlertDialog.BUTTON_POSITIVE);
        plugin.login(activity);
        // Code 1 with the message "login success".
        assertEquals("login 1 login success", last("ChannelSdkManager"));
        // KyzhLib's second log line is "startLogin " plus the user JSON it made; the plug-in's
        // login data must carry the same uid and token.
        JSONObject user = new JSONObject(logs("KyzhLib").get(1).substring("startLogin ".length()));
        assertEquals(user.getString("uid"), plugin.getLoginData().getString("uid"));
        assertEquals(user.getString("token"), plugin.getLoginData().getString("token"));
        // Login opened exactly one floating view.
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void roleReportsReachTheLibraryInItsOrder() {
        start(AlertDialog.BUTTON_POSITIVE);
        plugin.login(activity);
        Map<String, String> role = new HashMap<>();
        // An unknown type never reaches the library: no pushRoleInfo is logged for it.
        role.put("type", "unknown");
        plugin.uploadRole(role);
        assertTrue(logs("KyzhLib").stream().noneMatch(msg -> msg.startsWith("pushRoleInfo")));
        role.put("type", "create");
        role.put("role_id", "10001");
        role.put("role_name", "剑客");
        role.put("level", "3");
        role.put("power", "900");
        role.put("server_id", "1");
        role.put("server_name", "一区");
        role.put("create_time", "1700000000123");
        plugin.uploadRole(role);
        // The library gets name, id, level, power, server id and server name, in that order.
        assertEquals("pushRoleInfo 剑客 10001 3 900 1 一区", last("KyzhLib"));
        // The 13-digit millisecond create_time is logged as 1700000000, its first 10 digits, under
        // the createTime key.
        assertTrue(logs("WeltaNia").stream().anyMatch(msg -> msg.contains("\"createTime\":\"1700000000\"")));
    }

    @Test
    public void payReportsUnpaidPaidAndMissingFields() throws JSONException {
        start(AlertDialog.BUTTON_POSITIVE);
        plugin.pay(order());
        // The library answers unpaid by default, so the host gets code 2.
        assertEquals("pay 2", last("ChannelSdkManager"));
        // The library log splits on spaces into "startPayWeb" and then its arguments in order:
        // appKey, serverId, money, goods, cpOrderNo.
        String[] unpaid = last("KyzhLib").split(" ");
        // Makes the library report the next payment as paid.
        KyzhLib.setPaid(true);
        plugin.pay(order());
        assertEquals("pay 1", last("ChannelSdkManager"));
        String[] paid = last("KyzhLib").split(" ");
        assertEquals("6.0", paid[3]);
        assertEquals("10001", paid[4]);
        assertEquals(paid[1], paid[5]);
        assertNotEquals(unpaid[1], paid[1]);
        JSONObject missing = order();
        missing.remove("server_name");
        // A missing key surfaces as an exception from pay itself rather than as a report to the
        // host.
        assertThrows(JSONException.class, () -> plugin.pay(missing));
    }

    @Test
    public void logoutFromTheGameAndFromTheFloatingView() {
        start(AlertDialog.BUTTON_POSITIVE);
        plugin.logout();
        // Logout before any login sends nothing to ChannelListenerContainer.
        assertTrue(logs("ChannelListenerContainer").isEmpty());
        plugin.login(activity);
        plugin.logout();
        // After login, logout gives one result with code 7 and removes the floating view.
        assertEquals(List.of("result 7 logout"), logs("ChannelListenerContainer"));
        assertEquals(0, content().getChildCount());
        plugin.login(activity);
        // Clicking the floating view switches account in the library, which adds a second report
        // and removes the view.
        content().getChildAt(0).performClick();
        assertEquals(2, logs("ChannelListenerContainer").size());
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void exitIsConfirmedOnce() {
        start(AlertDialog.BUTTON_POSITIVE);
        // An array cell lets the lambda change the count.
        int[] confirmed = {0};
        plugin.onExit(() -> confirmed[0]++);
        // The callback ran exactly once during onExit.
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void loginAndPayExtrasHoldTheChannelSdkVersion() {
        // Both extras carry channel_sdk_version 1.0.0, read without any init.
        assertEquals("1.0.0", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("1.0.0", plugin.getPayExt().get("channel_sdk_version"));
    }
}
