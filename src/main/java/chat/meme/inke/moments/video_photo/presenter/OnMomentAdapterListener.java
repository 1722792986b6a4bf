package chat.meme.inke.moments.video_photo.presenter;

/**
 * Lets a moments list resume a video from where its page last played it.
 */
public interface OnMomentAdapterListener {

    /** The position in ms the video at this url was last played to, 0 if unknown. */
    long onGetVideoCurrentProgress(String videoPath);
}
