package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the welfare items of a category.
 */
@Keep
public class CategoryTypeInfo {
    @SerializedName("list")
    public List<WelfareInfo.ListDTO.WekfareDTO> list;
}
