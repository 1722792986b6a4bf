/*
 * Wraps the JSON "list" array of gold eggs; the list stays null when the key is absent.
 */
package chat.meme.inke.operate_activity.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoldEggListBean {

    @Expose
    @SerializedName("list") //金蛋数据列表
    public List<GoldEggExt> list;
}
