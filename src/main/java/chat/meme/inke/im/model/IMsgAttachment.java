/*
 * Abstract attachment wrapper whose subclasses render the wrapped attachment as JSON through
 * toJson.
 */
package chat.meme.inke.im.model;

public abstract class IMsgAttachment<MsgAttach> extends IModule<MsgAttach> {

    public IMsgAttachment(MsgAttach msgAttach) {
        super(msgAttach);
    }

    public abstract String toJson(boolean b);
}
