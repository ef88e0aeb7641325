// Stand-in for the XingDun store library's InitListener.
package com.kyzh.sdk2.listener;

public interface InitListener {

    void success();

    void error();
}
