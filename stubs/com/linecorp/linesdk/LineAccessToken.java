/* Stand-in for the LINE SDK (not served): no LINE sign-in here; login ends as "cancelled". */
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
