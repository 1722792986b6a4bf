/*
 * Models a list of recommended streamers. Unlike the followers reply it does not extend
 * JavaBaseResponse, so it declares its own errorCode and message next to data. data wraps a list
 * of RecommendStreamersData entries, each with avatar, nick, gender, hometown, level, score, uid
 * and a followed flag. toString serializes the whole reply through JsonUtils.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendStreamersResponse {

   @Expose
   @SerializedName("errorCode")
   private long errorCode;
   /**
    * Named mData in Java but mapped to the JSON key data; getmData and setmData are its accessors,
    * and it stays null when data is absent.
    */
   @Expose
   @SerializedName("data")
   private RecommendStreamersDataList mData;
   @Expose
   @SerializedName("message")
   private String message;

   public RecommendStreamersResponse() {
   }

   public long getErrorCode() {
      return errorCode;
   }

   public String getMessage() {
      return message;
   }

   public RecommendStreamersDataList getmData() {
      return mData;
   }

   public void setErrorCode(long errorCode) {
      this.errorCode = errorCode;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public void setmData(RecommendStreamersDataList recommendStreamersDataList) {
      mData = recommendStreamersDataList;
   }

   @Override
   public String toString() {
      return JsonUtils.toJson(this);
   }

   public static class RecommendStreamersData {

      @Expose
      @SerializedName("avatar")
      private String avatar;
      /**
       * Unlike the followers entry, this flag has no initializer and no switch method; it keeps
       * Java's default false until something sets it.
       */
      @Expose
      @SerializedName("followed")
      private boolean followed;
      @Expose
      @SerializedName("gender")
      private long gender;
      @Expose
      @SerializedName("hometown")
      private String hometown;
      @Expose
      @SerializedName("level")
      private long level;
      @Expose
      @SerializedName("nick")
      private String nick;
      @Expose
      @SerializedName("score")
      private long score;
      /**
       * -1 remains when uid is missing from the JSON, because the explicit no-arg constructor lets
       * field initializers run, so it flags an entry without an id.
       */
      @Expose
      @SerializedName("uid")
      private long uid = -1L;

      public RecommendStreamersData() {
      }

      public String getAvatar() {
         return avatar;
      }

      public long getGender() {
         return gender;
      }

      public String getHometown() {
         return hometown;
      }

      public long getLevel() {
         return level;
      }

      public String getNick() {
         return nick;
      }

      public long getScore() {
         return score;
      }

      public long getUid() {
         return uid;
      }

      public boolean isFollowed() {
         return followed;
      }

      public void setAvatar(String avatar) {
         this.avatar = avatar;
      }

      public void setFollowed(boolean followed) {
         this.followed = followed;
      }

      public void setGender(long gender) {
         this.gender = gender;
      }

      public void setHometown(String hometown) {
         this.hometown = hometown;
      }

      public void setLevel(long level) {
         this.level = level;
      }

      public void setNick(String nick) {
         this.nick = nick;
      }

      public void setScore(long score) {
         this.score = score;
      }

      public void setUid(long uid) {
         this.uid = uid;
      }
   }

   public static class RecommendStreamersDataList {

      /**
       * Null when the list key is absent; there is no total count here, so the list's size is the
       * only count.
       */
      @Expose
      @SerializedName("list")
      public List<RecommendStreamersData> list;

      public RecommendStreamersDataList() {
      }
   }
}
