// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.http): the vendor service addresses. The base comes from the
// system property "fuyu.pos.base" (the start and the tests point it at the back-end stand-in's check service,
// stub.backend.FuyuCheck); it is empty by default, so requests fail as on a phone without that service.
package com.pos.fuyu.http;

public final class HttpUrl {
    private static final String BASE = System.getProperty("fuyu.pos.base", "");
    public static final String CHECK_QUERY = BASE + "/check/query";
    public static final String CHECK = BASE + "/check";

    private HttpUrl() {
    }
}
