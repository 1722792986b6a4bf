/*
 * Shows a card-entry form in the live environment and sends the resulting card token back to the
 * activity that started this one. Submitting the form opens a loading dialog, and each outcome
 * callback (token, tokenisation error, network error) closes it again. Every step is logged under
 * the "checkout-payment" event, tagged by sub-flow "submit" or "got-token". Only a non-null token
 * response returns result code 6 and finishes; errors leave the form open so the user can retry or
 * close.
 */
package chat.meme.inke.pay.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.dialog.LoadingDialog;

import com.android.volley.VolleyError;
import com.checkout.android_sdk.PaymentForm;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.Environment;

import java.util.Arrays;

import ludoking.chat.R;

public class CheckoutFormActivity extends AppCompatActivity {
    private PaymentForm paymentForm;
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_payment);
        // The close button finishes without calling setResult, so the caller gets Android's
        // default cancelled result and no token.
        findViewById(R.id.checkout_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        paymentForm = findViewById(R.id.checkout_form);
        paymentForm.set3DSListener(new PaymentForm.On3DSFinished() {
            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onError(String error) {
            }
        });
        // Logged once per onCreate, before any form callback, marking that the form was opened.
        LogBuilder.create("checkout-payment")
                .send();
        paymentForm.setFormListener(new PaymentForm.PaymentFormCallback() {
            @Override
            public void onTokenGenerated(CardTokenisationResponse cardTokenisationResponse) {
                // The null check covers an outcome arriving when onFormSubmit never created a
                // dialog.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                if (cardTokenisationResponse != null) {
                    String token = cardTokenisationResponse.getId();
                    LogBuilder logBuilder = LogBuilder.create("checkout-payment");
                    logBuilder.putTag("sub-flow", "got-token");
                    logBuilder.putDetail("flow-result", "success");
                    logBuilder.send();
                    // Reuses the starting intent, so the returned data carries the caller's
                    // original extras plus "token".
                    Intent intent = getIntent();
                    intent.putExtra("token", token);
                    setResult(6, intent);
                    finish();
                } else {
                    LogBuilder logBuilder = LogBuilder.create("checkout-payment");
                    logBuilder.putTag("sub-flow", "got-token");
                    logBuilder.putDetail("flow-result", "failed");
                    logBuilder.send();
                }
            }

            @Override
            public void onFormSubmit() {
                // A new dialog is created on every submit and replaces the field, so only the
                // latest one is cancelled by the outcome callbacks.
                loadingDialog = LoadingDialog.create(CheckoutFormActivity.this, false);
                loadingDialog.setMessage("");
                loadingDialog.show();
                LogBuilder logBuilder = LogBuilder.create("checkout-payment");
                logBuilder.putTag("sub-flow", "submit");
                logBuilder.send();
            }

            @Override
            public void onError(CardTokenisationFail cardTokenisationFail) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                LogBuilder logBuilder = LogBuilder.create("checkout-payment");
                logBuilder.putTag("sub-flow", "got-token");
                logBuilder.putDetail("flow-result", "error");
                // Reads from cardTokenisationFail without a null check, so the form must pass a
                // non-null failure object here.
                logBuilder.putDetail("checkout-error-code", cardTokenisationFail.getErrorCode());
                logBuilder.putDetail("checkout-eventId", cardTokenisationFail.getEventId());
                // Arrays.toString turns the code and error arrays into readable log text, for
                // example "[a, b]".
                logBuilder.putDetail("checkout-error-codes", Arrays.toString(cardTokenisationFail.getErrorMessageCodes()));
                logBuilder.putDetail("checkout-errors", Arrays.toString(cardTokenisationFail.getErrors()));
                logBuilder.putDetail("flow-msg", cardTokenisationFail.getMessage());
                logBuilder.send();
            }

            @Override
            public void onNetworkError(VolleyError volleyError) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                LogBuilder logBuilder = LogBuilder.create("checkout-payment");
                logBuilder.putTag("sub-flow", "got-token");
                logBuilder.putDetail("flow-result", "error");
                logBuilder.putException(volleyError);
                logBuilder.send();
            }
        });
        paymentForm.setEnvironment(Environment.LIVE);
        paymentForm.setKey("YOUR_CHECKOUT_PUBLIC_KEY");
    }
}
