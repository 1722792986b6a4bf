/* Stand-in for Twitter Kit (not served): no Twitter sign-in here; authorize reports "cancelled". */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
