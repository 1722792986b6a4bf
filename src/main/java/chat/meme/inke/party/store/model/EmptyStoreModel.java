package chat.meme.inke.party.store.model;

/**
 * Model with no fields or behavior.
 */
public class EmptyStoreModel {
    public EmptyStoreModel() {
    }
}
