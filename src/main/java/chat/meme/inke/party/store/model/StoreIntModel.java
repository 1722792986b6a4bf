package chat.meme.inke.party.store.model;

/**
 * Mutable wrapper around a single int held in the public field value.
 */
public class StoreIntModel {
    public int value;

    public StoreIntModel(int value) {
        this.value = value;
    }
}
