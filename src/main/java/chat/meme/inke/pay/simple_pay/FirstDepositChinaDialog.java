/*
 * Builds the dialog from a FirstPayPaymentModel taken from the arguments. onCreateDialog picks the
 * pay client from the model's key and registers the dialog as its result listener; the button
 * calls pay, which converts the amount and coin count and calls the matching client. onPaySucceed
 * sets the success flag and dismisses, and onDismiss unregisters from the client and reports the
 * flag. The listener is a plain field rather than an argument, so it is lost if the fragment is
 * recreated.
 */
package chat.meme.inke.pay.simple_pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.alipay.AliPayClient;
import chat.meme.inke.pay.firstcharge.FirstPayPaymentModel;
import chat.meme.inke.pay.wechat.WeChatPayClient;

/**
 * First deposit through WeChat ("weixin") or Alipay ("alipay"): shows the package amount and one
 * pay button, pays through that channel's client and closes on the result. The listener learns on
 * dismiss whether the payment succeeded.
 */
public class FirstDepositChinaDialog extends DialogFragment implements OnPayResultListener {

    /**
     * FirstPayChinaListenerDefaults supplies the default body of onDismiss, so implementers may
     * leave it out.
     */
    public interface OnFirstPayChinaListener {
        default void onDismiss(boolean success) {
            FirstPayChinaListenerDefaults.defaultOnDismiss(this, success);
        }
    }

    private static final String KEY_MODEL = "payment_model";
    private static final String KEY_MASTER_UID = "master_uid";
    private static final String KEY_LIVE_ID = "live_id";

    private FirstPayPaymentModel paymentModel;
    private PayClient payClient;
    private OnFirstPayChinaListener listener;
    /**
     * Starts false and becomes true only in onPaySucceed; a later onPayFailed sets it back to
     * false.
     */
    private boolean success;

    public static FirstDepositChinaDialog newInstance(FirstPayPaymentModel paymentModel, long masterUid, long liveId) {
        FirstDepositChinaDialog dialog = new FirstDepositChinaDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_MODEL, paymentModel);
        args.putLong(KEY_MASTER_UID, masterUid);
        args.putLong(KEY_LIVE_ID, liveId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnFirstPayChinaListener(OnFirstPayChinaListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing model leave paymentModel null, which in turn leaves the
        // client null and the button disabled.
        paymentModel = getArguments() == null ? null : (FirstPayPaymentModel) getArguments().getParcelable(KEY_MODEL);
        // The key "weixin" selects the WeChatPay client and "alipay" the AliPay client; any other
        // key gives no client.
        String clientName = paymentModel == null ? null
                : "weixin".equals(paymentModel.key) ? "WeChatPay"
                : "alipay".equals(paymentModel.key) ? "AliPay" : null;
        if (clientName != null) {
            payClient = PayManager.getPayClient(clientName);
            // Pairs with the removal in onDismiss, so the client holds a reference to this dialog
            // only until it is dismissed.
            payClient.addOnPayResultListener(this);
        }

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16dp to pixels; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        GetProductResponse.GatewaysPackage pack = paymentModel == null ? null : paymentModel.gatewaysPackage;
        TextView amountView = new TextView(requireContext());
        // A currency of "USD" with amount "19.99" shows "USD 19.99"; a null currency shows only
        // the amount.
        amountView.setText(pack == null ? "" : (pack.currency == null ? "" : pack.currency + " ") + pack.amount);
        root.addView(amountView);

        Button payButton = new Button(requireContext());
        payButton.setText("Pay");
        // The button is enabled only with both a client and a package, which is why pay reads
        // paymentModel.gatewaysPackage without null checks.
        payButton.setEnabled(payClient != null && pack != null);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        root.addView(payButton);

        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * The amount is sent in cents (19.99 gives 1999); an amount that does not parse pays nothing.
     */
    private void pay() {
        GetProductResponse.GatewaysPackage pack = paymentModel.gatewaysPackage;
        long cents;
        try {
            // Rounding keeps floating-point error from losing a cent: 19.99 * 100 is
            // 1998.9999999999998, which rounds to 1999 but would truncate to 1998. A null or
            // non-numeric amount throws and is caught here.
            cents = Math.round(Double.parseDouble(pack.amount) * 100.0);
        } catch (Exception e) {
            return;
        }
        // The coin count stays 0 when attributes lack base_mcoin, when its list is empty, or when
        // its first value is not a long; for example, ["500"] gives 500.
        long coins = 0;
        if (pack.attributes != null && pack.attributes.containsKey("base_mcoin")
                && pack.attributes.get("base_mcoin") != null && !pack.attributes.get("base_mcoin").isEmpty()) {
            try {
                coins = Long.parseLong(pack.attributes.get("base_mcoin").get(0));
            } catch (NumberFormatException ignored) {
                coins = 0;
            }
        }
        // WeChat receives the cents as a long and the product id (or "" when that is empty) as
        // amType. Alipay receives the cents as a string in transactionId. Both clients get 0 as
        // the route and the parsed coins.
        if (payClient instanceof WeChatPayClient) {
            ((WeChatPayClient) payClient).pay(requireActivity(), pack.product_id, cents, coins, 0,
                    TextUtils.isEmpty(pack.product_id) ? "" : pack.product_id, null);
        } else if (payClient instanceof AliPayClient) {
            ((AliPayClient) payClient).pay(requireActivity(), pack.product_id, String.valueOf(cents), coins, 0, null);
        }
    }

    @Override
    public void onPaySucceed(String productId) {
        success = true;
        // Allowing state loss lets the result close the dialog even if it arrives after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onPayFailed(String productId, int errorCode) {
        // A failure leaves the dialog open so the user can try again; within this class, only a
        // success dismisses it.
        success = false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // payClient is null when the key matched no channel, so there is nothing to unregister.
        if (payClient != null) {
            payClient.removePayResultListener(this);
        }
        if (listener != null) {
            // A dialog closed by the user without a successful payment reports false.
            listener.onDismiss(success);
        }
    }
}
