/*
 * Implements a WeltaNiaChannel on top of KyzhLib. Each framework hook calls one KyzhLib method and
 * maps its success or error callback onto the base-class outcome methods, so results arrive
 * asynchronously. onInit reads JSAppId, JSLoginKey and JSPayKey from the channel params, starts
 * KyzhLib, and also registers a second listener that reports logouts. The constructor registers
 * the instance for its own lifecycle callbacks, which only log.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.Arrays;

/**
 * - 渠道标识：brxdhy
 * - SDK标识：brxdhy_sdk
 * - 常用参数：
 * - JSAppId：应用ID
 * - JSLoginKey：登录KEY
 * - JSPayKey：支付KEY
 */
public class XingDunHYChannel extends WeltaNiaChannel implements BRLifecycleListener {

    /**
     * Channel code that setSdkCode always registers, whatever the caller passes.
     */
    static final String FLAG = "brxdhy";
    static final String TAG = "星盾互娱";

    public XingDunHYChannel() {
        // Registers this instance so the lifecycle and activity-result hooks below receive
        // callbacks.
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    @Override
    protected void setSdkCode(String channelCode, String sdkCode) {
        // Both arguments are ignored; the base class always gets FLAG and "brxdhy_sdk".
        super.setSdkCode(FLAG, "brxdhy_sdk");
    }

    @Override
    public void onInit(WeltaNiaState state) {
        BRLogger.d("onInit...start...");
        Activity mActivity = getActivity();
        // Each missing param becomes the empty string and is passed to KyzhLib.init unchanged.
        String mJSAppId = getParams("JSAppId", "");
        String mJSLoginKey = getParams("JSLoginKey", "");
        String mJSPayKey = getParams("JSPayKey", "");
        // Both flags are fixed at true for every init.
        Boolean mOpenBillingBalance = true;
        Boolean mOpenAd = true;
        KyzhLib.init(mActivity, mJSAppId, mJSLoginKey, mJSPayKey, mOpenBillingBalance, mOpenAd, new InitListener() {
            @Override
            public void success() {
                BRLogger.d("");
                onInitSuccess();
            }

            @Override
            public void error() {
                BRLogger.d("");
                // The base class gets an empty failure message; the user sees a dialog through
                // showMessage.
                onInitFailure("");
                showMessage(TAG, "初始化失败");
            }
        });
        // Registered right after init is requested, whatever init's outcome. It reports logout
        // success or failure in the same way as onLogout, so a logout from either path reaches the
        // base class.
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                BRLogger.d("");
                onLogoutSuccess();
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                onLogoutFailure();
            }
        });
        BRLogger.d("onInit....end....");
    }

    @Override
    public void onLogin(boolean isChange) {
        // isChange is only logged; KyzhLib.startLogin receives no switch flag.
        BRLogger.d("onLogin...start...%s", String.valueOf(isChange));
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String msg, String data) {
                BRLogger.d("%s %s", msg, data);
                // Only data is forwarded as the login result; msg is logged and dropped.
                onLoginSuccess(data);
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                // The same message goes both to the base class and to the user through
                // showMessage.
                onLoginFailure(msg);
                showMessage(TAG, msg);
            }
        });
        BRLogger.d("onLogin....end....");
    }

    @Override
    public void onUpRole(WeltaNiaState state, WeltaNiaRole role) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(role));
        // Each of the six fields passes through fmtNull; pushRoleInfo takes the name before the
        // id, and the remaining WeltaNiaRole fields are not sent.
        String roleId = fmtNull(role.getRoleId());
        String roleName = fmtNull(role.getRoleName());
        String roleLevel = fmtNull(role.getRoleLevel());
        String rolePower = fmtNull(role.getRolePower());
        String serverName = fmtNull(role.getServerName());
        String serverId = fmtNull(role.getServerId());
        KyzhLib.pushRoleInfo(roleName, roleId, roleLevel, rolePower, serverId, serverName, new GuestLoginListener() {
            @Override
            public void success() {
                BRLogger.d("");
                onUpRoleSuccess();
            }


            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                // The error text is logged, and the base class receives an empty message.
                onUpRoleFailure("");
            }
        });
        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaState state, WeltaNiaPay pay) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(pay));
        // The order number is used both as the app key argument and as the CP order number,
        // without fmtNull.
        String KyAppKey = pay.getOrderNum();
        String KyServerId = fmtNull(pay.getServerId());
        // Converts the price in cents to yuan as a float string: if fmtInt yields 600, KyMoney is
        // "6.0"; 1 gives "0.01".
        String KyMoney = "" + BRUtils.fmtInt(pay.getProductPrice()) / 100f;
        // The goods argument is filled from the role id.
        String KyGoods = fmtNull(pay.getRoleId());
        String KyCpOrderNo = KyAppKey;
        Activity KyActivity = getActivity();
        KyzhLib.startPayWeb(KyActivity, KyAppKey, KyServerId, KyMoney, KyGoods, KyCpOrderNo, new PayListener() {
            @Override
            public void success(String msg) {
                BRLogger.d("%s", msg);
                onPaymentSuccess();
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                // Every payment error, including one with no distinct cancel signal, reaches the
                // base class as a failure with KyzhLib's message.
                onPaymentFailure(msg);
            }
        });
        BRLogger.d("onPayment....end....");
    }

    @Override
    public void onLogout(WeltaNiaState state) {
        BRLogger.d("onLogout...start...");
        // Uses the same success and failure reporting as the listener registered in onInit.
        KyzhLib.LogoffAmount(new GuestLoginListener() {
            @Override
            public void success() {
                BRLogger.d("");
                onLogoutSuccess();
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                onLogoutFailure();
            }
        });
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // Exit is left to the base class; KyzhLib is not called.
        super.onExit();
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onFloating(boolean isShow) {
        BRLogger.d("onFloating...start...%s", String.valueOf(isShow));
        Activity mActivity = getActivity();
        // true opens KyzhLib's floating view on the current activity; false closes it.
        if (isShow) {
            KyzhLib.openFloatingView(mActivity);
        } else {
            KyzhLib.closeFloatingView(mActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
    }

    @Override
    public void onConfiguration(Configuration newConfig) {
        BRLogger.d("onConfiguration...start...%s", newConfig);
    }
}
