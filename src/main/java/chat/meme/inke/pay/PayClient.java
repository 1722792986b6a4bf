package chat.meme.inke.pay;

/**
 * A payment channel; screens register for its pay results while they show it.
 */
public interface PayClient {

    void addOnPayResultListener(OnPayResultListener listener);

    void removePayResultListener(OnPayResultListener listener);
}
