/*
 * Fetches data for the recharge page and hands it to the IMCoinView given at construction. The
 * account info comes from ConfigClient, and the product list comes from FunbankClient. Each
 * callback checks isDestroy from BaseLifecyclePresenter before it touches the view.
 */
package chat.meme.inke.pay.present;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.pay.ui.iView.IMCoinView;
import chat.meme.inke.utils.CommonUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import zendesk.support.guide.HelpCenterActivity;

/**
 * Loads the balance and the coin products for the recharge page, and opens the help centre.
 * Results that arrive after the page's lifecycle has ended are dropped.
 */
public class MCoinPresent extends BaseLifecyclePresenter {

    /**
     * Receives every result; callbacks reach it only while isDestroy is false.
     */
    private final IMCoinView view;

    public MCoinPresent(IMCoinView view, Lifecycle lifecycle) {
        super(lifecycle);
        this.view = view;
    }

    public void loadAccountInfo() {
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the view can be updated directly in the callback.
        ConfigClient.getInstance().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AccountInfo>("getAccountInfo") {
                    @Override
                    public void onResponseSucceed(AccountInfo data) {
                        super.onResponseSucceed(data);
                        // A null body is dropped as well, so the view never receives a null
                        // AccountInfo.
                        if (isDestroy() || data == null) {
                            return;
                        }
                        view.callbackAccountInfo(data);
                    }
                });
    }

    /**
     * Only a reply with code 0 reaches the page.
     */
    public void loadProducts() {
        FunbankClient.getProduction(new SimpleSubscriber<GetProductResponse>(null) {
            @Override
            public void onNext(GetProductResponse response) {
                super.onNext(response);
                // A null response is dropped before response.code is read, so no exception reaches
                // the subscriber.
                if (isDestroy() || response == null || response.code != 0) {
                    return;
                }
                view.onGotData(response.body);
            }
        });
    }

    public void openFaq(Activity activity) {
        // Without an activity there is nothing to show the help centre on.
        if (activity == null) {
            return;
        }
        try {
            // The Zendesk identity is set before the help centre opens; an exception from either
            // call is printed and swallowed, so the FAQ simply stays closed.
            CommonUtils.setZendeskIdentity();
            HelpCenterActivity.builder().show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
