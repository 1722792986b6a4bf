package chat.meme.inke.link;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.link.open.InMeMeParamParseResponse;
import chat.meme.inke.link.open.ParamParseRequest;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.view.CustomToast;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import rx.Observable;
import rx.functions.Action1;

public class LinkManager {
    /**
     * Holds at most one link; a second setPending replaces the first, and handlePendingDelayed
     * clears it as soon as it reads it.
     */
    private static LinkParams pendingParams;
    public static class LinkParams {
        public String url;
        public String param;
        public String msg;

        /**
         * A link counts as usable when at least one of the three values is non-empty; parseLink
         * returns null otherwise.
         */
        boolean isValid() {
            return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(param) || !TextUtils.isEmpty(msg);
        }
    }

    public static void handlePending(final Context context) {
        handlePendingDelayed(context, 200);
    }

    public static void handlePendingDelayed(final Context context, final long delay) {
        final LinkParams linkParams = getPending();
        if (linkParams != null) {
            // The slot is cleared before the delayed dispatch, so a second call during the delay
            // finds nothing and the link is dispatched only once.
            clearPending();
            // The delay runs on RxJava's default delay scheduler, and observeOn brings the call
            // back to the main thread before handleLink starts its request.
            Observable.just(linkParams).delay(delay, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<LinkParams>() {
                @Override
                public void call(final LinkParams target) {
                    if (context != null && target != null) {
                        LinkManager.handleLink(context, target);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(final Throwable throwable) {
                    timber.log.Timber.e(throwable);
                }
            });
        }
    }

    /**
     * Refuses with a long toast whenever RtmConnectionManager reports a non-zero current uid; the
     * text is resolved from the given context but shown through the multi-language application
     * context.
     */
    public static boolean canLeaveLive(Context context) {
        if (RtmConnectionManager.getCurrentUid() != 0) {
            CustomToast.makeText(StreamingApplication.getMultiLangContext(), context.getString(R.string.tip_cant_leave_live), android.widget.Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public static void clearPending() {
        pendingParams = null;
    }

    public static LinkParams getPending() {
        return pendingParams;
    }

    public static void setPending(LinkParams params) {
        pendingParams = params;
    }

    public static LinkParams parseLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }

        final String SCHEMA = "memelive://";
        if (!link.startsWith(SCHEMA)) {
            return null;
        }

        if (link.endsWith("://") && link.length() >= SCHEMA.length() + 3) {
            link = link.substring(0, link.length() - 3);
        }

        String params = link.substring(SCHEMA.length());
        params = params.replace(SCHEMA, "");

        String[] array;
        if (!TextUtils.isEmpty(params)) {
            array = params.split("&");
        } else {
            array = new String[]{};
        }
        if (array.length == 0) {
            return null;
        }

        LinkParams linkParams = new LinkParams();

        for (String str : array) {
            if (valueFor(str, "url=") != null) {
                linkParams.url = valueFor(str, "url=");
            } else if (valueFor(str, "param=") != null) {
                linkParams.param = valueFor(str, "param=");
            } else if (valueFor(str, "msg=") != null) {
                linkParams.msg = valueFor(str, "msg=");
            }
        }

        return linkParams.isValid() ? linkParams : null;
    }

    /**
     * Returns the text after key when the part starts with it, or when key directly follows the
     * first '?' and no '=' comes before that '?'. "open?url=x" gives "x", "a=b?url=x" gives null.
     * Values are not URL-decoded.
     */
    private static String valueFor(String part, String key) {
        if (part.startsWith(key)) {
            return part.substring(key.length());
        }
        int q = part.indexOf('?');
        if (q >= 0 && part.lastIndexOf('=', q) < 0 && part.startsWith(key, q + 1)) {
            return part.substring(q + 1 + key.length());
        }
        return null;
    }

    public static String buildSplashLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final Uri uri = Uri.parse(url);
        final String path = uri.getPath();
        final boolean hasQuery = !TextUtils.isEmpty(uri.getQuery());
        // Only a URL whose path is exactly "/v2/misc/dynamicshare" and that has a non-empty query
        // is turned into a link.
        if (TextUtils.isEmpty(path) || !TextUtils.equals(path, "/v2/misc/dynamicshare") || !hasQuery) {
            return null;
        }

        String aid = uri.getQueryParameter("aid");
        String schema = SchemaType.SCHEMA_PROFILE.getString();
        return "memelive://splash?" + schema + aid;
    }

    public static void handleLink(final Context context, final LinkParams params) {
        if (params != null) {
            ParamParseRequest request = new ParamParseRequest(params.url, params.param, params.msg);
            // retry(2) allows up to three attempts before the error handler runs. The request runs
            // on the io scheduler and the result is handled on the main thread.
            ConfigClient.getInstance().parseOpenInfo(request).retry(2L).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new Action1<InMeMeParamParseResponse>() {
                        @Override
                        public void call(InMeMeParamParseResponse response) {
                            if (response != null) {
                                // These two codes end the handling silently; any other non-zero
                                // code also falls past the check for 0 and is dropped.
                                if (response.getErrorCode() == 100010) {
                                    return;
                                }
                                if (response.getErrorCode() == 100011) {
                                    return;
                                }
                                if (response.getErrorCode() == 0) {
                                    if (response.data != null
                                            && !TextUtils.isEmpty(response.data.event)) {
                                        // The event is routed only if canLeaveLive allows it;
                                        // otherwise the user sees its toast and nothing opens.
                                        if (canLeaveLive(context)) {
                                            SchemaRouter.handleSchema(context, response.data.event);
                                        }
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            timber.log.Timber.tag("LinkManager").e(throwable);
                        }
                    });
        }
    }
}
