package chat.meme.inke.home.nearby.model;

/**
 * model 的多继承
 */

public class NearbyUnusedItem implements BaseNearby {
}
