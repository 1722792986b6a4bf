/*
 * Shows a top-anchored gift bag popup whose look and behaviour depend on an integer code. Code 1
 * uses green assets, runs a live countdown and fetches its own data through the presenter, while
 * codes 2 and 3 use yellow assets and show the data passed in. Callers use showWithInfo or
 * showForType: updateData copies a GiftBagInfoResponse into the views, then updateAmout resolves a
 * localized price and showPrizes builds one tile per prize. The dialog registers with EventBus
 * when built and unregisters in dismiss. A pay click disables the pay button until a
 * TotalCountEvent either closes the dialog or re-enables the button.
 */
package chat.meme.inke.operate_activity.gift_bag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.event.RoomNameEvent;
import chat.meme.inke.event.SelectedIndexEvent;
import chat.meme.inke.event.FlagUpdateEvent;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.room_view.new_giftbag.GiftBagPresenterImpl;
import chat.meme.inke.operate_activity.room_view.new_giftbag.IGiftBagPresenter;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagInfoResponse;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.simple_pay.PaymentFinder;
import chat.meme.inke.pay.simple_pay.SimpleProductInfo;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼包弹层
 */
public class GiftBagDialog2 extends Dialog implements View.OnClickListener, IGiftBagPresenter.OnViewCallBackListener {

    /**
     * Created on the thread that constructs the dialog and bound to its looper; it drives
     * CountdownTask, and its pending posts are dropped in updateData and dismiss.
     */
    private Handler handler = new Handler();

    View parentView;
    ImageButton closeButton;
    ImageButton helpButton;
    ImageView topIconView;
    ImageView backgroundView;
    TextView titleView;
    TextView message1View;
    TextView message2View;
    TextView noticeView;
    View countdownView;
    TextView countdownTimeView;
    View giftBagView;
    TextView payView;

    LinearLayout topContainer;
    LinearLayout prizeContainer;
    View helpContainer;

    TextView helpTitleView;
    TextView helpContentView;

    /**
     * Consulted only for code 2: the first close click turns it off and asks for confirmation, so
     * any later close click dismisses directly, even after the user picked No.
     */
    boolean confirmBeforeClose = true;
    /**
     * Display code set by showForType and showWithInfo; 1, 2 and 3 choose assets, countdown (1),
     * close confirmation (2) and the leave report (3). Other values get no type-specific assets.
     */
    int codeReveived;
    /**
     * Last response passed to updateData; the pay click and the leave report read it, and both do
     * nothing while it is null.
     */
    GiftBagInfoResponse giftBagInfo;

    /**
     * Fetches and submits data for code 1 and is destroyed in dismiss; its results come back
     * through onCallBackGiftBag and onCallError.
     */
    IGiftBagPresenter presenter = new GiftBagPresenterImpl();

    /**
     * True while the help panel replaces the gift bag view; onClick flips it.
     */
    boolean isShowingHelpContent = false;

    /**
     * Builds the window and binds every view at once, so all view fields are set before any show
     * call.
     */
    public GiftBagDialog2(Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    /**
     * Caches the views of the inflated layout and wires clicks; this must run before any data or
     * type update touches the fields.
     */
    private void bindViews(View rootView) {
        parentView = rootView.findViewById(R.id.gift_bag_parent_view);
        helpButton = (ImageButton)rootView.findViewById(R.id.gift_bag_help_view);
        closeButton = (ImageButton)rootView.findViewById(R.id.gift_bag_close_view);
        topIconView = (ImageView)rootView.findViewById(R.id.gift_bag_top_icon);
        titleView = (TextView)rootView.findViewById(R.id.gift_bag_title_view);
        backgroundView = (ImageView)rootView.findViewById(R.id.gift_bag_background_view);
        topContainer = (LinearLayout)rootView.findViewById(R.id.gift_bag_top_container);
        message1View = (TextView)rootView.findViewById(R.id.item_gift_bag_message1_view);
        message2View = (TextView)rootView.findViewById(R.id.item_gift_bag_message2_view);
        prizeContainer = (LinearLayout)rootView.findViewById(R.id.gift_bag_prize_container);
        noticeView = (TextView)rootView.findViewById(R.id.gift_bag_notice_view);
        payView = (TextView)rootView.findViewById(R.id.gift_bag_pay_view);
        countdownView = rootView.findViewById(R.id.item_gift_bag_countdown_time_view);
        countdownTimeView = (TextView)rootView.findViewById(R.id.item_gift_bag_countdown_time_tv);

        helpTitleView = (TextView)rootView.findViewById(R.id.gift_bag_help_title_view);
        helpContentView = (TextView)rootView.findViewById(R.id.gift_bag_help_content_view);

        giftBagView = rootView.findViewById(R.id.gift_bag_view);
        helpContainer = rootView.findViewById(R.id.gift_bag_help_container);

        // Each clickable view gets its own ClickThrottleListener wrapping this dialog, so all
        // three clicks end up in onClick.
        helpButton.setOnClickListener(new ClickThrottleListener(this));
        closeButton.setOnClickListener(new ClickThrottleListener(this));
        payView.setOnClickListener(new ClickThrottleListener(this));

        // 总的宽度
        int totalWidth = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(30) * 2;
        // Leaves 30dp on each side of the screen's short side, matching the window width set in
        // initDialog; e.g. a 360dp short side yields a 300dp wide popup.
        parentView.getLayoutParams().width = totalWidth;
    }

    private void initDialog() {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Same width as the root view in bindViews; the popup dims the screen behind it to 60%
            // and sits at the top, centered horizontally.
            lp.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(30) * 2;
            lp.dimAmount = 0.6f;
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dialog_gift_bag_view, null, false);
            setContentView(view);
            bindViews(view);
            // Touches outside do not close the popup; it closes only through the close button, the
            // back key, or code paths that call dismiss.
            setCanceledOnTouchOutside(false);

            // Guarded because EventBus throws when the same subscriber registers twice; dismiss
            // performs the matching unregister.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isUserInRoom() {
        // Treats the user as in a room when the logged-in uid equals the uid the RTM connection
        // currently holds; the pay click refuses to start payment in that case.
        return LoginSessionManager.getUid() == RtmConnectionManager.getCurrentUid();
    }

    private void onReportBeforeDissmiss() {
        // Posts leftTime and depositId from the stored response, and only for code 3 once data is
        // loaded. It runs from the back key and the close button, not from the other dismiss
        // paths.
        if (codeReveived == 3 && giftBagInfo != null) {
            EventBus.getDefault().post(new RoomNameEvent(giftBagInfo.leftTime, giftBagInfo.depositId));
        }
    }

    /**
     * Fills both message lines: the first waits for an asynchronous product lookup, the second is
     * set at once. Each line is made visible only when its template is non-empty.
     */
    private void updateAmout(GiftBagInfoResponse info) {
        if (info == null) {
            return;
        }
        if (info.channelPay != null && !info.channelPay.isEmpty()) {
            PaymentFinder alphaPayment = new PaymentFinder();
            // Only the first pay way is used, both as the key into channelPay and as the way
            // passed to the search.
            String payway = PayManager.getPayWays().get(0);
            alphaPayment.findProduct(info.channelPay.get(payway), payway, new PaymentFinder.PaymentFinderListener() {
                @Override
                public void onProductFind(int requestCode, String payWay, SimpleProductInfo productInfo) {
                    // With no product or no detail1 template, the first line keeps its previous
                    // text and visibility.
                    if (productInfo != null && !TextUtils.isEmpty(info.detail1)) {
                        String strAmount;
                        try {
                            // The amount is parsed as a long for grouping; a decimal or
                            // non-numeric amount lands in the catch and is shown raw. Either way
                            // the currency string comes first with no space before the amount.
                            String txtAmout = CommonUtils.formatLong(Long.valueOf(productInfo.getAmount()));
                            strAmount = productInfo.getCurrency() + txtAmout;
                        } catch (Exception e) {
                            strAmount = productInfo.getCurrency() + productInfo.getAmount();
                            e.printStackTrace();
                        }
                        // detail1 is a format template whose placeholder receives the price
                        // string.
                        message1View.setText(String.format(info.detail1, strAmount));
                        message1View.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        if (!TextUtils.isEmpty(info.detail2)) {
            if (!TextUtils.isEmpty(info.diamond)) {
                String num;
                try {
                    // Same parse-then-fallback as the price: a non-numeric diamond string is used
                    // verbatim.
                    num = CommonUtils.formatLong(Long.valueOf(info.diamond));
                } catch (Exception e) {
                    num = info.diamond;
                    e.printStackTrace();
                }
                String txt = String.format(info.detail2, num);
                // Finds the first occurrence of the number in the formatted text so the span
                // covers just that; if the template holds the same digits earlier, that earlier
                // match is the one enlarged.
                int startIndex = txt.indexOf(num);
                int endIndex = startIndex + num.length();
                ColorStateList colorStateList = ColorStateList.valueOf(Color.WHITE);
                // Only the number is drawn white and 28dp tall; the rest of the text keeps the
                // view's own style.
                TextAppearanceSpan span1 = new TextAppearanceSpan(null, Typeface.NORMAL, DisplayUtils.dpToPxDefault(28), colorStateList, null);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(txt);
                spannableString.setSpan(span1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                message2View.setText(spannableString);
            } else {
                // With no diamond value the template is still formatted, receiving that empty or
                // null string.
                String amount = String.format(info.detail2, info.diamond);
                message2View.setText(amount);
            }
            message2View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the prize row from scratch; a null or empty prize list returns before
     * removeAllViews, so earlier tiles stay in place.
     */
    private void showPrizes(GiftBagInfoResponse info) {
        if (info == null) {
            return;
        }
        if (info.prize == null || info.prize.isEmpty()) {
            return;
        }
        int margin = 0;
        int screenWidth = DisplayUtils.getScreenShortSide();
        int size = info.prize.size();
        int itemWidthPx = DisplayUtils.dpToPxDefault(94);
        int firstTileMargin = 0;
        // Both layouts subtract 60dp of padding from the short side. With three or more tiles, the
        // width left over after three 94dp tiles is halved and placed before the first tile only;
        // with fewer, the leftover is split into equal left and right margins on every tile. E.g.
        // with 94dp at 282px, 60dp at 180px and a 1080px short side, three tiles give
        // (1080-180-846)/2 = 27px, and two tiles give (1080-180-564)/4 = 84px on each side.
        if (size >= 3) {
            firstTileMargin = (screenWidth - DisplayUtils.dpToPxDefault(60) - itemWidthPx * 3) / 2;
        } else {
            margin = (screenWidth - DisplayUtils.dpToPxDefault(60) - info.prize.size() * itemWidthPx) / (info.prize.size() * 2);
        }

        prizeContainer.removeAllViews();
        for (int i = 0; i < info.prize.size(); i++) {
            GiftBagInfoResponse.Prize p = info.prize.get(i);
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View view = layoutInflater.inflate(R.layout.item_gift_bag_dialog_prize, null);
            MeMeDraweeView iconView = view.findViewById(R.id.item_gift_bag_iv);
            TextView nameView = (TextView)view.findViewById(R.id.item_gift_bag_name_view);
            // The tile border follows the display code: one drawable for code 1, another for every
            // other code.
            if (codeReveived == 1) {
                view.setBackgroundResource(R.drawable.ac_border_xianshi);
            } else {
                view.setBackgroundResource(R.drawable.ac_border_jingxi);
            }
            // A missing icon URL shows the bundled default cover centered rather than scaled.
            if (TextUtils.isEmpty(p.iconUrl)) {
                ImageLoader loader = ImageLoader.with(iconView);
                loader.setScaleType(ScalingUtils.ScaleType.CENTER);
                loader.loadResource(R.drawable.default_cover);
            } else {
                ImageLoader.with(iconView).load((p.iconUrl));
            }
            try {
                if (!TextUtils.isEmpty(p.primaryName)) {
                    nameView.setText(p.primaryName);
                    nameView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fixed 94dp by 98dp tile; the width must stay in step with itemWidthPx used in the
            // margin sums above.
            int w = DisplayUtils.dpToPxDefault(94);
            int h = DisplayUtils.dpToPxDefault(98);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            // On a screen too narrow for three tiles firstTileMargin is negative, so no margins are set.
            if (firstTileMargin > 0) {
                if (i == 0) {
                    layoutParams.setMargins(firstTileMargin, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            } else if (firstTileMargin == 0) {
                // Reached for fewer than three tiles, and also when three tiles fit exactly, where
                // margin is still 0.
                layoutParams.setMargins(margin, 0, margin, 0);
            }
            prizeContainer.addView(view, layoutParams);
        }
    }

    /**
     * Confirmation for a code 2 close; the positive button closes both dialogs, the negative one
     * only the alert.
     */
    private void showAlertDialog1() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.package_recharge_closecopy)
                .setTitle("")
                .setPositiveButton(R.string.package_recharge_closebutton_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                            GiftBagDialog2.this.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(R.string.package_recharge_closebutton_no, null)
                .show();
    }

    /**
     * Applies the artwork for each code; code 1 also shows the countdown and asks the presenter
     * for fresh info, whose reply re-enters updateData through onCallBackGiftBag. Codes outside 1
     * to 3 keep the layout's defaults.
     */
    private void updateViewDependOnType() {
        if (codeReveived == 1) {
            topIconView.setImageResource(R.drawable.ac_new_ic_giftbox_green_bb);
            backgroundView.setBackgroundResource(R.drawable.bg_new_gift_bag);
            payView.setBackgroundResource(R.drawable.button_new_gift_bag);
            countdownView.setVisibility(View.VISIBLE);
            presenter.setOnViewCallBackListener(this);
            presenter.doGetNewGiftBagInfo();
        } else if (codeReveived == 2 || codeReveived == 3) {
            topIconView.setImageResource(R.drawable.ac_new_ic_giftbox_yellow_bb);
            backgroundView.setBackgroundResource(R.drawable.bg_pay_gift_bag);
            payView.setBackgroundResource(R.drawable.button_pay_gift_bag);
        }
    }

    /**
     * Must run after codeReveived is set, since the countdown, button colour, tile border and
     * other steps all branch on it. Null input leaves the views and the stored response untouched.
     */
    private void updateData(GiftBagInfoResponse info) {
        if (info == null) {
            return;
        }
        giftBagInfo = info;
        // 标题
        titleView.setText(info.title);
        // 帮助
        helpTitleView.setText(info.helpTitle);
        helpContentView.setText(info.help);
        if (codeReveived == 1) {
            // 自动倒计时
            long localTime = RtmConnectionManager.toServerTime(System.currentTimeMillis());
            // Drops any countdown left from an earlier call, so only one CountdownTask ticks at a
            // time.
            handler.removeCallbacksAndMessages(null);
            if ((localTime / 1000) > info.end) {
                countdownTimeView.setText("00:00:00");
            }
            // Posted even when the end has passed; the task itself then either shows zeros or
            // dismisses.
            handler.post(new CountdownTask(info.end));

            payView.setTextColor(Color.parseColor("#ffffff"));
            if (presenter != null) {
                // Submits the pop for code 1 each time data arrives, including the presenter's own
                // reply.
                presenter.doSubmitNewGiftBagPop();
            }
        } else {
            payView.setTextColor(Color.parseColor("#ff4000"));
        }
        // 提醒
        if (!TextUtils.isEmpty(info.notice)) {
            noticeView.setText(info.notice);
        }
        // 按钮文字
        if (!TextUtils.isEmpty(info.button)) {
            // The button text is a template whose placeholder is filled with an empty string.
            payView.setText(String.format(info.button, ""));
        }
        // 价格
        updateAmout(info);
        // prize
        showPrizes(info);
    }

    @Override
    public void dismiss() {
        try {
            handler.removeCallbacksAndMessages(null);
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

    /**
     * Sets the code, applies its artwork and shows; showWithInfo calls it after binding data.
     */
    public void showForType(int codeReveived) {
        try {
            this.codeReveived = codeReveived;
            this.updateViewDependOnType();
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds data before showForType applies the artwork, so for code 1 the countdown starts from
     * the passed info and the presenter's later reply refreshes it.
     */
    public void showWithInfo(int codeReveived, GiftBagInfoResponse info) {
        this.codeReveived = codeReveived;
        this.updateData(info);
        this.showForType(codeReveived);
    }

    @Override
    public void onBackPressed() {
        onReportBeforeDissmiss();
        super.onBackPressed();
    }

    @Override
    public void onCallBackGiftBag(GiftBagInfoResponse response) {
        if (response != null) {
            updateData(response);
        }
    }

    @Override
    public void onCallError(long code) {
        // Errors that arrive after the popup is gone are dropped. Otherwise each of four known
        // codes shows its own toast, and any code, known or not, closes the dialog.
        if (!isShowing()) {
            return;
        }
        try {
            if (code == 300010) {
                CustomToast.makeText(getContext(), R.string.package_error_expired, Toast.LENGTH_SHORT).show();
            } else if (code == 300011) {
                CustomToast.makeText(getContext(), R.string.package_error_noevent, Toast.LENGTH_SHORT).show();
            } else if (code == 300012) {
                CustomToast.makeText(getContext(), R.string.package_error_received, Toast.LENGTH_SHORT).show();
            } else if (code == 300013) {
                CustomToast.makeText(getContext(), R.string.package_error_notnewuser, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent event) {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gift_bag_help_view) {
            // The lines below read the flag before it is toggled. When help is showing, the gift
            // view and close button come back; otherwise the help panel appears and the close
            // button is removed from layout.
            if (isShowingHelpContent) {
                helpButton.setImageResource(R.drawable.ac_btn_nav_information);
            } else {
                helpButton.setImageResource(R.drawable.ac_pop_btn_back_whitea);
            }
            this.topIconView.setVisibility(isShowingHelpContent ? View.VISIBLE : View.INVISIBLE);
            this.helpContainer.setVisibility(isShowingHelpContent ? View.INVISIBLE : View.VISIBLE);
            this.giftBagView.setVisibility(isShowingHelpContent ? View.VISIBLE : View.INVISIBLE);
            this.closeButton.setVisibility(isShowingHelpContent ? View.VISIBLE : View.GONE);
            isShowingHelpContent = !isShowingHelpContent;
        } else if (id == R.id.gift_bag_close_view) {
            // Code 2 asks once for confirmation; every other close reports first and then
            // dismisses.
            if (codeReveived == 2 && confirmBeforeClose) {
                confirmBeforeClose = false;
                showAlertDialog1();
            } else {
                onReportBeforeDissmiss();
                dismiss();
            }
        } else if (id == R.id.gift_bag_pay_view) {
            // Payment is refused while the user is in a room; otherwise it starts only when the
            // stored data has channel pay entries, passing the deposit id and key.
            if (isUserInRoom()) {
                CustomToast.makeText(getContext(), R.string.tip_cant_leave_live, Toast.LENGTH_SHORT).show();
                return;
            }
            if (giftBagInfo != null && giftBagInfo.channelPay != null && !giftBagInfo.channelPay.isEmpty()) {
                IntentUtil.startSimplePayment(getContext(), giftBagInfo.channelPay, giftBagInfo.depositId, giftBagInfo.depositKey);
                // Evaluates to false: the button stays disabled until onEvent(TotalCountEvent)
                // re-enables it or closes the dialog.
                payView.setEnabled(true ^ true);
                if (codeReveived == 2) {
                    // The click is tracked only for code 2.
                    AnalyticsTracker.traceEventDetailed("suprise_charge_click", 0, 0, "", "", 0, "");
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalCountEvent event) {
        // A count of 1 or -1 posts SelectedIndexEvent(999), adds FlagUpdateEvent(true) for code 3,
        // and closes the dialog. Any other count only re-enables the pay button that the pay click
        // disabled.
        int count = event.count;
        if (count == 1 || count == -1) {
            EventBus.getDefault().post(new SelectedIndexEvent(999));
            if (codeReveived == 3) {
                EventBus.getDefault().post(new FlagUpdateEvent(true));
            }
            dismiss();
            return;
        }
        payView.setEnabled(true);
    }

    /**
     * 倒计时
     */
    private class CountdownTask implements Runnable {

        /**
         * End time in seconds; it is multiplied by 1000 before conversion.
         */
        public long endTime;

        public CountdownTask(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            try {
                // Removes any queued copy of itself, so the repost at the end keeps exactly one
                // tick pending.
                handler.removeCallbacks(CountdownTask.this);
                if (endTime <= 0) {
                    countdownTimeView.setText("00:00:00");
                    return;
                }
                // E.g. 90,500 ms left gives countdown 90, shown through formatElapsed, with the
                // next tick one second later. Integer division truncates toward zero, so up to 999
                // ms past the end still shows 0, and the dialog closes on a later tick once the
                // gap reaches a full second.
                long local = RtmConnectionManager.toServerTime(endTime * 1000);
                local = local - System.currentTimeMillis();
                long countdown = local / 1000;
                if (countdown < 0) {
                    GiftBagDialog2.this.dismiss();
                    return;
                }
                String txt = DateUtils2.formatElapsed(countdown, true);
                countdownTimeView.setText(txt);
                handler.postDelayed(CountdownTask.this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
