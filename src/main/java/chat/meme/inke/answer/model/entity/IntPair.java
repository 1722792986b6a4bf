/*
 * Immutable pair of ints, set once by the constructor and read through the two getters.
 */
package chat.meme.inke.answer.model.entity;

public class IntPair {
  private int first;
  private int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }

  public int getFirst() {
    return first;
  }

  public int getSecond() {
    return second;
  }
}
