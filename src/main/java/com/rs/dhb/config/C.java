package com.rs.dhb.config;

public class C {

    /**
     * The ordering server: by default the server stand-in on this machine and its default port (see README).
     */
    public static String BaseUrl = "http://127.0.0.1:8765/";
}
