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
   * Static no-op bodies, one per listener callback, with the listener passed as nettyMessageGuessListener. An
   * implementation that delegates here ignores that event.
   */
  public static void pannelInit(HandlerGuessMessage.NettyMessageGuessListener nettyMessageGuessListener,
      NettyPannelInit pannelInit) {
  }

  public static void pannelBet(HandlerGuessMessage.NettyMessageGuessListener nettyMessageGuessListener,
      CommitGuessResultEntity commitGuessResultEntity) {
  }

  public static void pannelWin(HandlerGuessMessage.NettyMessageGuessListener nettyMessageGuessListener,
      PannelWin pannelWin) {
  }

  public static void chatStatus(HandlerGuessMessage.NettyMessageGuessListener nettyMessageGuessListener,
      GuessChatStatusEntity guessChatStatusEntity) {
  }
}
