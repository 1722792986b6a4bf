/*
 * Describes one bingo game: its id, type, status, prize pool, unit price, timing, the winning
 * balls, the participant and card counts, the draw region and the cancel window. It implements
 * Parcelable so it can travel between Android components. writeToParcel writes the fourteen fields
 * in declaration order, and the protected constructor reads them back in that same order. Setters
 * exist for only seven fields; id, luckBall, unitPrice, begin, end, luckBallCount and region
 * cannot be changed through this class's methods.
 */
package chat.meme.inke.operate_activity.bingo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BingoGameInfo implements Parcelable {

    /**
     * id : 1
     * type : 2
     * status : 1
     * luckBall : "" 中奖号码，多个号码使用“，”间隔
     * endStatus : 2 是否完整结束: 0--未结束，1--中途解散，2--完整结束
     * begin : 1545964279 开始时间
     * end : 1545964439 结束时间
     * totalBonus : 1200 总奖池D币
     * unitPrice : 60 买入单价
     * num : 3 涉及用户数
     * luckBallCount : 0// 总摇球次数
     * cardCount : 0 总购买卡牌数
     * region : 美国-华盛顿 开奖地点
     * cancelMaxSeconds : 600
     */
    private int    id;
    /**
     * Status code; the sample above shows 1.
     */
    private int    status;
    private int    totalBonus;
    private int type;
    private String luckBall;//中奖号码串，按照逗号分割
    private int    unitPrice;//竞猜单价
    private int    begin;    //比赛开始时间
    private int    end;      //比赛结束时间
    private int endStatus;//结束状态
    private int luckBallCount;//摇出的球数量
    private int    num;      //参与人数
    private int cardCount;//购买卡牌数量
    private String region;   //摇奖地点
    private int    cancelMaxSeconds; //撤销有效时间秒

    public BingoGameInfo() {
    }

    /**
     * Returned as the stored int. It has the same unit as end, so end - begin gives the length;
     * the sample values give 160.
     */
    public int getBegin() {
        return begin;
    }

    public int getCancelMaxSeconds() {
        return cancelMaxSeconds;
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getEnd() {
        return end;
    }

    public int getEndStatus() {
        return endStatus;
    }

    public int getId() {
        return id;
    }

    public String getLuckBall() {
        return luckBall;
    }

    public int getLuckBallCount() {
        return luckBallCount;
    }

    public int getNum() {
        return num;
    }

    public String getRegion() {
        return region;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalBonus() {
        return totalBonus;
    }

    public int getType() {
        return type;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setCancelMaxSeconds(final int cancelMaxSeconds) {
        this.cancelMaxSeconds = cancelMaxSeconds;
    }

    public void setCardCount(final int cardCount) {
        this.cardCount = cardCount;
    }

    public void setEndStatus(final int endStatus) {
        this.endStatus = endStatus;
    }

    public void setNum(final int num) {
        this.num = num;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setTotalBonus(final int totalBonus) {
        this.totalBonus = totalBonus;
    }

    public void setType(final int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeInt(this.totalBonus);
        dest.writeInt(this.type);
        dest.writeString(this.luckBall);
        dest.writeInt(this.unitPrice);
        dest.writeInt(this.begin);
        dest.writeInt(this.end);
        dest.writeInt(this.endStatus);
        dest.writeInt(this.luckBallCount);
        dest.writeInt(this.num);
        dest.writeInt(this.cardCount);
        dest.writeString(this.region);
        dest.writeInt(this.cancelMaxSeconds);
    }

    /**
     * Reads the fourteen fields in the same order writeToParcel writes them: int, int, int, int,
     * string, seven ints, string, int.
     */
    protected BingoGameInfo(final Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.totalBonus = in.readInt();
        this.type = in.readInt();
        this.luckBall = in.readString();
        this.unitPrice = in.readInt();
        this.begin = in.readInt();
        this.end = in.readInt();
        this.endStatus = in.readInt();
        this.luckBallCount = in.readInt();
        this.num = in.readInt();
        this.cardCount = in.readInt();
        this.region = in.readString();
        this.cancelMaxSeconds = in.readInt();
    }

    /**
     * Parcelable requires this CREATOR. createFromParcel goes through the protected constructor,
     * and newArray returns an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<BingoGameInfo> CREATOR = new Parcelable.Creator<BingoGameInfo>() {
        @Override
        public BingoGameInfo createFromParcel(final Parcel source) {
            return new BingoGameInfo(source);
        }

        @Override
        public BingoGameInfo[] newArray(final int size) {
            return new BingoGameInfo[size];
        }
    };
}
