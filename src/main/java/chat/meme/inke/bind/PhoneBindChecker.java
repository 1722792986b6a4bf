/*
 * Asks the server whether the logged-in user, identified by the session uid, already has a phone
 * number bound. A reply code of 0 opens the phone-binding screen. Any other code shows the
 * already-bound message instead. A null context returns before any request is sent.
 */
package chat.meme.inke.bind;

import android.content.Context;

import chat.meme.inke.bean.request.PhoneBindStateRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bind.bean.BindPhoneStateRes;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class PhoneBindChecker {
    public void checkPhoneBound(Context context){
        if(context == null){
            return;
        }

        FpnnClient.bindPhoneState(new PhoneBindStateRequest(LoginSessionManager.getUid()),
                new SimpleSubscriber<ObjectReturn<BindPhoneStateRes>>(null){
            @Override
            public void onNext(ObjectReturn<BindPhoneStateRes> bindPhoneStateReq) {
                if(bindPhoneStateReq.getReturnObject(BindPhoneStateRes.class).code == 0){
                    PhoneBindActivity.startPhoneBind(context, 0);
                } else {
                    CustomToast.makeText(context, context.getString(R.string.bind_bound),
                            0).show();
                }
            }
        });
    }
}
