/*
 * Singleton push handler that picks bingo events out of type 106 messages whose JSON action is
 * action_bingo_game. It reads the act type with Gson and fans the decoded payload out to
 * registered BingoRtmBridge listeners through the app's main executor. Group messages carry status
 * changes (act type 1) and player joins (act type 2); direct messages carry virtual gift data (act
 * type 3). Listeners such as BingoPanelFragment add themselves with addBridge and leave with
 * removeBridge.
 */
package chat.meme.inke.operate_activity.bingo;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.operate_activity.bingo.common.BingoBroadcastUtils;
import chat.meme.inke.operate_activity.bingo.common.BingoRtmBridge;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.operate_activity.bingo.model.BingoRtmBase;
import chat.meme.inke.operate_activity.bingo.model.BingoStatusRTM;
import chat.meme.inke.operate_activity.bingo.model.UserJoinRTM;
import chat.meme.inke.operate_activity.bingo.model.IntPair;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class BingoRtmReceiver extends NoOpPushHandler {

  private static BingoRtmReceiver instance;
  /**
   * Kept in insertion order; order matters because the status skip check looks only at the first
   * entry.
   */
  private final ArrayList<BingoRtmBridge> bridges = new ArrayList<>(2);

  private BingoRtmReceiver() {
    super();
  }

  /**
   * Posts to the app's main executor instead of running on the calling push thread.
   */
  private void runOnWorker(final Runnable r) {
    StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(r);
  }

  /**
   * Lazily created with a double check under the class lock.
   */
  public static BingoRtmReceiver getInstance() {
    if (instance == null) {
      synchronized (BingoRtmReceiver.class) {
        if (instance == null) {
          instance = new BingoRtmReceiver();
        }
      }
    }
    return instance;
  }

  /**
   * Returns -1 when the content or its act data does not parse, which matches none of the act
   * types handled here.
   */
  private int parseActionType(String content) {
    BingoRtmBase rtm = JsonUtils.fromJsonType(content,
        new TypeToken<BingoRtmBase>() {
        }.getType());
    if (rtm != null) {
      BingoRtmBase.ActData data = rtm.getActData();
      if (data != null) {
        return data.getType();
      }
    }
    return -1;
  }

  private BingoRtmBase<IntPair> parseVirtualGiftRtm(String content) {
    return JsonUtils.fromJsonType(content,
        new TypeToken<BingoRtmBase<IntPair>>() {
        }.getType());
  }

  private BingoRtmBase<BingoStatusRTM> parseStatusRtm(String content) {
    return JsonUtils.fromJsonType(content,
        new TypeToken<BingoRtmBase<BingoStatusRTM>>() {
        }.getType());
  }

  private BingoRtmBase<UserJoinRTM> parseUserJoinRtm(String content) {
    return JsonUtils.fromJsonType(content,
        new TypeToken<BingoRtmBase<UserJoinRTM>>() {
        }.getType());
  }

  /**
   * Null and already present bridges are ignored, so a repeated registration does not cause
   * duplicate callbacks.
   */
  public void addBridge(BingoRtmBridge bridge) {
    if(bridge == null) return;
    if (!bridges.contains(bridge)) {
      bridges.add(bridge);
    }
  }

  public void removeBridge(BingoRtmBridge bridge) {
    bridges.remove(bridge);
  }

  /**
   * The superclass handling runs first; bingo content is then parsed twice, once for the action
   * string and once with Gson for the act type and payload. Parse errors are caught and the
   * message is dropped.
   */
  @Override public void push_group_msg(long src_uid, long gid, byte type, String content,
      long id, int time) throws TException {
    super.push_group_msg(src_uid, gid, type, content, id, time);
    if (type == 106) {
      try {
        JSONObject jsonObject = new JSONObject(content);
        String action = jsonObject.optString("action");
        if ("action_bingo_game".equals(action)) {
          int actionType = parseActionType(content);
          if (actionType == 1) {
            // When the first bridge asks to skip status pushes, the message is dropped for every
            // bridge, not only for that one.
            if(bridges.size() > 0&& bridges.get(0).skipStatusRtm()) {
              return;
            }
            final BingoRtmBase<BingoStatusRTM> rtm = parseStatusRtm(content);
            if (rtm != null && rtm.getData() != null) {
              // The payload is parsed on the push thread, and the bridges are called later on the
              // executor.
              runOnWorker(() -> {
                try {
                  BingoStatusRTM data = rtm.getData();
                  LinkedTreeMap<String, String> activityTl = data.getActivityContentRtm();
                  String activityContent = null;
                  // The device's language tag selects the text, falling back to "en" when that
                  // entry is missing or empty; without a map the text stays null.
                  if (activityTl != null) {
                    activityContent = activityTl.get(LocaleUtils.getLanguageTag());
                  }
                  if (TextUtils.isEmpty(activityContent) && activityTl != null) {
                    activityContent = activityTl.get("en");
                  }
                  ArrayList<BingoBonusUser> winners = data.getEndUsers();
                  BingoGameInfo bingoGameInfo = data.getBingoGameInfo();
                  int status = data.getStatus();
                  // Without game info, both the game id and the end status are sent as -1.
                  long gameId = bingoGameInfo == null ? -1 : bingoGameInfo.getId();
                  int endStatus = bingoGameInfo == null ? -1 : bingoGameInfo.getEndStatus();
                  // Each bridge gets the short status call, then the full call if onRtmParseMore
                  // is true, then a winners broadcast when game info exists.
                  for (BingoRtmBridge bridge : bridges) {
                    if(bridge == null) continue;
                    bridge.onBingoStatusChanged(status, gameId,
                            activityContent);
                    if (bridge.onRtmParseMore()) {
                      bridge.onBingoStatusChanged(status, bingoGameInfo, winners);
                    }
                    if(bingoGameInfo != null) {
                      BingoBroadcastUtils.broadcastWinners(status,endStatus,winners,bridge,bingoGameInfo.getTotalBonus());
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              });
            }
          }
          else if (actionType == 2) {
            final BingoRtmBase<UserJoinRTM> rtm = parseUserJoinRtm(content);
            if (rtm != null && rtm.getData() != null) {
              runOnWorker(() -> {
                UserJoinRTM data = rtm.getData();
                for (BingoRtmBridge bridge : bridges) {
                  if(bridge != null) bridge.onUserJoined(data);
                }
              });
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Direct messages handle only act type 3; the gift data is passed on as parsed, even when it is
   * null.
   */
  @Override public void push_msg(long fid, byte type, String content,
      long id, int time) throws TException {
    super.push_msg(fid, type, content, id, time);
    if (type == 106) {
      try {
        JSONObject jsonObject = new JSONObject(content);
        String action = jsonObject.optString("action");
        if ("action_bingo_game".equals(action)) {
          int actionType = parseActionType(content);
          if (actionType == 3) {
            final BingoRtmBase<IntPair> rtm = parseVirtualGiftRtm(content);
            if (rtm != null) {
              runOnWorker(() -> {
                for (BingoRtmBridge bridge : bridges) {
                  if(bridge != null) bridge.onSendVirtualGift(rtm.getData());
                }
              });
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
