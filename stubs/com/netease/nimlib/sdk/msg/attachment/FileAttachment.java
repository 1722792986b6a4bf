/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

import java.io.File;

/**
 * An attachment backed by a file: local path, size, md5, remote url and display name. The JSON form
 * holds the same fields ("path" only in the non-send form). A thumbnail lives next to the file as
 * "&lt;path&gt;.thumb" (or "&lt;md5&gt;.thumb" in the temp folder when there is no local path).
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        try {
            load(new JSONObject(attach));
        } catch (Exception ignored) {
            // A malformed string leaves the fields unset.
        }
    }

    protected void load(JSONObject json) {
        path = json.optString("path", null);
        md5 = json.optString("md5", null);
        url = json.optString("url", null);
        displayName = json.optString("name", null);
        extension = json.optString("ext", null);
        size = json.optLong("size", 0);
    }

    protected void save(JSONObject json, boolean send) throws Exception {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send && path != null) {
                json.put("path", path);
            }
            json.putOpt("md5", md5);
            json.putOpt("url", url);
            json.putOpt("name", displayName);
            json.putOpt("ext", extension);
            json.put("size", size);
            save(json, send);
        } catch (Exception ignored) {
            // JSONObject.put only fails on non-finite numbers.
        }
        return json.toString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** Where a thumbnail of this file is (to be) written; null without a path or md5. */
    public String getThumbPathForSave() {
        String base = path != null ? path
                : md5 != null ? new File(System.getProperty("java.io.tmpdir"), md5).getPath() : null;
        return base == null ? null : base + ".thumb";
    }

    /** The thumbnail's path once it exists, else null. */
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return thumb != null && new File(thumb).exists() ? thumb : null;
    }
}
