/*
 * Checks and sends a room-wide announcement message, then reports the result to a lifecycle-bound
 * view. sendAnnouncement rejects empty or over-long text with a toast and replaces sensitive words
 * before sending. It then dispatches the request through GiftRequestDispatcher and keeps the
 * Subscription so onDestroy can cancel it. The boolean return only says whether a request was
 * sent; the outcome arrives later through onBusinessSuccess or onBusinessFailed.
 */
package chat.meme.inke.prop;

import android.content.Context;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.prop.model.SendPropMsgReq;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import rx.Subscription;

public class PropPresenter extends BaseLifecyclePresenter {

    private final BaseContract.BaseLifecycleView<Void> view;
    private Subscription subscription;

    public PropPresenter(BaseContract.BaseLifecycleView<Void> view) {
        super(view.getLifecycle());
        this.view = view;
    }


    public boolean sendAnnouncement(Context context, long roomId, long receive, String message) {
        boolean containsChinese = CommonUtils.containsCjk(message);
        // The length counts UTF-16 chars. A message containing any CJK character is limited to 30,
        // and other text to 60, so a 45-char English message passes but the same length with one
        // Chinese character is rejected.
        int wordsCount = message.length();

        if (wordsCount == 0) {
            CustomToast.makeTextFromResource(context, R.string.announce_empty).show();
            return false;
        }

        if (containsChinese) {
            if (wordsCount > 30) {
                CustomToast
                        .makeShortText(
                                context,
                                context.getResources()
                                        .getString(R.string.announce_wordslimit, 30))
                        .show();
                return false;
            }
        } else {
            if (wordsCount > 60) {
                CustomToast
                        .makeShortText(
                                context,
                                context.getResources()
                                        .getString(R.string.announce_wordslimit, 60))
                        .show();
                return false;
            }
        }
        // The replaced text is what gets sent, while the length checks above used the original
        // message.
        String replace = SensiWordManager.getInstance().replaceSensiWords(message);
        // Only the latest request's subscription is kept, and that is the one onDestroy cancels.
        subscription = GiftRequestDispatcher.getInstance()
                .sendFullRoomSpeaker2(
                        new SendPropMsgReq(roomId, receive, replace),
                        new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                            @Override
                            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                                super.onNext(response);
                                CodeFpnnResponse codeResponse = response.getReturnObject(CodeFpnnResponse.class);
                                // Only a retCode of 0 counts as success; any other code is
                                // reported as a failure, with null payloads because the view is
                                // typed Void.
                                boolean isOk = codeResponse.getRetCode() == 0;
                                if (isOk) {
                                    view.onBusinessSuccess(null);
                                } else {
                                    view.onBusinessFailed(null);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Transport errors are reported to the view the same way as a
                                // non-zero retCode.
                                view.onBusinessFailed(null);
                            }
                        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing on destroy stops a late response from calling back into a destroyed view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
