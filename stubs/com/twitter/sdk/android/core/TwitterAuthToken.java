/* Stand-in for Twitter Kit (not served): no Twitter sign-in here; authorize reports "cancelled". */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
