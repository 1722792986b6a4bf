/*
 * Provides a static no-op body for OnFirstPayChinaListener.onDismiss that ignores both the
 * listener and the flag.
 */
package chat.meme.inke.pay.simple_pay;

public final class FirstPayChinaListenerDefaults {

    // OnFirstPayChinaListener.onDismiss 的默认实现（空）
    public static void defaultOnDismiss(FirstDepositChinaDialog.OnFirstPayChinaListener listener, boolean z) {
    }
}
