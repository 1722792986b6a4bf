/*
 * Plain holder for a party live room's members: the host, the guests, the current user's own
 * entry, a uid-keyed lookup of room data, and whether the current user is a guest.
 */
package chat.meme.inke.party.live.model;

import androidx.annotation.Keep;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;

import java.util.HashMap;
import java.util.List;

@Keep
public class PartyLiveRoomData {
  // 自己是否是嘉宾
  public boolean isGuest = false;
  //房主的信息
  public ChatRoomResp.ChatRoomData hostData;
  //用户和房间数据的对应情况，uid是键
  public HashMap<Long, ChatRoomResp.ChatRoomData> uidToRoomData;
  //嘉宾数据
  public List<ChatRoomResp.ChatRoomData> guestList;
  //自己的用户数据
  public ChatRoomResp.ChatRoomData myData;
}
