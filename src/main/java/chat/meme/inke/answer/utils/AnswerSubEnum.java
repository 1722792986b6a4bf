/*
 * Maps the raw subscription code to names.
 */
package chat.meme.inke.answer.utils;

public enum AnswerSubEnum {

  NOT_SUBSCRIBE (0), //未订阅
  SUBSCRIBE (1);//订阅
  private int status;

  AnswerSubEnum(int status) {
    this.status = status;
  }

  /**
   * True only for 1; 0 and any unknown code count as not subscribed.
   */
  public static boolean isSubscribe(int status) {
    return SUBSCRIBE.getStatus() == status;
  }

  public int getStatus() {
    return status;
  }
}
