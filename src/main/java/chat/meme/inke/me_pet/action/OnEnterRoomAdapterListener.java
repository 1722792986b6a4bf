/*
 * Callback that receives an enter resource to play back.
 */
package chat.meme.inke.me_pet.action;

import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

public interface OnEnterRoomAdapterListener {

    void onPlayEnterResource(PrettyPreLoadData.BigFansEnters resource);
}
