/*
 * Media item fixed to a null path and type 1, built with no arguments.
 */
package chat.meme.inke.moments.video_photo.model;

public class DefaultPhotoBean extends MediaItemBean {

    public DefaultPhotoBean() {
        super(null, 1);
    }

}
