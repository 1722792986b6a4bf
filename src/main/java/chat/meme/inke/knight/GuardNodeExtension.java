/*
 * Attaches a guard id to a display node; toString returns a fixed label.
 */
package chat.meme.inke.knight;

import chat.meme.inke.gift.show.NodeExtension;

public class GuardNodeExtension implements NodeExtension{

  public final String guardId;

  public GuardNodeExtension(String guardId) {
    this.guardId = guardId;
  }

  @Override
  public String toString() {
    return "GuardExtension";
  }
}
