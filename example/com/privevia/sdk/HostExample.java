/*
 * Drives the plug-in under Robolectric in the order a host calls it: application init, activity
 * init with the consent dialog accepted, login, a role report, a payment, logout and exit. Nothing
 * is asserted; the run is read from the printed log lines and println output.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.shjuhe.sdk.plugin.PluginProtocol;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Does the host SDK's part: loads the plug-in and runs each job once, printing what the host is told. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output, so the host's and library's reports
        // show in the run.
        ShadowLog.stream = System.out;
        PluginProtocol plugin = new PriveViaPlugin();
        plugin.initApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.initActivity(activity);
        // Accepts the dialog that initActivity showed; idling the main looper then runs work the
        // click posted, so init has finished before login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        plugin.login(activity);
        System.out.println("getLoginData " + plugin.getLoginData());

        Map<String, String> role = new HashMap<>();
        role.put("type", "create");
        role.put("role_id", "10001");
        role.put("role_name", "剑客");
        role.put("level", "1");
        role.put("server_id", "1");
        role.put("server_name", "一区");
        role.put("create_time", "1700000000123");
        plugin.uploadRole(role);

        plugin.pay(new JSONObject().put("amount", "6").put("extend", "ext").put("product_id", "p6")
                .put("product_name", "60灵符").put("role_id", "10001").put("role_name", "剑客")
                .put("server_id", "1").put("server_name", "一区"));
        plugin.logout();
        // The callback prints when the plug-in confirms exit.
        plugin.onExit(() -> System.out.println("exit confirmed"));
    }
}
