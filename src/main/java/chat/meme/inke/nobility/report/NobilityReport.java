/*
 * One user's monthly noble report: stored through the DBFlow adapter and readable from JSON under
 * the serialized names.
 */
package chat.meme.inke.nobility.report;

import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 贵族月份推送内容
 */
public class NobilityReport extends BaseModel {

    @SerializedName("ownId")
    public long ownId;

    @SerializedName("content")
    public String content;

    @SerializedName("lastTime")
    public long lastTime;

    @SerializedName("shown")
    public boolean shown;//弹窗已 展示

    /**
     * Used by the adapter's newInstance before it fills the fields from a cursor.
     */
    public NobilityReport() {

    }

    /**
     * The owner is the current login uid. lastTime arrives in seconds and is stored in
     * milliseconds, e.g. 60 becomes 60000.
     */
    public NobilityReport(String content, long lastTime) {

        this.ownId = LoginSessionManager.getUid();
        this.content = content;
        this.lastTime = lastTime * 1000;
    }
}
