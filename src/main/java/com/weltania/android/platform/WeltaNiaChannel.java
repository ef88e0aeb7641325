/*
 * Base class for a sign-in and billing channel: WeltaNiaApi builds the subclass named in
 * weltania.json, calls attach once, then forwards each host request to the abstract on* methods.
 * attach keeps the parameters for getParams and tracks the current activity through lifecycle
 * callbacks. Subclasses report back through the protected success and failure methods, which fetch
 * the listener from the WeltaNiaApi singleton and pass along the role or order it stored. Login
 * success and logout success also show or hide the floating view through onFloating, after the
 * listener has been told.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WeltaNiaChannel {

    /**
     * Registered with the application only inside attach, so a listener added after attach is
     * never registered.
     */
    private final List<BRLifecycleListener> lifecycleListeners = new ArrayList<>();
    private JSONObject params;
    /**
     * Last created or resumed activity; null before any activity is created and after the current
     * one is destroyed.
     */
    private Activity activity;

    public void attach(Application application, JSONObject params) {
        this.params = params;
        // optString gives an empty string for an absent key, so the codes passed are never null;
        // the base setSdkCode only logs them.
        setSdkCode(params.optString("channelCode"), params.optString("sdkCode"));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Clearing only on a match means destroying an older activity after a newer one
                // resumed keeps the newer one.
                if (activity == a) {
                    activity = null;
                }
            }
        });
        for (BRLifecycleListener listener : lifecycleListeners) {
            application.registerActivityLifecycleCallbacks(listener);
        }
    }

    public void addOnLifecycleListener(BRLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    protected void setSdkCode(String channelCode, String sdkCode) {
        BRLogger.d("WELTANIA.SDK: %s %s", channelCode, sdkCode);
    }

    public Activity getActivity() {
        return activity;
    }

    protected String getParams(String key, String defaultValue) {
        // Returns defaultValue when the key is absent; params is null until attach, so this must
        // come after it.
        return params.optString(key, defaultValue);
    }

    protected void showMessage(String title, String msg) {
        // Uses the tracked activity as context, so a current activity is needed.
        Toast.makeText(activity, title + ": " + msg, Toast.LENGTH_SHORT).show();
    }

    protected String fmtNull(String s) {
        return s == null ? "" : s;
    }

    public abstract void onInit(WeltaNiaState state);

    public abstract void onLogin(boolean isChange);

    public abstract void onUpRole(WeltaNiaState state, WeltaNiaRole role);

    public abstract void onPayment(WeltaNiaState state, WeltaNiaPay pay);

    public abstract void onLogout(WeltaNiaState state);

    public abstract void onFloating(boolean isShow);

    /**
     * Confirms exit at once with success; a subclass can override this to confirm later.
     */
    public void onExit() {
        listener().onExitFinished(success());
    }

    protected void onInitSuccess() {
        listener().onInitFinished(success());
    }

    protected void onInitFailure(String msg) {
        listener().onInitFinished(failure(msg));
    }

    protected void onLoginSuccess(String data) {
        WeltaNiaUser user;
        try {
            // data must be JSON with uid and token keys, e.g. {"uid":"u1","token":"t1"} gives user
            // u1/t1; bad JSON or a missing key becomes a login failure carrying the parser's
            // message.
            JSONObject json = new JSONObject(data);
            user = new WeltaNiaUser(json.getString("uid"), json.getString("token"));
        } catch (JSONException e) {
            onLoginFailure(e.getMessage());
            return;
        }
        // The host hears of success before the floating view is shown.
        listener().onLoginFinished(success(), user);
        onFloating(true);
    }

    protected void onLoginFailure(String msg) {
        listener().onLoginFinished(failure(msg), null);
    }

    protected void onLogoutSuccess() {
        listener().onLogoutFinished(success());
        onFloating(false);
    }

    protected void onLogoutFailure() {
        listener().onLogoutFinished(failure(""));
    }

    protected void onUpRoleSuccess() {
        // Hands back the role WeltaNiaApi.onUpRole stored, so the listener gets the object that
        // was reported, or null if none was.
        listener().onUpRoleFinished(success(), WeltaNiaApi.getInstance().getRole());
    }

    protected void onUpRoleFailure(String msg) {
        listener().onUpRoleFinished(failure(msg), WeltaNiaApi.getInstance().getRole());
    }

    protected void onPaymentSuccess() {
        // Hands back the order WeltaNiaApi.onPay stored, carrying its generated order number.
        listener().onPayFinished(success(), WeltaNiaApi.getInstance().getPay());
    }

    protected void onPaymentFailure(String msg) {
        listener().onPayFinished(failure(msg), WeltaNiaApi.getInstance().getPay());
    }

    /**
     * Looked up on every call, so a listener must be set before any result is reported, and a
     * later replacement takes effect at once.
     */
    private static BREventListener listener() {
        return WeltaNiaApi.getInstance().getEventListener();
    }

    /**
     * A fresh instance each call; like WeltaNiaApi's shared SUCCESS it carries an empty message.
     */
    private static WeltaNiaState success() {
        return new WeltaNiaState(WeltaNiaState.Code.success, "");
    }

    private static WeltaNiaState failure(String msg) {
        return new WeltaNiaState(WeltaNiaState.Code.failure, msg);
    }
}
