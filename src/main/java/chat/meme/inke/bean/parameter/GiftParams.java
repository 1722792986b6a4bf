/*
 * Request body for sending a gift in a stream. It carries the recipient, stream, gift id, combo
 * number, first-send flag, count, combo id and random-gift details. Two shorter constructors
 * delegate to the nine-argument one and fill the missing values with 0. Level, words and the cow6
 * counters are set after construction.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftParams extends SecureParams
{

    @SerializedName( "guestUid" )
    @Expose
    private long guestUid;

    @SerializedName( "streamId" )
    @Expose
    private long streamId;

    @SerializedName( "giftId" )
    @Expose
    private long giftId;

    /**
     * Sent under the JSON key "number" although the field is named combo.
     */
    @SerializedName( "number" )
    @Expose
    private long combo;

    @SerializedName( "isFirst" )
    @Expose
    private boolean isFirst = false;

    @SerializedName( "levelgift" )
    private int levelGift;

    /**
     * Public and never set by any constructor, so it stays 0 unless a caller assigns it, as does
     * cow6SetNum.
     */
    @SerializedName( "cow6SessionNum" )
    @Expose
    public int cow6SessionNum;

    @SerializedName( "cow6SetNum" )
    @Expose
    public int cow6SetNum;

    @SerializedName( "count" )
    @Expose
    private int count;

    @SerializedName( "comboId" )
    @Expose
    private long comboId;

    @SerializedName( "words" )
    @Expose
    public String[] words;

    @SerializedName( "isRandomGift" )
    private int isRandomGift;

    @SerializedName( "randomCount" )
    private int randomCount;

    protected GiftParams()
    {
        super();
    }

    public long getGiftId()
    {
        return giftId;
    }

    public void setLevelGift(int level) {
        levelGift = level;
    }

    public void setWords( String words ) {
        // Wraps the single string in a one-element array, replacing any earlier words.
        this.words = new String[] {words};
    }

    public GiftParams( long streamId, long giftId, long combo, boolean isFirst, int count , long comboId)
    {
        // Delegates with guestUid 0, isRandomGift 0 and randomCount 0.
        this(0, streamId, giftId, combo, isFirst, count, comboId, 0, 0);
    }

    public GiftParams( long streamId, long giftId, long combo, boolean isFirst, int count , long comboId, int isRandomGift, int count2)
    {
        // The last argument lands in randomCount, and guestUid is 0.
        this(0, streamId, giftId, combo, isFirst, count, comboId, isRandomGift, count2);
    }

    public GiftParams( long guestUid, long streamId, long giftId, long combo, boolean isFirst, int count , long comboId, int isRandomGift, int count2)
    {
        this.guestUid = guestUid;
        this.streamId = streamId;
        this.giftId = giftId;
        this.combo = combo;
        this.isFirst = isFirst;
        this.count = count;
        this.comboId = comboId;
        this.isRandomGift = isRandomGift;
        this.randomCount = count2;
    }
}
