// Stand-in for the aggregation host SDK's result container: it logs each result, as the host passes it on to the game.
package com.shjuhe.sdk.wrapper;

import android.util.Log;

public class ChannelListenerContainer {

    private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();

    public static ChannelListenerContainer getInstance() {
        return INSTANCE;
    }

    public void onResult(int code, String msg, Object data) {
        Log.i("ChannelListenerContainer", "result " + code + " " + msg);
    }
}
