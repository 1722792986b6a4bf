/*
 * Routes a URL to an action by testing it against each SchemaType in declaration order. Purchase
 * links open the main activity, first-charge links go to the web callback, and URL and domain
 * types are passed on to the link package's SchemaRouter. The return value tells whether the URL
 * was handled.
 */
package chat.meme.inke.utils;

import android.content.Context;

import chat.meme.inke.link.SchemaType;
import chat.meme.inke.web.OnWebCallBackListener;

public class SchemaRouter {

    public static boolean handleSchema(Context context, String url) {
        // With no listener, a first-charge URL is still reported as handled, but nothing happens.
        return handleSchemaWithCallback(context, url, null);
    }

    public static boolean handleSchemaWithCallback(Context context, String url, OnWebCallBackListener onWebCallBackListener) {
        for (SchemaType schemaType : SchemaType.values()) {
            if (!schemaType.matches(url)) {
                continue;
            }
            switch (schemaType) {
                case SCHEMA_PURCHASE:
                    CommonUtils.startMainActivity(context);
                    return true;
                case SCHEMA_FIRST_CHARGE:
                    if (onWebCallBackListener != null) {
                        onWebCallBackListener.onWebJSCallBack(SchemaType.SCHEMA_FIRST_CHARGE);
                    }
                    return true;
                case SCHEMA_NAVIGATE_URL:
                case SCHEMA_EXTERNAL_URL:
                case SCHEMA_DOMAIN:
                case SCHEMA_DOMAIN_OUT:
                    chat.meme.inke.link.SchemaRouter.handleSchema(context,url);
                    return true;
                default:
                    break;
            }
            // The first matching type ends the search: a match outside the listed cases breaks out
            // of the loop and returns false without trying later types.
            break;
        }
        return false;
    }
}
