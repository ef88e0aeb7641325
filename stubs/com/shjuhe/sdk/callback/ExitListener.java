// Stand-in for the aggregation host SDK's exit callback: the host closes the game on confirm.
package com.shjuhe.sdk.callback;

public interface ExitListener {

    void onConfirm();
}
