/*
 * Mutable holder that pairs a flag with either a value or an index.
 */
package chat.meme.inke.answer.model.entity;

public class GenericValueHolder<T> {
  public T value;
  public boolean flag;
  public int index;

  public GenericValueHolder(T value, boolean flag) {
    this.value = value;
    this.flag = flag;
  }

  /**
   * Leaves value null, just as the other constructor leaves index at 0.
   */
  public GenericValueHolder(boolean flag, int index) {
    this.index = index;
    this.flag = flag;
  }
}
