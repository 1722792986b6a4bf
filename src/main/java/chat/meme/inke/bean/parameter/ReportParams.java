/*
 * Request body to report a performer in a stream. The reporter uid is taken from the logged-in
 * user at construction. The reason is one of the REASON_CODE values.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportParams extends SecureParams
{
    /**
     * Reason codes passed as the reason argument: 1 for common reports, 2 for instant-message
     * reports.
     */
    public static final int REASON_CODE_COMMON = 1;
    public static final int REASON_CODE_IM = 2;

    @SerializedName( "reporterUid" )
    @Expose
    private long reporterId;

    @SerializedName( "performerUid" )
    @Expose
    private long accusedUid;

    @SerializedName( "streamId" )
    @Expose
    private long streamId;

    @SerializedName( "reason" )
    @Expose
    private int reason;

    public ReportParams( long accusedUid, long streamId, int reason )
    {
        // Captured at construction, so a report built before a logout or account switch keeps the
        // earlier uid.
        this.reporterId = LoginSessionManager.getUid();
        this.accusedUid = accusedUid;
        this.streamId = streamId;
        this.reason = reason;
    }
}
