package chat.meme.inke.home.nearby.model;

/**
 * model 的多继承
 */

public class NearbyEmptyItem implements BaseNearby {
}
