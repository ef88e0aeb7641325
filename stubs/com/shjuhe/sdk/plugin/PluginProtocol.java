// Stand-in for the aggregation host SDK's plug-in interface: the methods the host calls on a channel plug-in.
package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public interface PluginProtocol {

    void initApplication(Context applicationContext);

    void splashAction(Context activityContext);

    void initActivity(Context activityContext);

    void login(Context activityContext);

    void login(Context activityContext, int loginType);

    void logout();

    boolean isLogined();

    void accountSwitch(Context activityContext);

    void uploadRole(Map roleInfo);

    void onDestory(Context application);

    void onExit(ExitListener exitListener);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    JSONObject getPayData();

    JSONObject getLoginData();

    void pay(JSONObject dataSMS) throws JSONException;

    HashMap<String, Object> geyPayResult();

    HashMap<String, Object> getLoginResult();

    void verifyRealName(RealNameCallBack realNameCallBack);

    void passPayInfo(Map payInfo);

    void ownLogined(JSONObject loginData);

    void loginDataCallback(JSONObject jsonObject);
}
