/*
 * Confirms a login requested by a scanned QR code, which arrives in the "qrcode" argument. The
 * confirm button sends that code to the server, closing the host activity on success or showing an
 * error toast chosen by return code. Cancel simply closes the activity. The request runs on the io
 * scheduler, and its callbacks come back on the main thread.
 */
package chat.meme.inke.barcode;

import android.os.Bundle;

import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class QrScanLoginFragment extends BaseFragment {

    private String qrCode;

    /**
     * The key must match the one read in initData.
     */
    public static Bundle createArguments(String qrCode) {
        Bundle bundle = new Bundle();
        bundle.putString("qrcode", qrCode);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qr_scan_succeed;
    }

    @Override
    protected void onVisible() {

    }

    @OnClick
    void onCancelLoginClick() {
        finishActivity();
    }

    @OnClick
    void onConfirmLoginClick() {
        // The network call runs off the main thread, and callbacks return on the main thread,
        // where toasts and the activity can be used.
        ConfigClient.getInstance().qrcodeLogin(QrLoginParams.create(qrCode))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new OldResponseSubscriber<JavaBaseResponse>() {
                @Override
                public void onResponseSucceed(JavaBaseResponse result) {
                    super.onResponseSucceed(result);
                    // The response may arrive after the screen was left, so the activity is
                    // finished only while the fragment is attached and the activity is not already
                    // finishing.
                    if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    finishActivity();
                }

                @Override
                public void onResponseFailed(int retCode, String retMsg) {
                    super.onResponseFailed(retCode, retMsg);
                    if (getContext() == null) {
                        return;
                    }
                    // 400004 shows the expired-code message, 400002 shows the same message as a
                    // failed scan, and every other code shows a generic error.
                    switch (retCode) {
                        case 400004:
                            CustomToast.makeTextFromResource(getContext(), R.string.qrcode_expired).show();
                            break;
                        case 400002:
                            CustomToast.makeTextFromResource(getContext(), R.string.qr_code_scan_faild).show();
                            break;
                        default:
                            CustomToast.makeTextFromResource(getContext(), R.string.qrcode_login_unknow_error).show();
                            break;
                    }
                }
            });
    }

    @Override
    protected void onViewReady() {
        showBackNavigation();
    }

    @Override
    protected void initData(FragmentState fragmentState, Bundle savedInstanceState) {
        // Defaults to empty when no arguments were given; a bundle without the key still yields
        // null.
        qrCode = "";
        if (getArguments() != null) {
            qrCode = getArguments().getString("qrcode");
        }
    }
}
