/* Stand-in for Twitter Kit's tweet composer (not served): hands the tweet to an installed Twitter
 * app through ACTION_SEND; without that app there is nothing to compose in. */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private static final String TWITTER_PACKAGE = "com.twitter.android";
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        /** The share intent for the Twitter app, or null when it is not installed. */
        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(TWITTER_PACKAGE);
            String body = text == null ? "" : text;
            if (url != null) {
                body = body.isEmpty() ? url.toString() : body + " " + url;
            }
            intent.putExtra(Intent.EXTRA_TEXT, body);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image).setType("image/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            PackageManager pm = context.getPackageManager();
            return pm.queryIntentActivities(intent, 0).isEmpty() ? null : intent;
        }
    }
}
