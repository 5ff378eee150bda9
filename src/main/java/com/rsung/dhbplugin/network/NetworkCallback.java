package com.rsung.dhbplugin.network;

/**
 * Receives a request's outcome on the main thread; state is the request code given with the request.
 */
public interface NetworkCallback {

    void networkSuccess(int state, Object result);

    void networkFailure(int state, Object result);
}
