/*
 * Sends a poke from an audience member to a performer through the Fpnn service and handles success
 * on the main thread. pokePerformer records the poke, sets the request's source flag from whether
 * a live group is joined, and subscribes. On success it may save the poked uid and toggle a
 * switch, refreshes user info, notifies the view listener, optionally sends an IM reply through
 * sendPokeReply, and inside a live group asks to join link mic.
 */
package chat.meme.inke.poke;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.event.JoinLinkMicEvent;
import chat.meme.inke.event.ToggleSwitchEvent;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.im.ImMessageSender;
import chat.meme.inke.im.mdouleImpl.PokeAttachment;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.FpnnService;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.NetRequestRecord;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.poke.proto.CPlusCommonParams;
import chat.meme.inke.utils.CustomClickableSpan.ClickableInterface;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PokeAudiencePresenter extends BaseLifecyclePresenter implements IPokePresenter {

    /**
     * Holds only the most recent request; each pokePerformer call replaces it, so onDestroy
     * cancels just that one.
     */
    private SimpleSubscriber<Object> subscriber;
    private OnViewCallBackListener viewCallBackListener;
    /**
     * The success callback reads this field rather than its argument, so it sees whichever bean
     * the latest pokePerformer call stored.
     */
    private PokeBean pokeBean;

    public PokeAudiencePresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    /**
     * Once unsubscribed, the success steps no longer run for that request, so no listener callback
     * or reply follows teardown.
     */
    @Override
    public void onDestroy() {
        cancelSubscription();
    }

    private void cancelSubscription() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    @Override
    public void pokePerformer(CPlusCommonParams pokeParams, int callbackId, PokeBean pokeBean) {
        this.pokeBean = pokeBean;

        pokeParams.fromMsg = pokeBean.getFromMsg();
        // fromMsg becomes 0 when a positive live group id is set and 1 otherwise; for example,
        // group id 0 sends 1.
        if (RtmConnectionManager.getGroupId() > 0L) {
            pokeParams.fromMsg = 0;
        } else {
            pokeParams.fromMsg = 1;
        }

        FpnnService fpnnService = FpnnClient.getInstance();
        // With no service the call returns before any request, so the view listener gets no
        // callback at all.
        if (fpnnService == null) {
            return;
        }
        // Errors are only logged here and never reach the view listener.
        subscriber = new SimpleSubscriber<Object>(null) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                timber.log.Timber.e("PokeAudiencePresenter onError: [RtmHandler] " + " pokePerformer" + e.getMessage());
            }

            @Override
            public void onNext(Object pokeResponse) {
                super.onNext(pokeResponse);
                timber.log.Timber.e("PokeAudiencePresenter onNext: [RtmHandler] " + " pokePerformer");

                // For pokeType 3, stores the poked uid under the current user's uid as key, so
                // user 10 poking 20 saves "20" under "10", then posts a switch-on event.
                if (pokeParams.pokeType == 3) {
                    PrefsManager.getInstance().putString("" + PersonalInfoHandler.getCachedUserInfo().getUid(), "" + pokeParams.uid);
                    EventBus.getDefault().post(new ToggleSwitchEvent(true));
                }

                PersonalInfoHandler.fetchUserInfo();

                if (viewCallBackListener != null) {
                    viewCallBackListener.onCallBackSuccess(callbackId);
                }
                // The reply is sent only when this preference is true; it defaults to false.
                boolean isSendMsg = PrefsManager.getInstance().getBoolean("IS_SEND_POKE_MSG", false);
                if (isSendMsg) {
                    sendPokeReply(PokeAudiencePresenter.this.pokeBean, pokeParams.pokeType);
                }
                if (RtmConnectionManager.getGroupId() > 0L) {
                    EventBus.getDefault().post(new JoinLinkMicEvent(RtmConnectionManager.getGroupId(), PokeAudiencePresenter.this.pokeBean.getPerformUid()));
                }
            }
        };
        // The call runs on the io scheduler and its result is delivered on the Android main
        // thread.
        subscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("pokePerformer"));
        fpnnService.pokePerformer(new FpnnSecureRequest<>(pokeParams))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds a P2P custom IM message addressed to the performer. The bean's pokeType is
     * overwritten first and is also written to the JSON payload. The text depends on the type: 3
     * uses the passionate pokeback string, 2 the pokeback string with the user's nickname, and any
     * other type leaves it empty.
     */
    private void sendPokeReply(PokeBean pokeBean, int pokeType) {
        pokeBean.setPokeType(pokeType);
        UserInfoExt infoExt = new UserInfoExt();
        infoExt.uid = pokeBean.getPerformUid();
        infoExt.nickName = pokeBean.getPokedNick();
        infoExt.level = pokeBean.getLevel();
        infoExt.userRole = pokeBean.getUserRole();
        infoExt.noble = pokeBean.getNoble();
        UserInfoCompat userInfoCompat = new UserInfoCompat(infoExt);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", pokeBean.getAction());
            jsonObject.put("pokeType", pokeType);
            jsonObject.put("performUid", pokeBean.getPerformUid());
            jsonObject.put("pokedUid", pokeBean.getPokedUid());
            jsonObject.put("pokedNick", pokeBean.getPokedNick());
            jsonObject.put("pokeId", pokeBean.getPokeId());
            jsonObject.put("pokeDiamond", pokeBean.getPokeDiamond());
            jsonObject.put("level", pokeBean.getLevel());
            jsonObject.put("userRole", pokeBean.getUserRole());
            jsonObject.put("noble", pokeBean.getNoble());
            jsonObject.put("streamId", pokeBean.getStreamId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String message = "";
        if (pokeType == 3) {
            message = StreamingApplication.getInstance().getString(R.string.poke_pokeback_passionate, "");
        } else if (pokeType == 2) {
            message = StreamingApplication.getInstance().getString(R.string.poke_pokeback, PersonalInfoHandler.getUserInfo().getNickName());
        }

        PokeAttachment attachment = new PokeAttachment(jsonObject.toString(), 4);

        IMMessage chatMessage = MessageBuilder.createCustomMessage(String.valueOf(pokeBean.getPerformUid()), SessionTypeEnum.P2P, message, attachment);
        ImMessageSender imMessageSender = new ImMessageSender(userInfoCompat);
        imMessageSender.sendPokeMessage(chatMessage, this.pokeBean.getPokeId());
    }

    @Override
    public void setOnViewCallBackListener(OnViewCallBackListener listener) {
        this.viewCallBackListener = listener;
    }

    @Override
    public void setClickableInterface(ClickableInterface clickableInterface) {

    }

}
