/*
 * Maps a privilege list reply: data holds a DataInfo whose privilegeList entries each give a
 * title, subtitle, level, action URL and normal and highlighted icon URLs. All fields are public
 * and none carry @Expose, so a Gson set to require @Expose would leave every one of them unset.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivilegeResp extends JavaBaseResponse {

   @SerializedName("data")
   public DataInfo data;

   public static class DataBean {

      @SerializedName("actionUrl")
      public String actionUrl;
      @SerializedName("iconHigtlightUrl")
      public String iconHigtlightUrl;
      @SerializedName("iconNormalUrl")
      public String iconNormalUrl;
      @SerializedName("level")
      public long level;
      @SerializedName("subTitle")
      public String subTitle;
      @SerializedName("title")
      public String title;

      public DataBean() {
      }
   }

   public static class DataInfo {

      @SerializedName("privilegeList")
      public List<PrivilegeResp.DataBean> privilegeList;

      public DataInfo() {
      }
   }
}
