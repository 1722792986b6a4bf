/*
 * Names quiz status codes; getStatus returns the raw int that matches AnswerStatusEntity.status,
 * while LOADING (-1) is a client-only value.
 */
package chat.meme.inke.answer.utils;

public enum AnswerStatusEnum {

  LOADING(-1),// 加载中
  NOT_START(0),// 答题未开始
  START(1),// 答题开始
  FINISH(2),// 答题结束
  RE_LOAD(98),// 重新加载
  COUNT_DOWN(99); //答题间歇，倒计时

  private int status;

  AnswerStatusEnum(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }
}
