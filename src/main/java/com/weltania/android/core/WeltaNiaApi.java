/*
 * Process-wide entry point held in one eagerly created instance: the channel built from
 * assets/weltania.json, the host's listener, and the last role and order reported. init must run
 * first, because every other request is forwarded to the channel it sets, and channel callbacks
 * fetch the listener from here on each result.
 */
package com.weltania.android.core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BREventListener;
import com.weltania.android.platform.WeltaNiaChannel;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class WeltaNiaApi {

    private static final WeltaNiaApi INSTANCE = new WeltaNiaApi();
    /**
     * WeltaNiaState is immutable, so one shared success value can be passed on every call.
     */
    private static final WeltaNiaState SUCCESS = new WeltaNiaState(WeltaNiaState.Code.success, "");

    private WeltaNiaChannel channel;
    private BREventListener eventListener;
    private WeltaNiaRole role;
    private WeltaNiaPay pay;

    public static WeltaNiaApi getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The asset must hold "channel", the full class name of a WeltaNiaChannel subclass with a
        // public no-argument constructor; the whole object then becomes the channel's parameters.
        try (InputStream in = context.getAssets().open("weltania.json")) {
            JSONObject params = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            channel = (WeltaNiaChannel) Class.forName(params.getString("channel")).newInstance();
            channel.attach((Application) context.getApplicationContext(), params);
        } catch (Exception e) {
            // A missing asset, bad JSON, absent key or wrong class all surface as one unchecked
            // exception naming the file.
            throw new IllegalStateException("weltania.json", e);
        }
    }

    public BREventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(BREventListener eventListener) {
        this.eventListener = eventListener;
    }

    public WeltaNiaRole getRole() {
        return role;
    }

    public WeltaNiaPay getPay() {
        return pay;
    }

    public void showProtocol() {
        // Needs the channel to have a current activity and a listener already set;
        // setCancelable(false) leaves the two buttons as the only way out.
        new AlertDialog.Builder(channel.getActivity())
                .setTitle("用户协议")
                .setMessage("请阅读并同意用户协议与隐私政策后继续游戏")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> eventListener.onProtocolEnd(SUCCESS))
                .setNegativeButton("不同意", (dialog, which) -> eventListener.onProtocolEnd(
                        new WeltaNiaState(WeltaNiaState.Code.failure, "用户不同意协议")))
                .show();
    }

    public void onInit() {
        channel.onInit(SUCCESS);
    }

    public void onLogin() {
        // Always reported as a first login, never as an account change.
        channel.onLogin(false);
    }

    public void onLogout() {
        channel.onLogout(SUCCESS);
    }

    public void onUpRole(WeltaNiaRole role) {
        this.role = role;
        channel.onUpRole(SUCCESS, role);
    }

    public void onPay(WeltaNiaPay pay) {
        // The random order number replaces whatever the caller set before the channel sees the
        // order.
        this.pay = pay.setOrderNum(UUID.randomUUID().toString().replace("-", ""));
        channel.onPayment(SUCCESS, pay);
    }

    public void onExit() {
        channel.onExit();
    }
}
