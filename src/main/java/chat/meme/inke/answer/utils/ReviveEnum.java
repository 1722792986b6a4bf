/*
 * Names the three revive-task states: unfinished (0), completed but unclaimed (1) and claimed (2).
 */
package chat.meme.inke.answer.utils;

public enum ReviveEnum {
  UN_FINISHED (0), //未完成
  FINISH_UN_CLAIMED(1),//已完成未领取
  CLAIMED(2); //已完成已领取
  private int status;

  ReviveEnum(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }
}
