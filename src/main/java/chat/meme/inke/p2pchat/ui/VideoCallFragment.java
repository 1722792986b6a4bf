/*
 * The ringing screen for a one-to-one video call, in either the outgoing or incoming direction.
 * onCreate makes a presenter that reports back through the IP2PChatCallView methods. onViewCreated
 * shows the peer's avatar and name, reshapes the layout for the call direction, and for an
 * outgoing call starts it at the peer's video price. Accepting an incoming call first asks for
 * microphone and camera permissions: a grant sends the accept, and a denial is treated like a
 * cancel. Every ending path goes through stopCallWithExceptionToast, which shows a toast, stops
 * the ringtone and finishes the activity.
 */
package chat.meme.inke.p2pchat.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.p2pchat.model.AcceptCallRequestParams;
import chat.meme.inke.p2pchat.model.CancelCallRequestParams;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.p2pchat.model.StartCallRequestParams;
import chat.meme.inke.p2pchat.presenter.P2PCallPresenter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class VideoCallFragment extends BaseP2PCallFragment implements IP2PChatCallView {

  /**
   * Both setters run before the fragment is attached, so peer and outgoing are ready by
   * onViewCreated.
   */
  public static VideoCallFragment newInstance(P2PUser peer, boolean outgoing) {
    VideoCallFragment fragment = new VideoCallFragment();
    fragment.setOutgoing(outgoing);
    fragment.setPeer(peer);
    return fragment;
  }

  @BindView(R.id.cancel_call_view)
  ImageView cancelCallView;

  @BindView(R.id.not_disturb_view)
  ImageView notDisturbView;

  @BindView(R.id.bg_draweeview)
  MeMeDraweeView bgDraweeview;

  @BindView(R.id.avatar_draweeview)
  MeMeDraweeView avatarDraweeview;

  @BindView(R.id.name_view)
  TextView nameView;

  @BindView(R.id.call_hint_view)
  TextView callHintView;

  @BindView(R.id.cancel_call_hint_view)
  TextView cancelCallHintView;

  @BindView(R.id.constraint_root)
  ConstraintLayout constraintLayout;

  /**
   * Created in onCreate, so it is null before then; only onPriceConfirmed checks for null, and the
   * click handlers assume it exists.
   */
  private P2PCallPresenter presenter;

  @Override
  protected String[][] getPermissionGroups() {
    // Two parallel rows: permissions in the first and their display labels in the second, matched
    // by index, so RECORD_AUDIO pairs with permission_mic and CAMERA with permission_camera.
    return new String[][] {
      new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
      new String[] {
        getString(R.string.permission_mic),
        getString(R.string.permission_camera),
      }
    };
  }

  @Override
  public void enableNegativeView(boolean enable) {
    // Enabled and clickable are switched together for both buttons, so they always share one
    // state.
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
  public void onPriceConfirmed(int confirmedPrice) {
    super.onPriceConfirmed(confirmedPrice);
    if (presenter != null) {
      // Restarts the call at the confirmed price instead of the getVideoPrice value used in
      // onViewCreated.
      StartCallRequestParams params =
          StartCallRequestParams.videoCall(peer.getUid(), confirmedPrice);
      presenter.startCall(params);
    }
  }

  @OnClick
  void onAcceptClick() {
    setupPermissions();
  }

  @OnClick
  void onCancelClick() {
    P2PCallState.getInstance().setState(4096);
    // An outgoing call is cancelled on the server, while an incoming one is answered with a refuse
    // reply; each shows a different toast.
    if (outgoing) {
      presenter.cancelCall(new CancelCallRequestParams(peer.getUid()));
      stopCallWithExceptionToast(R.string.chat_prompt_callcancel);
    } else {
      presenter.accept(
          AcceptCallRequestParams.refuseCall(peer.getUid()),getActivity());
      stopCallWithExceptionToast(R.string.chat_prompt_refused);
    }
  }

  @OnClick
  void onNotDisturbClick() {
    // Do-not-disturb is sent as an accept-type reply carrying notNotifyCall parameters, then the
    // screen closes with the cancel toast.
    presenter.accept(
        AcceptCallRequestParams.notNotifyCall(peer.getUid()),getActivity());
    stopCallWithExceptionToast(R.string.chat_prompt_callcancel);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new P2PCallPresenter();
    presenter.setRoomType(512);
    presenter.setCallView(this);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_video_call, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDeniedRequiredPermission() {
    super.onDeniedRequiredPermission();
    // A denied permission reaches onCancelClick, which for an incoming call sends a refuse reply.
    onCancelClick();
  }

  @Override
  public void onGrantedRequired() {
    super.onGrantedRequired();
    presenter.accept(
        AcceptCallRequestParams.acceptCall(peer.getUid()),getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ImageLoader avatarLoader = ImageLoader.with(avatarDraweeview);
    // Loads the avatar at a 98 dp target size converted to pixels.
    avatarLoader.targetSize(DisplayUtils.dpToPxDefault(98.0F));
    avatarLoader.load(peer.getAvatar());
    nameView.setText(peer.getNick());
    ConstraintSet helper = new ConstraintSet();
    // Cloning copies the current constraints, so applyTo changes only what the branches below
    // alter.
    helper.clone(constraintLayout);
    if (outgoing) {
      helper.setVisibility(R.id.not_disturb_view, View.GONE);
      helper.setVisibility(R.id.not_disturb_hint_view, View.GONE);
      helper.setVisibility(R.id.accept_call_view, View.GONE);
      helper.setVisibility(R.id.accept_call_hint_view, View.GONE);
      helper.setVisibility(R.id.bg_draweeview, View.GONE);
      // right side of the cancel button to the right side of the parent
      helper.connect(R.id.cancel_call_view, 2, 0, 2);
      cancelCallHintView.setText(getString(R.string.chat_call_cancel));
      callHintView.setText(getString(R.string.chat_call_on));
    } else {
      ImageLoader bgLoader = ImageLoader.with(bgDraweeview);
      // The incoming background is the peer's avatar, sized to the screen's short side and blurred
      // with radius 10.
      bgLoader.targetSize(DisplayUtils.getScreenShortSide());
      bgLoader.blurRadius(10);
      bgLoader.load(peer.getAvatar());
      callHintView.setText(getString(R.string.chat_call_video));
    }
    helper.applyTo(constraintLayout);
    // The call starts only after the layout is applied, and only on the outgoing side; an incoming
    // call waits for the accept button.
    if (outgoing) {
      StartCallRequestParams params =
          StartCallRequestParams.videoCall(peer.getUid(), peer.getVideoPrice());
      presenter.startCall(params);
    }
  }

  @Override
  public void showCastPriceChange(int castPrice) {
    showPriceChangeDialog(castPrice);
  }

  @Override
  public void stopCallWithExceptionToast(int msgId) {
    // Once finish has run, isFinishing is true, so a later stop path (such as onCallCanceled after
    // a cancel click) returns here without a second toast.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (getActivity().isDestroyed()){
      return;
    }
    CustomToast.makeTextFromResource(getContext(), msgId).show();
    stopRingtone();
    getActivity().finish();
  }
}
