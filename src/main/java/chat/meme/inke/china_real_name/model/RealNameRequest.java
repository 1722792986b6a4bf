/*
 * Gson request body for starting real-name verification; each exposed field is sent under the JSON
 * key shown, with every value kept as a string.
 */
package chat.meme.inke.china_real_name.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RealNameRequest {

    //业务标识码
    @Expose
    @SerializedName("bizCode")
    public String      bizCode;
    //证件类型
    @Expose
    @SerializedName("certType")
    public String      certType;
    //身份类型
    @Expose
    @SerializedName("identityType")
    public String identityType;
    //用户实名
    @Expose
    @SerializedName("certName")
    public String      certName;
    //证件号
    @Expose
    @SerializedName("certNo")
    public String      certNo;
}
