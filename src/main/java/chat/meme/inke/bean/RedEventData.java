/*
 * State of a red-envelope event: progress points against a maximum, time left, status, and total
 * and available envelope counts. It is built from explicit values or by copying the same six
 * values from an RtmActivityMessage. It can be updated field by field through setters, and it
 * prints as JSON.
 */
package chat.meme.inke.bean;

import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedEventData {
    @Expose
    @SerializedName(value = "points")
    private float currentPoints;
    @Expose
    @SerializedName(value = "max")
    private float maxPoint;
    /**
     * Read from the "ttl" key; this class applies no unit or countdown to the value.
     */
    @Expose
    @SerializedName(value = "ttl")
    private long remainingTime;
    @Expose
    @SerializedName(value = "status")
    private String status;                          //当前活动状态    cding      冷却   pending 冷却完成
    @Expose
    @SerializedName(value = "redbagsTotal")
    private long redbagsTotal;                      //总红包数
    @Expose
    @SerializedName(value = "redbagsAvailable")
    private long redbagsAvailable;                  //拥有的红包数

    /**
     * Takes maxPoint before currentPoints, the reverse of the field order, so check argument order
     * at call sites.
     */
    public RedEventData(float maxPoint, float currentPoints, long remainingTime, String status, long redbagsTotal, long redbagsAvailable) {
        this.maxPoint = maxPoint;
        this.currentPoints = currentPoints;
        this.remainingTime = remainingTime;
        this.status = status;
        this.redbagsTotal = redbagsTotal;
        this.redbagsAvailable = redbagsAvailable;
    }

    public float getCurrentPoints() {
        return currentPoints;
    }

    public float getMaxPoint() {
        return maxPoint;
    }

    public long getRedbagsAvailable() {
        return redbagsAvailable;
    }

    public long getRedbagsTotal() {
        return redbagsTotal;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The setters change the instance in place and check no ranges, so nothing stops currentPoints
     * from exceeding maxPoint or redbagsAvailable from exceeding redbagsTotal.
     */
    public void setCurrentPoints(float currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setMaxPoint(float maxPoint) {
        this.maxPoint = maxPoint;
    }

    public void setRedbagsAvailable(long redbagsAvailable) {
        this.redbagsAvailable = redbagsAvailable;
    }

    public void setRedbagsTotal(long redbagsTotal) {
        this.redbagsTotal = redbagsTotal;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Copies all six values from the message; a null message fails on the first getter call.
     */
    public RedEventData(RtmActivityMessage activityMessage){
        maxPoint = activityMessage.getMax();
        currentPoints = activityMessage.getPoints();
        remainingTime = activityMessage.getTtl();
        status = activityMessage.getStatus();
        redbagsTotal = activityMessage.getRedbagsTotal();
        redbagsAvailable = activityMessage.getRedbagsAvailable();
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
