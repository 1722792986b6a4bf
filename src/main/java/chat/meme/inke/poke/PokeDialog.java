/*
 * Shows a dialog in which the user pokes back either for free or by paying diamonds, and sends the
 * chosen poke through the presenter. The PokeBean arrives in the arguments under "data". initViews
 * reads it, wires the close button, the two option views and the poke button, and loads the
 * portrait and gift image. Tapping an option sets selectedPokeType and the bean's poke type, and
 * the poke button passes that choice to performPoke. The dialog registers on EventBus in initData
 * and unregisters in dismiss or onDestroyView. It closes itself on presenter success, on a
 * LeaveEvent, or on a TotalCountEvent of -1 or 1.
 */
package chat.meme.inke.poke;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.event.RefreshEvent;
import chat.meme.inke.event.ToggleSwitchEvent;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.poke.proto.CPlusCommonParams;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PokeDialog extends BaseDialogFragment implements View.OnClickListener, IPokePresenter.OnViewCallBackListener {

    @BindView(R.id.close)
    ImageButton mClose;
    @BindView(R.id.btn_poke)
    Button mPokeBtn;
    @BindView(R.id.icon_head)
    MeMeDraweeView mHead;

    @BindView(R.id.poke_free)
    View mFreeView;
    @BindView(R.id.poke_money)
    View mMoneyView;
    @BindView(R.id.item_bg_free)
    ImageView mImageViewFree;
    @BindView(R.id.item_bg_money)
    ImageView mImageViewMoney;
    @BindView(R.id.item_icon_money)
    MeMeDraweeView mMeMeDraweeViewMoney;
    @BindView(R.id.poke_free_desc)
    TextView mTextViewFree;
    @BindView(R.id.poke_money_desc)
    TextView mTextViewMoney;
    @BindView(R.id.poke_coin_tv)
    TextView mPokeCoinText;
    @BindView(R.id.poke_coin_iv)
    ImageView mPokeCoinIview;
    /**
     * Created together with the fragment and bound to its lifecycle; its results come back through
     * onCallBackSuccess and onCallError once initViews sets this dialog as the listener.
     */
    private final IPokePresenter presenter = new PokeAudiencePresenter(getLifecycle());

    // 0: free poke-back, 1: paid poke-back
    int selectedPokeType = 1;

    /**
     * Filled from the "data" argument in initViews and stays null if that argument is absent; both
     * performPoke and onClick read it.
     */
    protected PokeBean pokeBean;

    /**
     * Called only from the close button, before the dialog is dismissed.
     */
    public OnCloseLsn onCloseListener;

    /**
     * Maps the UI choice to the wire poke type: 0 becomes 2 (free) and 1 becomes 3 (paid), written
     * to both the params and the bean; any other value sends nothing.
     */
    private void performPoke(int pokeType) {
        // A non-zero current group id overrides the bean's stream id, so the bean stays consistent
        // with the params sent below.
        if (RtmConnectionManager.getGroupId() > 0) {
            pokeBean.setStreamId(RtmConnectionManager.getGroupId());
        }
        CPlusCommonParams commonParams = new CPlusCommonParams(pokeBean.getPerformUid());
        commonParams.pokeId = "" + pokeBean.getPokeId();
        commonParams.streamId = RtmConnectionManager.getGroupId();
        // Falls back to the bean's own stream id when there is no group; for example, group id 0
        // and bean stream 55 send streamId 55.
        if (RtmConnectionManager.getGroupId() == 0) {
            commonParams.streamId = pokeBean.getStreamId();
        }
        if (pokeType == 0) { // 表示免费回调
            commonParams.pokeType = 2;
            pokeBean.setPokeType(2);

            long targetUid;
            // A current uid of 0 means none is set, so the performer's uid from the bean is used
            // as the follow target.
            if (RtmConnectionManager.getCurrentUid() == 0) {
                targetUid = pokeBean.getPerformUid();
            } else {
                targetUid = RtmConnectionManager.getCurrentUid();
            }
            // For an unfollowed target, the follow request is started and the poke is sent right
            // away without waiting for it; the refresh, id and time-flag events are posted only if
            // the follow succeeds.
            if (!PersonalInfoHandler.isFollowed(targetUid)) {
                PersonalInfoHandler.followByParams(new FollowParams(targetUid, 1),
                        new PersonalInfoHandler.FollowListener() {
                            @Override
                            public void onActionResult(FollowAnimView result, boolean success) {
                                if (success) {
                                    EventBus.getDefault().post(new RefreshEvent());
                                    EventBus.getDefault().post(new ImReflectionUtils.IdHolder(targetUid));
                                    EventBus.getDefault().post(new TimeFlagEvent(targetUid, true));
                                }
                            }
                        });
                presenter.pokePerformer(commonParams, pokeType, pokeBean);
            } else {
                presenter.pokePerformer(commonParams, pokeType, pokeBean);
            }
            // Posted after every free poke attempt, whether or not a follow was needed.
            EventBus.getDefault().post(new ToggleSwitchEvent(false));
        } else if (pokeType == 1) { //收费回调 -- > 买戳钻, 充钱
            commonParams.pokeType = 3; // 收费
            pokeBean.setPokeType(3);
            // Compares against the price shown in mPokeCoinText. With a balance of 5 and a price
            // of 10, the charge flow opens and no poke is sent; an equal balance goes ahead.
            if (PersonalInfoHandler.getUserInfo().getBalance() < pokeBean.getPokeDiamond()) { //余额不足
                requestChargeProduct();
                PayManager.checkPayDataFromCoinList();
            } else {
                // isPotentials is copied only on the paid path; free pokes leave it at its
                // default.
                commonParams.isPotentials = pokeBean.getIsPotentials();
                presenter.pokePerformer(commonParams, pokeType, pokeBean);
            }
        }
    }

    /**
     * Fetches the product list and opens PokeChargeDialogActivity with it and the current bean. A
     * null response, a non-zero code or a missing body leaves the user on this dialog with nothing
     * shown.
     */
    private void requestChargeProduct() {
        FunbankClient.getProduction(new SimpleSubscriber<GetProductResponse>(getActivity()) {
            @Override
            public void onNext(GetProductResponse getProductResponse) {
                super.onNext(getProductResponse);
                if (getProductResponse == null || (getProductResponse.code != 0L)) {
                    return;
                }
                GetProductResponse.GetProductBody body = getProductResponse.body;
                if (body != null) {
                    PokeChargeDialogActivity.start(PokeDialog.this.getActivity(), body, pokeBean, 0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Stores the bean under the "data" key, which initViews reads back; use this instead of the
     * bare constructor so the arguments are set.
     */
    public static PokeDialog newInstance(PokeBean bean) {
        Bundle bundle = new Bundle();
        PokeDialog fragment = new PokeDialog();
        bundle.putParcelable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_poke_audience_view;
    }

    @Override
    protected int getMaskColor() {
        // Fully transparent mask, so nothing behind the dialog is dimmed.
        return Color.parseColor("#00000000");
    }

    /**
     * Tears down the presenter before the dialog closes, then unregisters from EventBus. Any
     * exception is caught and printed, so callers never see dismiss throw.
     */
    @Override
    public void dismiss() {
        try {
            if (presenter != null) {
                presenter.onDestroy();
            }
            super.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        // Resets the bean to type 3 so that it matches the default selection of 1 (paid) before
        // any option is tapped.
        if (args != null && args.getParcelable("data") != null) {
            pokeBean = args.getParcelable("data");
            pokeBean.setPokeType(3);
        }
        // Closing notifies both listeners, resets the switch through ToggleSwitchEvent(false),
        // dismisses the dialog and then logs the tap.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                EventBus.getDefault().post(new ToggleSwitchEvent(false));
                dismiss();
                AnalyticsTracker.traceEventDetailed("poke_close_button", 0L, 0L, "", "", 0L, "");

            }
        });
        mFreeView.setOnClickListener(this);
        mMoneyView.setOnClickListener(this);
        // The poke button reads selectedPokeType at click time, so it always sends whichever
        // option was tapped last.
        mPokeBtn.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performPoke(selectedPokeType);
            }
        }));
        presenter.setOnViewCallBackListener(this);
        ImageLoader.with(mHead).load(PersonalInfoHandler.getUserInfo().getUserPortraitUrl());
        ImageLoader.with(mMeMeDraweeViewMoney).load(BodyResourceManager.getInstance().getImageValue("gift_chuo"));
        // Shows the diamond price of a paid poke; skipped when the bean or the view is missing.
        if (mPokeCoinText != null && pokeBean != null) {
            mPokeCoinText.setText(pokeBean.getPokeDiamond() + "");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard keeps a repeated initData from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onContentAdded() {
        // Outside taps must not close the dialog; only the close button or the events below do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCallBackSuccess(int sendType) {
        timber.log.Timber.e("用户回戳成功");
        dismiss();
    }

    @Override
    public void onCallError(long errorCode) {

    }

    /**
     * Ignored unless the dialog is actually showing, so a dialog that is already gone is not
     * dismissed again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent event) {
        if (this.getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    /**
     * Highlights the tapped option at full colour and dims the other to the same colour at alpha
     * 0x66. It also records the choice in both selectedPokeType and the bean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poke_free:
                mImageViewFree.setVisibility(View.VISIBLE);
                mImageViewMoney.setVisibility(View.INVISIBLE);
                mTextViewFree.setTextColor(Color.parseColor("#ff1e76"));
                mTextViewMoney.setTextColor(Color.parseColor("#66ff1e76"));
                selectedPokeType = 0;
                long targetUid;
                if (RtmConnectionManager.getCurrentUid() == 0) {
                    targetUid = pokeBean.getPerformUid();
                } else {
                    targetUid = RtmConnectionManager.getCurrentUid();
                }

                // The label matches performPoke, which follows the target before a free poke when
                // they are not yet followed.
                if (PersonalInfoHandler.isFollowed(targetUid)) {
                    mPokeBtn.setText(getString(R.string.poke_pop_pokeback));
                } else {
                    mPokeBtn.setText(getString(R.string.poke_pop_followpokeback));
                }
                pokeBean.setPokeType(2);
                AnalyticsTracker.traceEventDetailed("poke_gift_free_button", 0L, 0L, "", "", 0L, "");
                break;
            case R.id.poke_money:
                mImageViewFree.setVisibility(View.INVISIBLE);
                mImageViewMoney.setVisibility(View.VISIBLE);
                mTextViewFree.setTextColor(Color.parseColor("#66ff1e76"));
                mTextViewMoney.setTextColor(Color.parseColor("#ff1e76"));
                selectedPokeType = 1;
                mPokeBtn.setText(getString(R.string.poke_pop_pokeback));
                pokeBean.setPokeType(3);
                AnalyticsTracker.traceEventDetailed("poke_girt_pay_button", 0L, 0L, "", "", 0L, "");
                break;
            default:
                break;
        }
    }


    /**
     * Callback for the close button, set through onCloseListener.
     */
    interface OnCloseLsn {
        void onClose();
    }

    /**
     * Releases the close listener and the EventBus registration when the view goes away; dismiss
     * may already have unregistered, hence the check.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mClose != null) {
            mClose.setOnClickListener(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * A count of -1 or 1 closes the dialog, 2 shows an exchange-failed toast, and every other
     * count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalCountEvent event) {
        switch (event.count){
            case -1:
            case 1:
                dismiss();
                break;
            case 2:
                CustomToast.makeText(getContext(),R.string.game_exchange_failed,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
