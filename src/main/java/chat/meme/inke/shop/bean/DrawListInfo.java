package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The prizes on the lottery wheel, in slot order.
 */
@Keep
public class DrawListInfo {
    @SerializedName("list")
    public List<WelfareInfo.ListDTO.WekfareDTO> list;
}
