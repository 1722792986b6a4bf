/*
 * Models the reply to polling a red-envelope event: JavaBaseResponse's common fields plus a
 * PollRedEventData with current and maximum points, a remaining time and a raw status string.
 * Callers read that string through getPollRedEventStatus, which maps it onto the
 * PollRedEventStatus enum.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollRedEventResponse extends JavaBaseResponse {

   @Expose
   @SerializedName("data")
   private PollRedEventData data;

   public PollRedEventData getData() {
      return data;
   }

   public void setData(PollRedEventData data) {
      this.data = data;
   }

   public static class PollRedEventData {

      @Expose
      @SerializedName("points")
      private int currentPoints;
      @Expose
      @SerializedName("max")
      private int maxPoint;
      @Expose
      @SerializedName("ttl")
      private int remainingTime;
      /**
       * Kept as the raw server string so an unknown value still deserializes; it becomes an enum
       * only when getPollRedEventStatus is called.
       */
      @Expose
      @SerializedName("status")
      private String status;

      public PollRedEventData() {
      }

      public int getCurrentPoints() {
         return currentPoints;
      }

      public int getMaxPoint() {
         return maxPoint;
      }

      /**
       * Returns null when status is null or matches none of the four enum strings, so callers must
       * check before switching on the result.
       */
      public PollRedEventStatus getPollRedEventStatus() {
         return PollRedEventStatus.parse(status);
      }

      public int getRemainingTime() {
         return remainingTime;
      }

      public String getStatus() {
         return status;
      }

      public void setCurrentPoints(int currentPoints) {
         this.currentPoints = currentPoints;
      }

      public void setMaxPoint(int maxPoint) {
         this.maxPoint = maxPoint;
      }

      public void setRemainingTime(int remainingTime) {
         this.remainingTime = remainingTime;
      }

      public void setStatus(String status) {
         this.status = status;
      }

      @Override
      public String toString() {
         return JsonUtils.toJson(this);
      }
   }

   public enum PollRedEventStatus {
      PENDING("pending"),
      OPENING("opening"),
      CDING("cding"),
      END("end");

      private String string;

      private PollRedEventStatus(String string) {
         this.string = string;
      }

      /**
       * Compares s with each constant's lowercase string, ignoring case, so "Opening" yields
       * OPENING; a null or unknown s falls through the loop and returns null.
       */
      public static PollRedEventStatus parse(String s) {
         for (PollRedEventStatus status : PollRedEventStatus.values()) {
            if (status.toString().equalsIgnoreCase(s)) {
               return status;
            }
         }
         return null;
      }

      /**
       * Returns the wire string rather than the constant name, and parse relies on this.
       */
      @Override
      public String toString() {
         return string;
      }
   }
}
