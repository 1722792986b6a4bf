/*
 * Handles the confirm button of the unbind dialog. It sends an unbind request for one platform
 * type, running it on the IO scheduler and delivering the reply on the main thread.
 * UnbindSubscriber then reads this listener's manager and type to report the outcome.
 */
package chat.meme.inke.bind;

import android.content.DialogInterface;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bind.bean.AccountUnBindReq;
import chat.meme.inke.network.FpnnClient;

class UnbindClickListener implements DialogInterface.OnClickListener {
    /**
     * Read by UnbindSubscriber to deliver the result.
     */
    final AccountBindManager manager;
    final BindDataFactory.BindType type;

    UnbindClickListener(AccountBindManager manager, BindDataFactory.BindType type) {
        this.manager = manager;
        this.type = type;
    }

    public void onClick(DialogInterface dialog, int which) {
        AccountUnBindReq req = new AccountUnBindReq(type.value);
        FpnnClient.getInstance().accountUnBind(new FpnnSecureRequest<>(req))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UnbindSubscriber(this, null));
    }
}
