/*
 * Field-less event class constructed with an ImageItem argument.
 */
package chat.meme.inke.event;

import chat.meme.inke.im.utils.ImageItem;

public class ImageItemEvent {
    public ImageItemEvent(ImageItem imageItem) {
    }
}
