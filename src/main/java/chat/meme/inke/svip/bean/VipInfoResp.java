/*
 * Response listing purchasable plans in two lists, svipList and vipList, each element a VipInfo
 * read by Gson. The shop dialog picks one list by its mode and shows its entries. Both the outer
 * class and VipInfo are Serializable, so the object can be passed as a whole.
 */
package chat.meme.inke.svip.bean;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipInfoResp extends FpnnResponse implements Serializable
{
    @SerializedName("svipList")
    @Expose
    private List<VipInfo> svipList;

    @SerializedName("vipList")
    @Expose
    private List<VipInfo> vipList;

    public List<VipInfo> getSvipList()
    {
        return svipList;
    }

    public List<VipInfo> getVipList()
    {
        return vipList;
    }

    public void setSvipList(List<VipInfo> svipList)
    {
        this.svipList = svipList;
    }

    public void setVipList(List<VipInfo> vipList)
    {
        this.vipList = vipList;
    }

    /**
     * One plan entry. The id is sent back when buying, and mouths, price and returnValue are shown
     * in the row, with the shop showing price minus returnValue as a second amount. The recommend
     * flag decides whether the badge appears.
     */
    public static class VipInfo implements Serializable
    {
        @SerializedName("id")
        @Expose
        private int id;

        /**
         * The field and its JSON key are both spelled "mouths", so renaming only one of them
         * breaks parsing.
         */
        @SerializedName("mouths")
        @Expose
        private int mouths;

        @SerializedName("price")
        @Expose
        private int price;

        @SerializedName("returnValue")
        @Expose
        private int returnValue;

        @SerializedName("recommend")
        @Expose
        private int recommend;

        @SerializedName("text")
        @Expose
        private String text;

        public int getId()
        {
            return id;
        }

        public int getMouths()
        {
            return mouths;
        }

        public int getPrice()
        {
            return price;
        }

        public int getReturnValue()
        {
            return returnValue;
        }

        public String getText()
        {
            return text;
        }

        /**
         * Only the value 1 counts as recommended; 0, 2 or any other number returns false.
         */
        public boolean isRecommend()
        {
            return recommend == 1;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setPrice(int price)
        {
            this.price = price;
        }

        public void setText(String text)
        {
            this.text = text;
        }
    }
}
