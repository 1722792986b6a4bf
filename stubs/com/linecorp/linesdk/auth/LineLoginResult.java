/* Stand-in for the LINE SDK (not served): no LINE sign-in here; login ends as "cancelled". */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

/** How a login ended; only a SUCCESS carries a credential. */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineCredential lineCredential;

    LineLoginResult(LineApiResponseCode responseCode, LineCredential lineCredential) {
        this.responseCode = responseCode;
        this.lineCredential = lineCredential;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    @Override
    public String toString() {
        return "LineLoginResult{responseCode=" + responseCode + "}";
    }
}
