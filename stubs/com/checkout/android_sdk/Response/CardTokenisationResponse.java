/* Stand-in for Checkout.com Frames (not served): a card form with no payment service behind it; every submit answers unpaid (an error, no token). */
package com.checkout.android_sdk.Response;

/** A card token; never made here. */
public class CardTokenisationResponse {
    private final String id;

    public CardTokenisationResponse(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
