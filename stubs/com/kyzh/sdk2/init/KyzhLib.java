// Stand-in for the XingDun store's sign-in and billing library (KyzhLib). No store is reached: init checks its
// keys, login makes a new uid and token, and billing answers unpaid unless a test has called setPaid(true).
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class KyzhLib {

    private static final String TAG = "KyzhLib";
    private static boolean inited;
    private static boolean paid;
    private static String uid;
    private static LogoutListener changeAmountListener;
    private static TextView floatingView;

    public static void init(Activity activity, String appId, String loginKey, String payKey,
                            Boolean openBillingBalance, Boolean openAd, InitListener listener) {
        Log.i(TAG, "init " + appId + " " + loginKey + " " + payKey + " " + openBillingBalance + " " + openAd);
        inited = !appId.isEmpty() && !loginKey.isEmpty() && !payKey.isEmpty();
        paid = false;
        uid = null;
        if (inited) {
            listener.success();
        } else {
            listener.error();
        }
    }

    public static void setPaid(boolean pay) {
        paid = pay;
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        changeAmountListener = listener;
    }

    public static void startLogin(AccountListener listener) {
        if (!inited) {
            Log.i(TAG, "startLogin refused");
            listener.error("SDK未初始化");
            return;
        }
        uid = UUID.randomUUID().toString();
        try {
            String data = new JSONObject().put("uid", uid).put("token", UUID.randomUUID().toString()).toString();
            Log.i(TAG, "startLogin " + data);
            listener.success("登录成功", data);
        } catch (JSONException e) {
            listener.error(e.getMessage());
        }
    }

    public static void pushRoleInfo(String roleName, String roleId, String roleLevel, String rolePower,
                                    String serverId, String serverName, GuestLoginListener listener) {
        Log.i(TAG, "pushRoleInfo " + roleName + " " + roleId + " " + roleLevel + " " + rolePower + " "
                + serverId + " " + serverName);
        if (uid == null) {
            listener.error("未登录");
        } else {
            listener.success();
        }
    }

    public static void startPayWeb(Activity activity, String appKey, String serverId, String money, String goods,
                                   String cpOrderNo, PayListener listener) {
        Log.i(TAG, "startPayWeb " + appKey + " " + serverId + " " + money + " " + goods + " " + cpOrderNo);
        if (paid) {
            listener.success(cpOrderNo);
        } else {
            listener.error("未支付");
        }
    }

    public static void LogoffAmount(GuestLoginListener listener) {
        Log.i(TAG, "LogoffAmount " + uid);
        if (uid == null) {
            listener.error("未登录");
        } else {
            uid = null;
            listener.success();
        }
    }

    public static void openFloatingView(Activity activity) {
        Log.i(TAG, "openFloatingView " + activity);
        floatingView = new TextView(activity);
        floatingView.setText("切换账号");
        floatingView.setTextColor(Color.WHITE);
        floatingView.setBackgroundColor(Color.rgb(0, 120, 215));
        floatingView.setOnClickListener(v -> {
            Log.i(TAG, "change account " + uid);
            uid = null;
            changeAmountListener.success();
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatingView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void closeFloatingView(Activity activity) {
        Log.i(TAG, "closeFloatingView " + activity);
        if (floatingView != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            floatingView = null;
        }
    }
}
