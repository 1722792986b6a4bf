package chat.meme.inke.im.userinfo;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Stored row pairing followedUid with myUid. id stays 0 until the database assigns it on insert.
 */
public class FollowedUser extends BaseModel {

    int id;

    public long followedUid;

    public long myUid;


    public static FollowedUser create(long followedUid, long myUid) {
        return new FollowedUser(followedUid, myUid);
    }

    /**
     * The table adapter's newInstance() uses this constructor to build rows before cursor values are copied
     * in.
     */
    public FollowedUser() {
    }

    public FollowedUser(long followedUid, long myUid) {
        this.followedUid = followedUid;
        this.myUid = myUid;
    }

    @Override
    public String toString() {
        return "FollowedUser{" +
                "followedUid=" + followedUid +
                ", myUid=" + myUid +
                '}';
    }
}
