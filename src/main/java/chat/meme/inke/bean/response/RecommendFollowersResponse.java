/*
 * Models a list of recommended users to follow: data holds a RecommendFollowersDataList with the
 * entries and a total count. Each RecommendFollowersData carries profile fields plus a mutable
 * followed flag, which switchFollow can flip. toUserCard turns an entry into a UserCard.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommendFollowersResponse extends JavaBaseResponse {

   @Expose
   @SerializedName("data")
   private RecommendFollowersDataList mData;

   public RecommendFollowersDataList getmData() {
      return mData;
   }

   public void setmData(RecommendFollowersDataList mData) {
      this.mData = mData;
   }

   @Override
   public String toString() {
      return JsonUtils.toJson(this);
   }

   public static class RecommendFollowersData implements Serializable {

      @Expose
      @SerializedName("avatar")
      private String avatar;
      @Expose
      @SerializedName("description")
      public String description;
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
      @SerializedName("online")
      public boolean online;
      @Expose
      @SerializedName("score")
      private long score;
      /**
       * -1 survives deserialization when uid is missing, since the implicit no-arg constructor
       * runs field initializers, so it marks an entry with no user id.
       */
      @Expose
      @SerializedName("uid")
      private long uid = -1L;
      /**
       * Defaults to not followed; after parsing, setFollowed and switchFollow change it in place.
       */
      @Expose
      @SerializedName("followed")
      private boolean followed = false;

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

      /**
       * Inverts the flag, so calling it twice restores the starting value.
       */
      public void switchFollow() {
         this.followed = !followed;
      }

      /**
       * Copies level, uid, avatar, nick, gender and hometown into a new card; description, online,
       * score and followed are not carried over. Gender is narrowed from long to int by a cast, so
       * a value outside int range would wrap.
       */
      public UserCard toUserCard() {
         UserCard card = new UserCard();
         card.setLevel(getLevel());
         card.setUid(getUid());
         card.setPortraitUrl(getAvatar());
         card.setNickName(getNick());
         card.setGender((int)getGender());
         card.setHometown(getHometown());
         return card;
      }
   }

   public static class RecommendFollowersDataList {

      @Expose
      @SerializedName("list")
      public List<RecommendFollowersData> list;
      /**
       * total is read from its own key and is not derived from list, so it can differ from
       * list.size(); list stays null when its key is absent.
       */
      @Expose
      @SerializedName("total")
      public int totalNum;
   }
}
