/* Stand-in for Checkout.com Frames (not served): a card form with no payment service behind it; every submit answers unpaid (an error, no token). */
package com.checkout.android_sdk.Utils;

public enum Environment {
    SANDBOX, LIVE
}
