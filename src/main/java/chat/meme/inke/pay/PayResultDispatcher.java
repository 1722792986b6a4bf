/*
 * Fans pay results out to OnPayResultListener objects held through weak references, so registering
 * a listener does not keep it alive. AliPayClientImpl creates its own dispatcher via create.
 * Listeners whose reference has been cleared are skipped during notification but stay in the list.
 */
package chat.meme.inke.pay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayResultDispatcher {

    private List<WeakReference<OnPayResultListener>> listeners
            = new ArrayList<>();

    private PayResultDispatcher() {
    }

    public static PayResultDispatcher create() {
        return new PayResultDispatcher();
    }

    /**
     * Ignores a listener that is already registered, so adding it twice still yields one callback
     * per event.
     */
    public void addListener(OnPayResultListener listener) {

        for (final WeakReference<OnPayResultListener> aListener : listeners) {
            if (aListener != null && aListener.get() == listener) {
                return;
            }
        }

        listeners.add(new WeakReference<>(listener));
    }

    public synchronized void notifyPayFailed(String productId, int errorCode) {
        for (WeakReference<OnPayResultListener> ref : listeners) {
            if (ref != null && ref.get() != null) {
                ref.get().onPayFailed(productId, errorCode);
            }
        }
    }

    public synchronized void notifyPaySucceed(String productId) {
        for (WeakReference<OnPayResultListener> ref : listeners) {
            if (ref != null && ref.get() != null) {
                ref.get().onPaySucceed(productId);
            }
        }
    }

    public synchronized void notifyBeforePay() {
        for (WeakReference<OnPayResultListener> ref : listeners) {
            if (ref != null && ref.get() != null) {
                ref.get().onBeforeCallPayClient();
            }
        }
    }

    /**
     * Stops at the first match; passing null removes one entry whose referent has already been
     * cleared.
     */
    public void removeListener(OnPayResultListener listener) {
        Iterator<WeakReference<OnPayResultListener>> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            WeakReference<OnPayResultListener> ref = iterator.next();
            if (ref != null && ref.get() == listener) {
                iterator.remove();
                return;
            }
        }
    }
}
