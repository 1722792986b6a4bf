package chat.meme.inke.rtm;

/**
 * A command pushed to a live room over RTM, offered to the room through handleRtmCommand.
 */
public class RtmCommand {
}
