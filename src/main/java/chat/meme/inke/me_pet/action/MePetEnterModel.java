/*
 * Product model that also carries the enter-room resource shown by the enter-room list holder.
 */
package chat.meme.inke.me_pet.action;

import androidx.annotation.Keep;

import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

@Keep
public class MePetEnterModel extends MePetProductModel {

    public PrettyPreLoadData.BigFansEnters enterResourceData;
}
