/*
 * Holds one PK match between two anchors as read from JSON, pairing each Anchor with its own score
 * (anchor with anchorScore, mAnchor with mAnchorScore) plus pkTime and beginTime. There are no
 * setters, so values come from Gson or the constructor, and toString turns the object back into
 * JSON through JsonUtils.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.bean.Anchor;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkingInfo {

   @Expose
   @SerializedName("mAnchorScore")
   long mAnchorScore;
   @Expose
   @SerializedName("pkTime")
   long pkTime;
   @Expose
   @SerializedName("anchor")
   Anchor anchor;
   @Expose
   @SerializedName("mAnchor")
   Anchor mAnchor;
   @Expose
   @SerializedName("anchorScore")
   long anchorScore;
   @Expose
   @SerializedName("beginTime")
   long beginTime;

   /**
    * Parameter order differs from the field pairs: the mAnchor score comes first and the anchor
    * score fifth. Four of the six parameters are longs, so a swapped argument still compiles.
    */
   public PkingInfo(long mAnchorScore, long pkTime, Anchor anchor, Anchor mAnchor, long anchorScore,
         long beginTime) {
      this.mAnchorScore = mAnchorScore;
      this.pkTime = pkTime;
      this.anchor = anchor;
      this.mAnchor = mAnchor;
      this.anchorScore = anchorScore;
      this.beginTime = beginTime;
   }

   public Anchor getAnchor() {
      return anchor;
   }

   public long getAnchorScore() {
      return anchorScore;
   }

   public long getBeginTime() {
      return beginTime;
   }

   public long getPkTime() {
      return pkTime;
   }

   public Anchor getmAnchor() {
      return mAnchor;
   }

   public long getmAnchorScore() {
      return mAnchorScore;
   }

   @Override
   public String toString() {
      return JsonUtils.toJson(this);
   }
}
