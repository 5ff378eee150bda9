/*
 * Hands a result back to its caller, tagged with a code the receiver checks.
 */
package com.rs.dhb.base.listener;

public interface CallBackListener {

    void callBack(int code, Object result);
}
