/*
 * DBFlow model for one download record keyed by id, holding a version, an int state and an int
 * progress, each read and written through plain accessors.
 */
package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class GiftDownload extends BaseModel {
  long id;

  long version;

  int state;

  int progress;

  public long getId() {
    return id;
  }

  public int getProgress() {
    return progress;
  }

  public int getState() {
    return state;
  }

  public long getVersion() {
    return version;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setVersion(long version) {
    this.version = version;
  }
}
