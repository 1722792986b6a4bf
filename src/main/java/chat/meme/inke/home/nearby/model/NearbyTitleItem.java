/*
 * Header item of the nearby list; selected picks the location-clear icon drawn by
 * NearbyUserTitleHolder.
 */
package chat.meme.inke.home.nearby.model;

/**
 * model 的多继承
 */

public class NearbyTitleItem implements BaseNearby {

    public boolean selected;

    public NearbyTitleItem(boolean selected) {
        this.selected = selected;
    }
}
