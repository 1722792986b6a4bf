/*
 * Data holder for a pet shown in a live room, with a shallow clone and a toString that lists every
 * field. @Keep keeps its public field names when the build is shrunk.
 */
package chat.meme.inke.me_pet.lieveroom.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LiveRoomMePetModel implements Cloneable {
  public long mePetUid;
  public String mePetNick;
  public List<Integer> petDressList;
  public int invisible;
  public int petCharm;
  /**
   * type starts at -1 rather than 0 until a value is assigned.
   */
  public int type = -1;
  public boolean mePetUpdate;
  public int bigMePet;

  @Override
  public Object clone() throws CloneNotSupportedException {
    LiveRoomMePetModel clone = null;
    // super.clone copies the fields one by one, so the clone shares the same petDressList
    // instance. Because the class implements Cloneable the catch does not fire; if it did, null
    // would be returned.
    try {
      clone = (LiveRoomMePetModel) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return clone;
  }

  @Override
  public String toString() {
    return "LiveRoomMePetModel{" +
        "mePetUid=" + mePetUid +
        ", mePetNick='" + mePetNick + '\'' +
        ", petDressList=" + petDressList +
        ", invisible=" + invisible +
        ", petCharm=" + petCharm +
        ", type=" + type +
        ", mePetUpdate=" + mePetUpdate +
        ", bigMePet=" + bigMePet +
        '}';
  }
}
