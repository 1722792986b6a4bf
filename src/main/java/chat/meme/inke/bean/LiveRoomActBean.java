/*
 * Describes one live-room activity as received in JSON: where it links, how its icon, dialog and
 * popup look, and how its red-dot marker behaves. The raw strings code, targetType and position
 * are kept as received. They become RoomOperateCode, Target and RoomOperatePosition only when
 * activityCode, getTargetType and roomActPosition are called, and each call parses again. toString
 * gives the JSON form.
 */
package chat.meme.inke.bean;

import chat.meme.inke.bean.response.LiveShowActivityDialogInfo;
import chat.meme.inke.bean.response.PopStringInfo;
import chat.meme.inke.operate_activity.bean.GetLiveRoomListEventResponse;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bean.RoomOperatePosition;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveRoomActBean {
    //直播间活动信息的实体类
    @Expose
    @SerializedName(value = "version")
    public int version = -1;

    @Expose
    @SerializedName(value = "url")
    public String url;

    @Expose
    @SerializedName(value = "navtype")
    public String navtype;

    @Expose
    @SerializedName(value = "code")
    public String code;

    @Expose
    @SerializedName(value = "targetType")
    public String targetType;

    @Expose
    @SerializedName(value = "target")
    public String targetUrl;                //活动地址


    /**
     * Parses code again on every call, so a later change to code changes the result.
     */
    public RoomOperateCode activityCode() {
        return RoomOperateCode.parse(code);
    }

    public GetLiveRoomListEventResponse.Target getTargetType() {
        return GetLiveRoomListEventResponse.Target.parse(targetType);
    }

    @Expose
    @SerializedName(value = "redTime")
    public String redTime;

    @Expose
    @SerializedName(value = "seqId")
    public long seqId;

    /**
     * Read from the "actId" key, not "id".
     */
    @Expose
    @SerializedName(value = "actId")
    public long id;

    @Expose
    @SerializedName(value = "position")
    public String position;                   //红点消失类型

    @Expose
    @SerializedName(value = "smallUrl")
    public String smallUrl;                   //活动图标

    @Expose
    @SerializedName(value = "dialog")
    public LiveShowActivityDialogInfo dialogStyle;  //dialog样式

    @Expose
    @SerializedName(value = "extension")
    public String extension;                   //dialog內容

    @Expose
    @SerializedName(value = "popString")
    public PopStringInfo popInfo;

    @Expose
    @SerializedName(value = "viewTime")
    public long viewTime;                      //显示时间

    @Expose
    @SerializedName(value = "content")
    public String content;


    @Expose
    @SerializedName(value = "popup")
    public boolean isPopup;

    @Expose
    @SerializedName(value = "dialogPopup")
    public boolean dialogPopup;

    @Expose
    @SerializedName(value = "text")
    public String statusText;

    @Expose
    @SerializedName(value = "liveTarget")
    public String liveTarget;

    @Expose
    @SerializedName(value = "generalUrl")
    public String generalUrl;

    @Expose
    @SerializedName(value = "statusUrl")
    public String statusUrl;

    @Expose
    @SerializedName(value = "status")
    public int status;

    @Expose
    @SerializedName(value = "textColor")
    public String textColor;

    /**
     * Stays 0 when the JSON omits marginBottom and the object is created through the no-arg
     * constructor.
     */
    @Expose
    @SerializedName(value = "marginBottom")
    public int marginBottom = 0;

    @Expose
    @SerializedName(value = "region")
    public String region;

    @Expose
    @SerializedName(value = "name")
    public String name;

    public String marqTimeKey = "";

    public RoomOperatePosition roomActPosition() {
        return RoomOperatePosition.parse(position);
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
