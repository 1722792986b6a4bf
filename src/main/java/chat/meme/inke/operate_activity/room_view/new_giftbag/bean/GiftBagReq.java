/*
 * Base request fields for gift-bag calls. uid and country are read from PersonalInfoHandler when
 * each instance is built, and client is fixed to android; subclasses inherit all three.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag.bean;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.PersonalInfoHandler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftBagReq extends SecureParams {
    @SerializedName("uid")
    @Expose
    public long uid = PersonalInfoHandler.getUserInfo().getUid();
    @SerializedName("country")
    @Expose
    public String country = PersonalInfoHandler.getUserInfo().country;
    @SerializedName("client")
    @Expose
    public String client = "android";
}
