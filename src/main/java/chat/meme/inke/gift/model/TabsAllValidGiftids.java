package chat.meme.inke.gift.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The ids of every gift still offered in some tab; resource folders of other gifts are waste.
 */
@Keep
public class TabsAllValidGiftids {

    public List<String> list;

}
