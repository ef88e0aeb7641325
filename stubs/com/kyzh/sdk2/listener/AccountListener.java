// Stand-in for the XingDun store library's AccountListener.
package com.kyzh.sdk2.listener;

public interface AccountListener {

    void success(String msg, String data);

    void error(String msg);
}
