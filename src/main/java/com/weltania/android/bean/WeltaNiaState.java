/*
 * Immutable outcome of one step: success, failure or cancel, with a message the shown callers
 * leave empty on success.
 */
package com.weltania.android.bean;

public class WeltaNiaState {

    public enum Code {
        success, failure, cancel
    }

    private final Code code;
    private final String msg;

    public WeltaNiaState(Code code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Code getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
