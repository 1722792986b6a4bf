/*
 * Mutable per-animation status. reset clears the flags, count and tag, but keeps timestamp.
 */
package chat.meme.inke.knight;

public class GiftAnimState {
  public boolean done = false;
  public boolean started = false;
  public int repeatCount = 0;
  public String tag;
  public long timestamp;

  public void reset(){
    done = started = false;
    repeatCount = 0;
    tag = null;
  }

}
