/* Stand-in for Checkout.com Frames (not served): a card form with no payment service behind it; every submit answers unpaid (an error, no token). */
package com.checkout.android_sdk.Response;

/** Why a card could not be tokenised. */
public class CardTokenisationFail {
    private final String eventId;
    private final String errorCode;
    private final String message;
    private final String[] errorMessageCodes;
    private final String[] errors;

    public CardTokenisationFail(String eventId, String errorCode, String message, String[] errorMessageCodes,
            String[] errors) {
        this.eventId = eventId;
        this.errorCode = errorCode;
        this.message = message;
        this.errorMessageCodes = errorMessageCodes;
        this.errors = errors;
    }

    public String getEventId() {
        return eventId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String[] getErrorMessageCodes() {
        return errorMessageCodes;
    }

    public String[] getErrors() {
        return errors;
    }
}
