package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

/**
 * The dress cart sent to dressBuy: the saved dress lists plus whether to wear the bought dresses now.
 */
@Keep
public class MePetDressBuyModel extends MePetDressSaveModel {
    public boolean dress_now;

    public MePetDressBuyModel() {}
}
