/*
 * Server base URL, two endpoints built from it, and the interstitial ad unit id; not instantiable.
 */
package com.pelrera.eclocker.utils;

/**
 * The app's server. Here it is the stand-in server (stubs/server) on this machine; a phone build
 * points these at the real server.
 */
public class Constants {
    public static final String API_URL = "http://localhost:8080/";
    /**
     * The base ends with a slash, so each path is joined without one.
     */
    public static final String API_RESET_PASSWORD = API_URL + "reset_password";
    public static final String API_MESSAGES = API_URL + "messages";
    /** AdMob's published test unit for interstitials. */
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private Constants() {
    }
}
