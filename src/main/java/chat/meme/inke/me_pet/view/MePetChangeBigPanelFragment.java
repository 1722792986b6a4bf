/*
 * Shows a bottom-sheet panel where the user picks a quantity of one item and buys it through the
 * pet presenter. Price and dress id are read from the fragment arguments in onAttach, the views
 * are bound in onViewCreated, and the add and subtract handlers change count and then refresh the
 * subtract button and total through updateCountAndPrice. Tapping buy checks connectivity and the
 * stored balance against price times count before sending the request. The button is disabled
 * while the request runs and re-enabled in either callback, and a successful purchase posts two
 * EventBus events and logs an analytics event.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.EnabledStateEvent;
import chat.meme.inke.event.TextTypeEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.me_pet.model.MePetToolBuyModel;
import chat.meme.inke.me_pet.model.MePetToolBuyResp;
import chat.meme.inke.me_pet.presenter.IMePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetPresenter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class MePetChangeBigPanelFragment extends BaseBottomSheet implements View.OnClickListener {

    @BindView(R.id.mepet_change_price_view)
    TextView priceView;
    @BindView(R.id.mepet_change_count_view)
    TextView countView;
    @BindView(R.id.me_pet_dialog_action_view)
    TextView onBuyView;
    @BindView(R.id.mepet_change_sub_button)
    ImageView subButtonView;
    @BindView(R.id.me_pet_dialog_title_view)
    TextView titleView;
    private DialogInterface.OnDismissListener dismissListener;
    private int price;
    private int dressId;
    /**
     * Count starts at 1 and the subtract handler never lowers it below 1, so the total is always
     * at least one unit price.
     */
    private int count = 1;
    private IMePetPresenter presenter;

    public MePetChangeBigPanelFragment() {
        // The presenter is built in the constructor with the fragment's lifecycle, before any
        // arguments or views exist.
        presenter = new MePetPresenter(getLifecycle());
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }

    /**
     * Subtract is enabled only above 1, and the shown total is price times count; for example,
     * price 30 and count 3 displays formatInt(90).
     */
    private void updateCountAndPrice() {
        subButtonView.setEnabled(count > 1);
        priceView.setText(CommonUtils.formatInt(price * count));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_big_mepet_panel, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced directly; a missing key reads as 0.
        price = getArguments().getInt("price");
        dressId = getArguments().getInt("dressId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        titleView.setText(R.string.mepet_bigger_items);
        onBuyView.setText(R.string.mepet_bigger_button_buy);
        onBuyView.setBackgroundResource(R.drawable.mepet_btn_bg_pink);
        priceView.setText(CommonUtils.formatInt(price));
        // Buy clicks reach onClick through ClickThrottleListener rather than directly.
        onBuyView.setOnClickListener(new ClickThrottleListener(this));
        // Applies the starting state: with count 1 the subtract button is disabled and the total
        // equals the unit price.
        updateCountAndPrice();
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        // The sheet cannot be swiped away, so it closes only through other dismissal paths.
        behavior.setHideable(false);
        try {
            // Peek height is 25.8% of the screen height, less 25dp when a navigation bar is
            // present; for example, 2000 px with no bar gives 516 px.
            int screenHeight = DisplayUtils.getScreenDimension(false);
            if (DisplayUtils.hasNavigationBar(getResources())) {
                screenHeight = screenHeight - DisplayUtils.dpToPxDefault(25.0F);
            }
            //偷梁换柱，修改PeekHeight
            int peekHeight = (int) (screenHeight * 0.258f);
            behavior.setPeekHeight(peekHeight);
            // The value the behavior actually stored is read back and used as the view's height,
            // so the sheet and the view share one size.
            peekHeight = behavior.getPeekHeight();
            View view = getView();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.me_pet_dialog_action_view) {
            // When offline, a toast is shown and no request is sent.
            if (!NetworkUtils.isNetworkConnected()) {
                new CustomToast(StreamingApplication.getInstance(),
                        StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
                return;
            }
            // A balance below the total opens the account screen and logs "pet_charge" instead of
            // buying.
            if (PersonalInfoHandler.getUserInfo().getBalance() < price * count) {
                IntentUtil.startAccount(getContext(), true, 0);
                AnalyticsTracker.traceEventDetailed("pet_charge", 0L, 0L, "", "", 0L, "");
                return;
            }
            // Disabling the button blocks a second purchase until one of the two callbacks
            // re-enables it.
            onBuyView.setEnabled(false);
            MePetToolBuyModel model = new MePetToolBuyModel(dressId, count);
            presenter.doBuyTool(model, new IMePetPresenter.MePetViewCallBackListener() {
                @Override
                public void callBackToolBuy(MePetToolBuyResp toolBuyResp) {
                    onBuyView.setEnabled(true);
                    // A null response only re-enables the button, with no message.
                    if (toolBuyResp == null) return;
                    // Code 600017 follows the same path as the local balance check, 600022 shows
                    // the failure toast, and 0 is success; any other code shows nothing.
                    if (toolBuyResp.code == 600017) {
                        IntentUtil.startAccount(getContext(), true, 0);
                        AnalyticsTracker.traceEventDetailed("pet_charge", 0L, 0L, "", "", 0L, "");
                    } else if (toolBuyResp.code == 600022) {
                        CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT).show();
                    } else if (toolBuyResp.code == 0) {
                        CustomToast.makeText(getContext(), R.string.mepet_purchase_successful, Toast.LENGTH_SHORT).show();
                        // On success, a text event with the value 10000 and an
                        // EnabledStateEvent(false) are posted for whatever subscribes to them.
                        EventBus.getDefault().post(new TextTypeEvent(getResources().getString(R.string.mepet_bigger_buy_toast),10000));
                        EventBus.getDefault().post(new EnabledStateEvent(false));
                        AnalyticsTracker.traceEventDetailed("pet_magnifier_buy", 0L, 0L, "", "", 0L, "");
                    }
                }

                @Override
                public void callBackError(int requestType) {
                    // A request error also re-enables the button so the user can retry.
                    onBuyView.setEnabled(true);
                    CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.mepet_change_add_button)
    public void onAddButtonClick() {
        // Pre-increment makes the shown number the new count; there is no upper limit.
        countView.setText(String.valueOf(++count));
        updateCountAndPrice();
    }

    @OnClick(R.id.mepet_change_sub_button)
    public void onSubButtonClick() {
        // This guard matches the disabled subtract button, so count never falls below 1.
        if (count == 1) {
            return;
        }
        countView.setText(String.valueOf(--count));
        updateCountAndPrice();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismissal is forwarded only when a listener has been set.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
