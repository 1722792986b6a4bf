/*
 * Carries a file-style chat attachment (path, md5, url, size) to and from JSON. The load overloads
 * fill the inherited fields from an org.json object, a Gson object or a raw string, and toJson
 * writes them back. Each load logs and swallows its errors, so a bad payload leaves the fields
 * that were set before the failure.
 */
package chat.meme.inke.im.mdouleImpl;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import org.json.JSONObject;

public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";
    private static final String KEY_PATH = "path";


    public SnapChatAttachment() {
    }

    @Override
    protected void load(JSONObject json) {
        try {
            timber.log.Timber.e("load JSONObject:%s", json.toString());
            if (json.has(KEY_PATH)) {
                path = json.getString(KEY_PATH);
            }
            if (json.has(KEY_MD5)) {
                md5 = json.getString(KEY_MD5);
            }
            if (json.has(KEY_URL)) {
                url = json.getString(KEY_URL);
            }
            size = json.has(KEY_SIZE) ? json.getLong(KEY_SIZE) : 0;
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // The local path goes only into the stored form; when send is true it is left out of
            // the payload.
            if (!send && !TextUtils.isEmpty(path)) {
                json.put(KEY_PATH, path);
            }

            if (!TextUtils.isEmpty(md5)) {
                json.put(KEY_MD5, md5);
            }

            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public SnapChatAttachment(JSONObject json) {
        load(json);
    }

    public SnapChatAttachment(String json) {
        load(json);
    }

    /**
     * Unlike the org.json overload, a missing path, md5 or url key makes get return null, so the
     * call throws and the fields after it stay unset.
     */
    protected void load(JsonObject json) {
        try {
            timber.log.Timber.e("load JsonObject~~~:%s", json.toString());
            path = json.get(KEY_PATH).getAsString();
            md5 = json.get(KEY_MD5).getAsString();
            url = json.get(KEY_URL).getAsString();
            size = json.has(KEY_SIZE) ? json.get(KEY_SIZE).getAsLong() : 0;
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    protected void load(String jsonStr) {
        try {
            timber.log.Timber.e("load:%s", jsonStr);
            // Delegates to the org.json overload; text that is not a JSON object is caught here
            // and nothing is assigned.
            load(new JSONObject(jsonStr));
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

}
