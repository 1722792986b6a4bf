/*
 * Holds chat-room state for the UI in LiveData holders: the current room, party-room data, guest
 * ids, an enabled flag and a refresh signal. The getters return the mutable holders themselves, so
 * any caller can post to them. buildSeatList builds a seat list from the current party-room value,
 * keeping the host and the guests whose uid is not followed and ordering them by pos, and
 * publishes the result in seatList.
 */
package chat.meme.inke.groupchat.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.party.live.model.PartyLiveRoomData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatRoomVM extends ViewModel {

  private final MutableLiveData<ChatRoomResp.ChatRoomData> chatRoomData = new MutableLiveData<>();
  private final MutableLiveData<PartyLiveRoomData> partyRoomData = new MutableLiveData<>();
  private final MutableLiveData<List<Long>> guestIds = new MutableLiveData<>();
  private MutableLiveData<Boolean> enabledState = new MutableLiveData<>();
  private final MutableLiveData<Void> refreshSignal = new MutableLiveData<>();
  private MutableLiveData<List<ChatRoomResp.ChatRoomData>> seatList = new MutableLiveData<>();

  public MutableLiveData<ChatRoomResp.ChatRoomData> getChatRoomData() {
    return chatRoomData;
  }

  public MutableLiveData<Boolean> getEnabledState() {
    return enabledState;
  }

  public MutableLiveData<PartyLiveRoomData> getPartyRoomData() {
    return partyRoomData;
  }

  /**
   * Requires partyRoomData to hold a value, with hostData and guestList non-null when isGuest is
   * false, or the dereferences throw. When isGuest is true, an empty list is published.
   */
  public MutableLiveData<List<ChatRoomResp.ChatRoomData>> buildSeatList() {
    ChatRoomResp.ChatRoomData hostData = partyRoomData.getValue().hostData;
    List<ChatRoomResp.ChatRoomData> guestData = partyRoomData.getValue().guestList;
    List<ChatRoomResp.ChatRoomData> tmp = new ArrayList<>();
    if (!partyRoomData.getValue().isGuest) {
      if (!PersonalInfoHandler.isFollowed(hostData.uid)) {
        tmp.add(hostData);
      }

      for (ChatRoomResp.ChatRoomData guest : guestData) {
        if (!PersonalInfoHandler.isFollowed(guest.uid)) {
          tmp.add(guest);
        }
      }

      if (!tmp.isEmpty()) {
        Collections.sort(tmp, new Comparator<ChatRoomResp.ChatRoomData>() {
          @Override public int compare(ChatRoomResp.ChatRoomData o1, ChatRoomResp.ChatRoomData o2) {
            // Sorts ascending by pos, so positions 3, 1, 2 become 1, 2, 3. Collections.sort is
            // stable, so entries with equal positions keep their insertion order, host first.
            return o1.pos > o2.pos ? 1 : (o1.pos < o2.pos ? -1 : 0);
          }
        });
      }
    }

    // LiveData.setValue must run on the main thread, so buildSeatList must be called there.
    seatList.setValue(tmp);
    return seatList;
  }

  public MutableLiveData<List<Long>> getGuestIds() {
    return guestIds;
  }

  public MutableLiveData<Void> getRefreshSignal() {
    return refreshSignal;
  }
}
