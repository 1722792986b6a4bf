/*
 * Shows an incoming PK invitation naming the opponent, with accept and decline buttons that both
 * report the choice to the server. newInstance stores the type, opponent name, uid and stream id
 * as arguments, and onCreate reads them back before the view is built. Type 4 gets its own title
 * and a 30-second countdown that dismisses the invitation when it runs out; other types have no
 * countdown. Each reply ends in dismiss() once the server answers, with a toast when the server
 * rejects it.
 */
package chat.meme.inke.pk.air_pk.matching;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pk.air_pk.AirPkBaseFragment;
import chat.meme.inke.pk.proto.AcceptPKParams;
import chat.meme.inke.pk.proto.AcceptPKResp;

import ludoking.chat.R;

import rx.android.schedulers.AndroidSchedulers;

public class PkInvitationFragment extends AirPkBaseFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private TextView countdownView;
    private CountDownTimer countDownTimer;

    private int pkType;
    private String oppositeName;
    private long oppositeUid;
    private long oppStreamId;

    private void sendAcceptResult(boolean result) {
        // The second argument is 2 for type 4 and 1 for every other type. The opponent's stream id
        // and uid are attached so the server can match the reply to the invitation.
        AcceptPKParams params = new AcceptPKParams(result, pkType == 4 ? 2 : 1);
        params.oppStreamId = oppStreamId;
        params.oppUid = oppositeUid;
        FpnnClient.getInstance().acceptPK(new FpnnSecureRequest<>(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<AcceptPKResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<AcceptPKResp> aRet) {
                        super.onNext(aRet);
                        AcceptPKResp result = aRet.getReturnObject(AcceptPKResp.class);
                        // A missing body or a nonzero code shows the failure toast. The invitation
                        // is dismissed either way.
                        if (result == null || result.code != 0) {
                            Toast.makeText(getContext(), R.string.pk_invitefail, Toast.LENGTH_SHORT).show();
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport error dismisses without a toast.
                        super.onError(throwable);
                        dismiss();
                    }
                });
    }

    public static PkInvitationFragment newInstance(int pkType, String oppositeName,
                                                   long oppositeUid, long oppStreamId) {

        Bundle args = new Bundle();
        args.putInt("pk_type", pkType);
        args.putString("opposite_name", oppositeName);
        args.putLong("opposite_uid", oppositeUid);
        args.putLong("opposite_stream_id", oppStreamId);
        PkInvitationFragment fragment = new PkInvitationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends a decline unless isLifecycleEnded() reports that this fragment's lifecycle has already
     * ended.
     */
    public void declineIfUnanswered() {
        if (!isLifecycleEnded()) {
            sendAcceptResult(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults: type 0, which is not type 4, so no
        // countdown runs.
        if (args != null) {
            this.pkType = args.getInt("pk_type");
            this.oppositeName = args.getString("opposite_name");
            this.oppositeUid = args.getLong("opposite_uid");
            this.oppStreamId = args.getLong("opposite_stream_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_pk_invitation, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideContainer();
        // Cancelling here stops onFinish from calling dismiss() on a view that has already been
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.invitation_slide_title_tv);
        messageView = (TextView) view.findViewById(R.id.invitation_slide_msg_tv);
        countdownView = (TextView) view.findViewById(R.id.invitation_slide_countdown);
        view.findViewById(R.id.invitation_slide_accept).setOnClickListener(this);
        view.findViewById(R.id.invitation_slide_cancel).setOnClickListener(this);

        titleView.setText(pkType == 4 ? R.string.non_screem_pk_button : R.string.pk_friends);
        messageView.setText(getString(R.string.non_screem_pk_matching_invite, oppositeName));

        if (pkType == 4) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The timer ticks every 500 ms but shows whole seconds, so 29,500 ms left shows "29s".
            // Running out only dismisses the invitation and sends no reply.
            countDownTimer = new CountDownTimer(30000, 500) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownView.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitation_slide_accept:
                sendAcceptResult(true);
                break;
            case R.id.invitation_slide_cancel:
                sendAcceptResult(false);
                break;
            default:
                break;
        }
    }
}
