/* Stand-in for the LINE SDK (not served): no LINE sign-in here; login ends as "cancelled". */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    /** Opens the login screen, which ends as cancelled (see LineAuthenticationActivity). */
    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class);
    }

    /** The result the login screen put in its answer; no answer (null) means the user backed out. */
    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(LineAuthenticationActivity.EXTRA_RESPONSE_CODE);
        LineApiResponseCode responseCode;
        try {
            responseCode = code == null ? LineApiResponseCode.CANCEL : LineApiResponseCode.valueOf(code);
        } catch (IllegalArgumentException e) {
            responseCode = LineApiResponseCode.INTERNAL_ERROR;
        }
        return new LineLoginResult(responseCode, null);
    }
}
