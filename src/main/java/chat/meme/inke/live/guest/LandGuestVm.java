/*
 * ViewModel exposing the chat-room guest list as LiveData; the getter returns the mutable
 * instance, so callers can both observe and set it.
 */
package chat.meme.inke.live.guest;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;

import java.util.List;

public class LandGuestVm extends ViewModel {
    private final MutableLiveData<List<ChatRoomResp.ChatRoomData>> guests = new MutableLiveData<>();

    public MutableLiveData<List<ChatRoomResp.ChatRoomData>> getGuests() {
        return guests;
    }
}
