package chat.meme.inke.bean.parameter;

/**
 * Body of upvotePhoto; no caller builds one yet.
 */
public class PhotoUpVoteParams {
}
