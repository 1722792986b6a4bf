/* Stand-in for Checkout.com Frames (not served): a card form with no payment service behind it; every submit answers unpaid (an error, no token). */
package com.checkout.android_sdk;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.Environment;

import java.util.UUID;

/**
 * Card number, expiry and CVV fields with a Pay button. Submitting reports onFormSubmit and then
 * onError: there is no payment service to tokenise the card, so no payment is ever made.
 */
public class PaymentForm extends LinearLayout {
    public interface On3DSFinished {
        void onSuccess(String token);

        void onError(String error);
    }

    public interface PaymentFormCallback {
        void onFormSubmit();

        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail fail);

        void onNetworkError(VolleyError error);
    }

    private PaymentFormCallback formListener;

    public PaymentForm(Context context) {
        this(context, null);
    }

    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(field(context, "Card number", InputType.TYPE_CLASS_NUMBER));
        addView(field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME));
        addView(field(context, "CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        Button pay = new Button(context);
        pay.setText("Pay");
        pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addView(pay);
    }

    private static EditText field(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        return field;
    }

    void submit() {
        if (formListener == null) {
            return;
        }
        formListener.onFormSubmit();
        formListener.onError(new CardTokenisationFail(UUID.randomUUID().toString(), "payment_unavailable",
                "No payment service in this build: the card was not charged.", new String[] {"payment_unavailable"},
                new String[0]));
    }

    public void set3DSListener(On3DSFinished listener) {
    }

    public void setFormListener(PaymentFormCallback listener) {
        formListener = listener;
    }

    public void setEnvironment(Environment environment) {
    }

    public void setKey(String key) {
    }
}
