/*
 * Shows a full-screen dialog that confirms a daily sign-in prize and lets the user claim it, pay
 * for it or go to a live room. showSignInConfirm stores the prize, the sign-in state and the
 * calling activity, then builds the inner view, whose updateView fills text, icons and the button
 * label according to the prize type and starts a rotating background. Tapping the button runs
 * onClickGo, which, by prize type and sign-in count, opens a stream, plays a reward animation or
 * starts a payment through a pay dialog, a web payment page or the Google Play client. The
 * activity reference and the pay client are static, so the most recent call sets them for every
 * instance.
 */
package chat.meme.inke.day_signin;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInAnimListener;
import chat.meme.inke.event.FlagSetEvent;
import chat.meme.inke.event.IndexEvent;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.pay.ptm.WebPaymentActivity;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DaySignInConfirmDialog extends Dialog {

    /**
     * Package-visible so the inner view can read it. It is set by showSignInConfirm before the
     * view is built, and updateView returns early while it is null.
     */
    DaySignInBean.SignPrizeInfo signPrizeInfo;
    IsSignInBean.CurrentSignInBean currentSignIn;
    /**
     * Taken from the prize's extra map. If a later call's map has no productId, the value from the
     * previous call on this instance stays.
     */
    private String productId;
    private boolean fromLivingRoom;
    /**
     * Set only on the Google Play branch of updateView; loadSkuPrice and onClickGo test for it
     * before use.
     */
    private static PayClient payClient;
    /**
     * Static and weak, so the dialog does not keep the activity alive. Each showSignInConfirm call
     * replaces it for every instance.
     */
    static WeakReference<Activity> activityRef;
    public DaySignInConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Skips dismiss once the activity is gone or finishing, when the window behind the dialog may
     * already be torn down.
     */
    private void dismissIfAlive() {
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            dismiss();
        }
    }

    private void setupWindow() {
        // Width takes the screen's short side and height the long side, so in portrait the dialog
        // covers the whole screen behind a 0.6 dim.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        lp.width = DisplayUtils.getScreenShortSide();
        lp.height = DisplayUtils.getScreenLongSide();
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.ScaleFadeInAnim);
    }

    /**
     * Fills the button with the store price once Google Play answers. Returns without a query when
     * no pay client or activity is present, and the button then keeps its current text.
     */
    private void loadSkuPrice(final String productId,final TextView goTv) {
        if(payClient == null){
            return;
        }
        if(activityRef == null || activityRef.get() == null ){
            return;
        }
        ((GooglePlayClient) payClient).querySkuDetailsAsync(Collections.singletonList(productId),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Only the first result is used, since the query asks for a single
                        // product.
                        if (skuDetailsList != null && skuDetailsList.size()>0){
                            SkuDetails skuDetails = skuDetailsList.get(0);
                            goTv.setText(activityRef.get().getString(R.string.pay_button_other, skuDetails.getPrice()));
                        }
                    }
                });

    }

    /**
     * Gives (true, price) only for a user whose region is "India" on client type 4 whose prize
     * extra holds a Double under "pricePaytm". A missing map or a value of another type is caught
     * and ends as (false, null), and any other failure also falls back to (false, null).
     */
    private Pair<Boolean,Double> getPaytmPrice(){
        try {
            UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
            String country = "";
            if (userInfo != null && userInfo.region != null) {
                country = userInfo.region;
            }
            if ("India".equals(country) && AppHelper.getClientTypeId() == 4) {
                Double paytmPrice = null;
                try {
                    paytmPrice= (Double) signPrizeInfo.extra.get("pricePaytm");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, a pricePaytm of 49.0 gives (true, 49.0), and a missing key gives
                // (false, null).
                return  Pair.create(paytmPrice!=null, paytmPrice);
            }
        }catch (Exception e){}
        return Pair.create(false,null);
    }

    /**
     * The fields must be set before the view is built, because its constructor and updateView read
     * them. The null test works on the referent, since a new WeakReference is never null.
     */
    public  void showSignInConfirm(Activity activity, DaySignInBean.SignPrizeInfo signPrizeInfo, IsSignInBean.CurrentSignInBean currentSignIn,boolean fromLivingRoom) {
        activityRef = new WeakReference<>(activity);
        this.fromLivingRoom = fromLivingRoom;
        this.signPrizeInfo = signPrizeInfo;
        this.currentSignIn = currentSignIn;
        if (activityRef == null || activityRef.get() == null) return;
        if(signPrizeInfo.extra!=null && signPrizeInfo.extra.get("productId")!=null ){
           productId = (String) signPrizeInfo.extra.get("productId");
        }
        DaySignInConfirmView daySignInConfirmView = new DaySignInConfirmView(activityRef.get());
        daySignInConfirmView.updateView();
        setContentView(daySignInConfirmView);
        setupWindow();
        setCanceledOnTouchOutside(true);
        // On release of the back key the pay listener is released. Returning false lets the
        // dialog's normal back handling still cancel it.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    DaySignInManager.getInstance().releasePayListener();
                }
                return false;
            }
        });
        show();
    }

    /**
     * Inner, not static, so it reads the dialog's prize, sign-in state, product id and pay client
     * directly.
     */
    public class DaySignInConfirmView extends FrameLayout {

        @BindView(R.id.day_sign_in_confirm_title_tv)
        TextView titleTv;
        @BindView(R.id.day_sign_in_confirm_gift_iv)
        MeMeDraweeView giftIv;
        @BindView(R.id.day_sign_in_confirm_gift_temp_iv)
        MeMeDraweeView giftTempIv;
        @BindView(R.id.day_sign_in_confirm_tip_tv)
        TextView tipsTv;
        @BindView(R.id.day_sign_in_confirm_count_tv)
        TextView countTv;
        @BindView(R.id.day_sign_in_confirm_go_tv)
        TextView goTv;
        @BindView(R.id.day_sign_in_confirm_radiation_iv)
        ImageView confirmRadiationIv;

        public DaySignInConfirmView(Context context) {
            super(context);
            inflateLayout();
        }

        /**
         * Inflates into this frame and binds the annotated fields. Without a live activity nothing
         * is inflated, and the bound fields stay null.
         */
        private void inflateLayout() {
            if (activityRef == null || activityRef.get() == null) return;
            LayoutInflater.from(activityRef.get()).inflate(R.layout.day_signin_confirm_view, this, true);
            ButterKnife.bind(this);
        }

        /**
         * Prefixes the title with the extra "priceTitle" and colours only that prefix. For
         * example, priceTitle "$0.99 " with title "Pack" shows "$0.99 Pack" with its first six
         * characters yellow. The title is left alone when extra is missing.
         */
        private void fillSpecialPrize() {//fill prize
            if(signPrizeInfo.extra!=null ){
                String pricePre = "";
                if(signPrizeInfo.extra.get("priceTitle")!=null){
                    pricePre = (String) signPrizeInfo.extra.get("priceTitle");
                }
                String ext = pricePre+signPrizeInfo.title;
                if(!TextUtils.isEmpty(ext)) {
                    Spannable stringExt = new SpannableString(ext);
                    if(!TextUtils.isEmpty(pricePre)) {
                        ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#fff62c"));
                        stringExt.setSpan(yellow, 0, pricePre.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    titleTv.setText(stringExt);
                }
            }
            tipsTv.setText(signPrizeInfo.tips);
            tipsTv.setVisibility(View.VISIBLE);
            ImageLoader.with(giftIv).load(signPrizeInfo.iconUrl);
        }

        /**
         * Claim layout: a count such as "x3", the icon in both the visible and the animation
         * image, and a put-in-bag button label. The tip line appears only when extra names a gift.
         */
        private void fillGiftPrize() {//fill gift
            countTv.setText("x" + signPrizeInfo.count);
            countTv.setVisibility(View.VISIBLE);
            titleTv.setText(signPrizeInfo.title);
            ImageLoader.with(giftIv).load(signPrizeInfo.iconUrl);
            ImageLoader.with(giftTempIv).load(signPrizeInfo.iconUrl);
            goTv.setText(R.string.putinbag_button);
            if(signPrizeInfo.extra != null && signPrizeInfo.extra.get("giftname")!=null ){
                if (activityRef == null || activityRef.get() == null) return;
                tipsTv.setText(activityRef.get().getString(R.string.Shard_get,String.valueOf(currentSignIn.signCount),signPrizeInfo.extra.get("giftname"))+"x1");
                tipsTv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Title and picture come from extra under the given keys when present. The count shows
         * "x1" before the first sign-in and the prize count after it. The button is hidden when
         * the dialog was opened from a live room; otherwise it reads go-to-living-room.
         */
        private void fillFromKeys(String titleKey,String picKey) {
            if(signPrizeInfo.extra != null){
                if(!TextUtils.isEmpty(titleKey) && signPrizeInfo.extra.get(titleKey) != null){
                    titleTv.setText((String) signPrizeInfo.extra.get(titleKey));
                }
                if(!TextUtils.isEmpty(picKey) && signPrizeInfo.extra.get(picKey) != null){
                    ImageLoader.with(giftIv).load((String) signPrizeInfo.extra.get(picKey));
                }
            }
            if(currentSignIn.signCount == 0){
                countTv.setText("x1");
            }else{
                countTv.setText("x" + signPrizeInfo.count);
            }
            countTv.setVisibility(View.VISIBLE);
            if(fromLivingRoom){
                goTv.setVisibility(GONE);
            }else{
                goTv.setText(R.string.go_livingroom);
            }
        }

        /**
         * One full turn every ten seconds at constant speed, repeated with no end.
         */
        private void startRadiationAnimation() {
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(confirmRadiationIv, View.ROTATION, 0, 360f);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setDuration(10000L);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.start();
        }

        public void updateView() {
            if(signPrizeInfo == null){
                return;
            }
            if (activityRef == null || activityRef.get() == null) return;
            // Type 5 gets a price button: the pay-dialog label when that mode is on, otherwise a
            // Paytm price such as "INR49.0" when getPaytmPrice allows it, and otherwise the Google
            // Play price.
            if (signPrizeInfo.type == 5) {
                fillSpecialPrize();
                if (AppHelper.usePayDialog()) {
                    if(signPrizeInfo.extra != null && signPrizeInfo.extra.get("price")!=null){
                        goTv.setText(activityRef.get().getString(R.string.pay_button, signPrizeInfo.extra.get("price")));
                    }
                } else {
                    Pair<Boolean, Double> usePaytm = getPaytmPrice();
                    if (usePaytm.first && usePaytm.second != null) {
                        goTv.setText(activityRef.get().getString(R.string.pay_button_other, "INR" + usePaytm.second));
                    } else {
                        // The shared pay result listener is bound to this prize before it is
                        // registered, so a purchase result can be matched to the prize. The price
                        // itself arrives later through loadSkuPrice.
                        payClient = PayManager.getPayClient("GooglePay");
                        DaySignInManager.getInstance().getPayResultListener().bindPayInfo(signPrizeInfo, activityRef.get(), payClient,fromLivingRoom);
                        payClient.addOnPayResultListener(DaySignInManager.getInstance().getPayResultListener());
                        loadSkuPrice(productId, goTv);
                    }
                }
            } else if (signPrizeInfo.type == 4) {
                fillFromKeys("giftname","giftpic");
            } else {
                // Any other type before the first sign-in uses the extra keys, as type 4 does, and
                // its go-to-living-room label is set first.
                if (currentSignIn.signCount == 0) {
                    goTv.setText(R.string.go_livingroom);
                    fillFromKeys("giftname","giftpic");
                } else {
                    fillGiftPrize();
                }
            }
            startRadiationAnimation();
        }

        @OnClick(R.id.day_sign_in_confirm_close_iv)
        public void onClickClose() {
            // Closing also posts FlagSetEvent(false) and drops the pay listener that updateView
            // may have registered.
            dismissIfAlive();
            EventBus.getDefault().post(new FlagSetEvent(false));
            DaySignInManager.getInstance().releasePayListener();
        }

        @OnClick(R.id.day_sign_in_confirm_go_tv)
        public void onClickGo() {
            // Type 3 before the first sign-in sends the user to a stream. After that, it plays the
            // reward animation and dismisses when the animation ends.
            if (signPrizeInfo.type == 3) {
                if (currentSignIn.signCount == 0) {
                    goToGiftRoom();
                    dismissIfAlive();
                } else {
                    SignInAnimations.playRewardAnimation(giftIv, giftTempIv, new OnDaySignInAnimListener() {
                        @Override
                        public void onAnimFinsh() {
                            dismiss();
                            // Opened from a live room, the flag event is not posted.
                            if(!fromLivingRoom) {
                                EventBus.getDefault().post(new FlagSetEvent(false));
                            }
                        }
                    });
                }
            } else if (signPrizeInfo.type == 4) {
                goToGiftRoom();
                dismissIfAlive();
            }else {
                // Any type other than 3 or 4 is paid for. This branch uses the same order of
                // checks as updateView, so the payment route matches the price that was shown.
                if (activityRef == null || activityRef.get() == null) return;
                if (AppHelper.usePayDialog()) {
                    PaySignInDialog paySignInDialog = new PaySignInDialog(activityRef.get(), R.style.Theme_Dialog);
                    paySignInDialog.showPayDialog(activityRef.get(), signPrizeInfo,fromLivingRoom);
                } else {
                    Pair<Boolean, Double> usePaytm = getPaytmPrice();
                    if (usePaytm.first && usePaytm.second != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("language", LocaleUtils.getSupportedLocaleTag());
                            json.put("isSignInCharge",1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The amount is the Paytm price, the uid is the logged-in user's, and
                        // passthrough carries the URL-encoded language and sign-in flag JSON.
                        // product_id is sent empty.
                        String payUrl = new StringBuilder(FunbankClient.getBaseUrl()).append(String.format("/api/v1/vendor/gateway/paytm/deposit/initial?channel=mobile&amount=%s&uid=%d&passthrough=%s&product_id=%s", usePaytm.second, LoginSessionManager.getUid(), URLEncoder.encode(json.toString()),"")).toString();
                        getContext().startActivity(WebPaymentActivity.createIntent(getContext(), payUrl));
                    } else {
                        // Runs only when updateView set a Google Play client. If Play services are
                        // unavailable, a toast is shown and the return leaves the dialog open.
                        if (payClient instanceof GooglePlayClient) {
                            if (!PayManager.isGooglePlayAvailable()) {
                                CustomToast.makeShortText(activityRef.get(), getContext().getString(R.string.invalid_iap)).show();
                                return;
                            }
                            final GooglePlayClient googlePayClient = (GooglePlayClient) payClient;
                            googlePayClient.pay(activityRef.get(), productId, 0, false,null);
                        }
                    }

                }
                // Reached after every payment route except the early returns, so the dialog closes
                // once payment has started.
                dismissIfAlive();
            }
        }
    }

    /**
     * The index and flag events are posted even when the activity is gone. A sign-in time of 0
     * opens a stream from the cached hot feed; otherwise that time is passed as the stream id.
     */
    private void goToGiftRoom() {
        EventBus.getDefault().post(new IndexEvent(0));
        EventBus.getDefault().post(new FlagSetEvent(true));
        if (activityRef == null || activityRef.get() == null) return;
        long todayId = DaySignInManager.getInstance().getSignInTime();
        if (todayId == 0) {
            List<StreamFeed> list = FeedCacheManager.getInstance().buildFeedList("hot");
            if(list!=null&&!list.isEmpty()){
                StreamFeed stream;
                // For example, with feed [A, B] where A has newLiveRoomType 1, B opens; with only
                // [A], A opens.
                if(list.get(0).newLiveRoomType==1&&list.size()>=2){
                    stream=list.get(1);
                } else {
                    stream=list.get(0);
                }
                if (stream != null) {
                    CommonUtils.openStream(activityRef.get(), stream, "hot", 0,"hot",false);
                }
            }
        } else {
            StreamServiceHelper.startStream(activityRef.get(), todayId, 1004, 0);
        }
    }
}
