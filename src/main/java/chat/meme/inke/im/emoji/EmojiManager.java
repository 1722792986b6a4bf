/*
 * Singleton access to the People emoji set, with bounds-checked lookup by index.
 */
package chat.meme.inke.im.emoji;

import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.emoji.People;

public class EmojiManager {

  public static EmojiManager getInstance() {
    // The holder class is loaded on first call, so the instance is created lazily and the JVM's
    // class initialization makes that creation thread-safe.
    return EmojiManagerHolder.instance;
  }

  public Emojicon[] getEmojis() {
    return People.DATA;
  }

  public String getEmojiUnicode(int i) {
    // An out-of-range index gives an empty string instead of throwing; getEmojiAt gives null in
    // the same case.
    if (i < 0 || i >= getEmojiCount()) return "";
    return getEmojis()[i].getEmoji();
  }

  public int getEmojiCount() {
    return Emojicon.getEmojicons(Emojicon.TYPE_PEOPLE).length;
  }

  public Emojicon getEmojiAt(int index) {
    if (index < 0 || index >= getEmojiCount()) return null;
    return getEmojis()[index];
  }

  private static class EmojiManagerHolder {
    private static EmojiManager instance = new EmojiManager();
  }
}
