/*
 * Request body to follow a user, with stream, moment, trigger and package-version fields beside
 * the SecureParams fields. The public constructors take the stream id from the current RTM group.
 * The moment factory sets the stream id to 0 and fills the moment id instead.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowParams extends SecureParams {
    @SerializedName( "uid" )
    @Expose
    private long uid;

    @SerializedName( "streamId" )
    @Expose
    public long streamId;

    @SerializedName( "momentId" )
    @Expose
    public long momentId;

    @SerializedName( "isTrigger" )
    @Expose
    public int isTrigger;

    @SerializedName( "packageVerison" )
    @Expose
    public int packageVerison;

    /**
     * Used only by the factory, which overwrites every field afterward.
     */
    private FollowParams()
    {
        uid = 0L;
        momentId = 0L;
        isTrigger = 0;
        packageVerison = 0;
    }

    /**
     * The second argument goes into momentId, not streamId; for example, (7, 99, 1, 2) yields uid
     * 7, streamId 0 and momentId 99.
     */
    public static FollowParams generateMomentsFollow( long whoseMomentId, long streanId, int isTrigger, int packageVersion )
    {
        FollowParams fp = new FollowParams();
        fp.uid = whoseMomentId;
        fp.streamId = 0;
        fp.momentId = streanId;
        fp.isTrigger = isTrigger;
        fp.packageVerison = packageVersion;
        return fp;
    }

    public long getUid(){
        return uid;
    }

    public FollowParams(long uid)
    {
        this.uid = uid;
        this.streamId = RtmConnectionManager.getGroupId();
        momentId = 0L;
        isTrigger = 0;
        packageVerison = 0;
    }

    public FollowParams(long uid, int isTrigger)
    {
        this.uid = uid;
        this.streamId = RtmConnectionManager.getGroupId();
        momentId = 0L;
        this.isTrigger = isTrigger;
        // Only a trigger value of 1 sets packageVerison to 2. Any other value leaves it at its
        // default of 0, so (42, 1) sends 2 and (42, 0) sends 0.
        if( isTrigger == 1 )
        {
            packageVerison = 2;
        }
    }
}
