// Stand-in for the aggregation host SDK's channel manager: it logs each report, as the host passes it on to the game.
package com.shjuhe.sdk.manager;

import android.util.Log;

public class ChannelSdkManager {

    private static final ChannelSdkManager INSTANCE = new ChannelSdkManager();

    public static ChannelSdkManager getInstance() {
        return INSTANCE;
    }

    public void onChannelInit(boolean success) {
        Log.i("ChannelSdkManager", "init " + success);
    }

    public void onChannelLogined(int code, String msg, Object data) {
        Log.i("ChannelSdkManager", "login " + code + " " + msg);
    }

    public void onChannelPay(int code, Object data, Object extra) {
        Log.i("ChannelSdkManager", "pay " + code);
    }
}
