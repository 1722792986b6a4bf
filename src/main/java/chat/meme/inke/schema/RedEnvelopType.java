package chat.meme.inke.schema;

/**
 * The kind of a red envelope; sent as its ordinal (SendRedEnvelopeParams).
 */
public enum RedEnvelopType {
}
