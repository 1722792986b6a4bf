/* Stand-in for Twitter Kit (not served): no Twitter sign-in here; authorize reports "cancelled". */
package com.twitter.sdk.android.core;

/** Holds the signed-in session; as nobody can sign in here, it stays null. */
public class SessionManager<T> {
    private volatile T activeSession;

    public T getActiveSession() {
        return activeSession;
    }
}
