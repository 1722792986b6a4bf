package chat.meme.inke.p2pchat.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.p2pchat.model.AcceptCallRequestParams;
import chat.meme.inke.p2pchat.model.CancelCallRequestParams;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.p2pchat.model.StartCallRequestParams;
import chat.meme.inke.p2pchat.presenter.P2PCallPresenter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

/**
 * Audio ringing screen for both sides of a call. An outgoing call shows only cancel and starts the
 * call once the view exists. An incoming call offers accept, refuse and do-not-disturb.
 */
public class AudioCallFragment extends BaseP2PCallFragment
        implements IP2PChatCallView {
    @BindView(R.id.bg_draweeview)
    MeMeDraweeView bgDraweeview;
    @BindView(R.id.avatar_draweeview)
    MeMeDraweeView avatarDraweeview;
    @BindView(R.id.name_view)
    TextView nameView;

    @BindView(R.id.call_hint_view)
    TextView callHintView;

    @BindView(R.id.constraint_root)
    ConstraintLayout constraintLayout;

    @BindView(R.id.cancel_call_hint_view)
    TextView cancelCallHintView;
    @BindView(R.id.cancel_call_view)
    ImageView cancelCallView;
    @BindView(R.id.not_disturb_view)
    ImageView notDisturbView;

    private P2PCallPresenter callPresenter;

    public static AudioCallFragment newInstance(P2PUser p2PUser, boolean isOutgoing) {
        AudioCallFragment frag = new AudioCallFragment();
        frag.setOutgoing(isOutgoing);
        frag.setPeer(p2PUser);
        return frag;
    }

    @OnClick
    void onAcceptClick() {
        // Accepting needs the microphone. The accept request goes out from onGrantedRequired, and
        // a denial cancels through onDeniedRequiredPermission.
        setupPermissions();
    }

    @OnClick
    void onNotDisturbClick() {
        // Answers with a do-not-notify response, then closes the screen with the cancel toast.
        callPresenter.accept(AcceptCallRequestParams.notNotifyCall(peer.getUid()), getActivity());
        stopCallWithExceptionToast(R.string.chat_prompt_callcancel);
    }

    @OnClick
    void onCancelClick() {
        // The shared call state is set before either branch notifies the server and closes the
        // screen.
        P2PCallState.getInstance().setState(4096);

        // The caller withdraws its own request, while the callee refuses the incoming one.
        if (outgoing) {
            callPresenter.cancelCall(new CancelCallRequestParams(peer.getUid()));
            stopCallWithExceptionToast(R.string.chat_prompt_callcancel);
        } else {
            callPresenter.accept(AcceptCallRequestParams.refuseCall(peer.getUid()), getActivity());
            stopCallWithExceptionToast(R.string.chat_prompt_refused);
        }
    }

    @Override
    public void enableNegativeView(boolean enable) {
        cancelCallView.setEnabled(enable);
        notDisturbView.setEnabled(enable);

        cancelCallView.setClickable(enable);
        notDisturbView.setClickable(enable);
    }

    @Override
    public void onCallCanceled() {
        super.onCallCanceled();
        stopCallWithExceptionToast(R.string.chat_prompt_callcancel);
    }

    @Override
    public void onPriceConfirmed(int price) {
        super.onPriceConfirmed(price);
        // Starts the call again with the price the user confirmed in the price-change dialog.
        callPresenter.startCall(StartCallRequestParams.audioCall(peer.getUid(), price));
    }

    @Override
    public void showCastPriceChange(int price) {
        showPriceChangeDialog(price);
    }

    @Override
    public void stopCallWithExceptionToast(int resId) {
        // Once the activity is finishing or gone, later calls show no toast and do not finish it
        // again.
        if (getActivity() == null || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }

        CustomToast.makeTextFromResource(getContext(), resId).show();
        stopRingtone();
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callPresenter = new P2PCallPresenter();
        callPresenter.setRoomType(256);
        callPresenter.setCallView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_call, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDeniedRequiredPermission() {
        super.onDeniedRequiredPermission();
        // Denying the microphone is handled exactly like pressing cancel.
        onCancelClick();
    }

    @Override
    public void onGrantedRequired() {
        super.onGrantedRequired();
        callPresenter.accept(AcceptCallRequestParams.acceptCall(peer.getUid()), getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageLoader bgLoader = ImageLoader.from(bgDraweeview);
        bgLoader.setWidth(DisplayUtils.getScreenShortSide());
        bgLoader.setBlurRadius(10);
        bgLoader.load(peer.getAvatar());
        ImageLoader avatarLoader = ImageLoader.from(avatarDraweeview);
        avatarLoader.setWidth(DisplayUtils.dpToPxDefault(98.0F));
        avatarLoader.load(peer.getAvatar());
        nameView.setText(peer.getNick());

        ConstraintSet constraintSet = new ConstraintSet();
        // Copies the current constraints so only the changes below differ from the inflated
        // layout.
        constraintSet.clone(constraintLayout);
        if (outgoing) {
            constraintSet.setVisibility(R.id.not_disturb_view, View.GONE);
            constraintSet.setVisibility(R.id.not_disturb_hint_view, View.GONE);
            constraintSet.setVisibility(R.id.accept_call_view, View.GONE);
            constraintSet.setVisibility(R.id.accept_call_hint_view, View.GONE);
            // With accept and do-not-disturb gone, cancel is also anchored to the parent's right
            // edge.
            constraintSet.connect(R.id.cancel_call_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT);
            constraintSet.applyTo(constraintLayout);

            cancelCallHintView.setText(getString(R.string.chat_call_cancel));
            callHintView.setText(getString(R.string.chat_call_on));
        } else {
            callHintView.setText(getString(R.string.chat_call_voice));
        }

        if (outgoing) {
            // Outgoing calls start at the peer's listed voice price. A changed price comes back
            // through showCastPriceChange.
            callPresenter.startCall(
                    StartCallRequestParams.audioCall(peer.getUid(), peer.getVoicePrice()));
        }
    }

    @Override
    protected String[][] getPermissionGroups() {
        // Row one lists the permissions to request, and row two the label shown for the permission
        // at the same index.
        return new String[][] {
                new String[] {Manifest.permission.RECORD_AUDIO},
                new String[] {getString(R.string.permission_mic)}
        };
    }
}
