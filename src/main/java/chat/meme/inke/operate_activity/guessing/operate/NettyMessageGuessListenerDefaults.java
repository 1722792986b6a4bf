package chat.meme.inke.operate_activity.guessing.operate;

import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.NettyPannelInit;
import chat.meme.inke.operate_activity.guessing.model.entity.PannelWin;

/**
 * Defaults for callback interface {@code NettyMessageGuessListener}
 */
public final class NettyMessageGuessListenerDefaults {

  /**
   * Static no-op bodies, one per listener callback, with the listener passed as _this. An
   * implementation that delegates here ignores that event.
   */
  public static void $default$pannelInit(HandlerGuessMessage.NettyMessageGuessListener _this,
      NettyPannelInit pannelInit) {
  }

  public static void $default$pannelBet(HandlerGuessMessage.NettyMessageGuessListener _this,
      CommitGuessResultEntity commitGuessResultEntity) {
  }

  public static void $default$pannelWin(HandlerGuessMessage.NettyMessageGuessListener _this,
      PannelWin pannelWin) {
  }

  public static void $default$chatStatus(HandlerGuessMessage.NettyMessageGuessListener _this,
      GuessChatStatusEntity guessChatStatusEntity) {
  }
}
