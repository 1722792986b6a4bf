package chat.meme.inke.im.video;

/**
 * Transfer progress (0..1) of the attachment of the message with the given uuid.
 */
public interface OnAttachmentProgressListener {
    float getProgress(String uuid);
}
