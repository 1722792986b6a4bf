/*
 * Modal dialog with two uses, chosen by the flag passed to showExpire: confirming a purchase
 * (true) or warning that a membership is near or past its end (false). showExpire builds an
 * SVipExpireView, fills its texts from the flag and the current user, sizes the window and shows
 * it. Every button funnels into closeDialog, and the confirm button first calls the open listener
 * if one was set. Analytics events for showing and closing are sent only in the warning mode.
 */
package chat.meme.inke.svip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.svip.services.SVipOpenListener;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class SVipExpireDialog extends Dialog
{
    private SVipOpenListener openListener;
    /**
     * Held weakly so the dialog does not keep an activity alive; closeDialog checks it before
     * dismissing.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set from showExpire's expire argument; when true, the close analytics event is suppressed.
     */
    private boolean fromPurchase = false;

    public SVipExpireDialog(Context context, int theme)
    {
        super(context, theme);
    }

    private void closeDialog()
    {
        // Dismissing is skipped when the activity is gone or finishing, or when showExpire was
        // never called and activityRef is still null.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing())
        {
            if (!fromPurchase)
            {
                AnalyticsTracker.traceEventDetailed("vip_over_click", 0L, 0L, null, "", 0L, null);
            }
            this.dismiss();
        }
    }

    public class SVipExpireView extends LinearLayout
    {
        @BindView(R.id.svip_expire_title_view)
        TextView expireTitleTv;

        @BindView(R.id.svip_expire_message_tv)
        TextView expireMessageTv;

        @BindView(R.id.svip_expire_ikonw_tv)
        TextView expireIknowTv;

        @BindView(R.id.svip_expire_thanks_tv)
        TextView expireThanksTv;

        Context viewContext;

        public SVipExpireView(Context context)
        {
            super(context);

            inflateLayout();
        }

        private void inflateLayout()
        {
            viewContext = getContext();

            LayoutInflater.from(viewContext).inflate(R.layout.svip_expire_dialog, this, true);
            // Binding must come after inflating, because the bound ids live in the inflated
            // layout.
            ButterKnife.bind(this);
        }

        @OnClick(R.id.svip_expire_close_iv)
        public void onClickClose()
        {
            closeDialog();
        }

        @OnClick(R.id.svip_expire_ikonw_tv)
        public void onClickIknow()
        {
            // The listener runs before the dialog closes; without a listener, this button only
            // closes the dialog.
            if (openListener != null)
            {
                openListener.openVip();

            }
            closeDialog();
        }

        @OnClick(R.id.svip_expire_thanks_tv)
        public void onClickThanks()
        {
            closeDialog();
        }

        /**
         * Roles 2 and 3 read the svip day count and role 1 reads the vip count; a null user or any
         * other role gives 0.
         */
        public int getRemainDays(UserInfo userInfo)
        {
            if (userInfo == null)
            {
                return 0;
            }
            switch (userInfo.getUserRole())
            {
                case 2:
                case 3:
                    return userInfo.getSvipRemainDays();
                case 1:
                    return userInfo.getVipRemainDays();
                default:
                    break;
            }
            return 0;
        }


        /**
         * Uses the same role mapping as getRemainDays but returns the end-time string; unmatched
         * cases give an empty string.
         */
        public String getEndTimeText(UserInfo userInfo)
        {
            if (userInfo == null)
            {
                return "";
            }
            switch (userInfo.getUserRole())
            {
                case 2:
                case 3:
                    return userInfo.getSVipEndTimeStr();
                case 1:
                    return userInfo.getVipEndTimeStr();
                default:
                    break;
            }
            return "";
        }
        /**
         * true shows the purchase prompt with both buttons; false shows the end notice, hides the
         * thanks button and picks the message from the remaining days.
         */
        public void bindTexts(boolean expire)
        {
            if (expire)
            {
                expireTitleTv.setText(R.string.vip_buycheck_topic);
                expireMessageTv.setText(R.string.vip_buycheck_text);
                expireIknowTv.setText(R.string.vip_buycheck_getnow);
                expireThanksTv.setVisibility(VISIBLE);
                return;
            }
            expireTitleTv.setText(R.string.membership_overtime_tip);
            expireIknowTv.setText(R.string.membership_overtime_tip_ok);
            expireThanksTv.setVisibility(GONE);

            int days = getRemainDays(PersonalInfoHandler.getUserInfo());
            String endTimeStr = getEndTimeText(PersonalInfoHandler.getUserInfo());

            // Example: 2 days gives tip1 with the end time and "2"; -1 gives tip2; 5 leaves the
            // message text unchanged.
            if (days >= 0 && days <= 3)
            {
                expireMessageTv.setText(getResources().getString(R.string.membership_deadline_tip1, endTimeStr, "" + days));
            }
            else if (days < 0)
            {
                expireMessageTv.setText(getResources().getString(R.string.membership_deadline_tip2, endTimeStr));
            }
        }
    }

    /**
     * 设置开通
     */
    public void setOpenListener(SVipOpenListener listener)
    {
        this.openListener = listener;
    }

    public void showExpire(Activity activity, boolean expire)
    {
        activityRef = new WeakReference<>(activity);
        // Must be set before the dialog is shown, so that closeDialog and the show event both see
        // the right mode.
        this.fromPurchase = expire;

        if (activityRef != null && activityRef.get() != null)
        {
            SVipExpireView expireView = new SVipExpireView(activityRef.get());
            setContentView(expireView);

            expireView.bindTexts(expire);

            setCanceledOnTouchOutside(false);
            applyWindowStyle();
            show();

            if (!expire)
                AnalyticsTracker.traceEventDetailed("vip_over_show", 0L, 0L, null, "", 0L, null);

        }


    }

    /**
     * Dims the background to 0.6, fixes the width at 300dp converted to pixels, and uses a
     * scale-fade animation.
     */
    private void applyWindowStyle()
    {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.6f;
        layoutParams.width = DisplayUtils.dpToPxDefault(300f);
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.ScaleFadeInAnim);
    }
}
