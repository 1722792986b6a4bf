package chat.meme.inke.poke;

import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.poke.bean.PokeBean;

/**
 * The poke shown as a gift animation node; PokeExtension reads who was poked from it.
 */
public class PokeInfo implements NodeExtension {

    public PokeBean pokeData;

    public PokeInfo(PokeBean pokeData) {
        this.pokeData = pokeData;
    }
}
