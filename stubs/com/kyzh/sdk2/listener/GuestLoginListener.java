// Stand-in for the XingDun store library's GuestLoginListener.
package com.kyzh.sdk2.listener;

public interface GuestLoginListener {

    void success();

    void error(String msg);
}
