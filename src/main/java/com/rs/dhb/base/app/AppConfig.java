package com.rs.dhb.base.app;

import android.content.res.Resources;

/**
 * Values the whole app reads: its resources (set by {@link DhbApplication}) and the session key sent with each request.
 */
public class AppConfig {

    public static Resources resources;

    /**
     * Session key of the signed-in client; sign-in is not part of this app, so it stays unset.
     */
    public static String skey;
}
