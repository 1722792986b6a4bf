/* Stand-in for the LINE SDK (not served): no LINE sign-in here; login ends as "cancelled". */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

/** The login screen: with no LINE service to sign in with, it answers CANCEL and closes. */
public class LineAuthenticationActivity extends Activity {
    public static final String EXTRA_RESPONSE_CODE = "com.linecorp.linesdk.RESPONSE_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_RESPONSE_CODE, LineApiResponseCode.CANCEL.name()));
        finish();
    }
}
