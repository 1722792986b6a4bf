package chat.meme.inke.foundation;

import android.os.Environment;

public interface Constant$Dirs {
  /**
   * Evaluated once, when the interface is first loaded; points at external storage.
   */
  String cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/ludoking.chat/cache/";
  String videosDir = cacheDir + "/videos/";
  /** Where the moments video preview player caches what it streams. */
  String PLAYER_CACHE = cacheDir + "/player/";
}
