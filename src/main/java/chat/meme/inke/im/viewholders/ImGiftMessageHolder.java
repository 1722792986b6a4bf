/*
 * Renders one gift chat message in a list row. bindMessage stores the message, sets the spinner
 * and fail icon from its send status, and requests the sender's avatar and name through
 * userInfoListener. When the attachment is a GiftAttachment, it fills the description and icon
 * from GiftCache. A gift missing from the cache, or any exception while binding, falls back to a
 * value-based description and the default gift_msg icon. The time label is updated last on every
 * path. Tapping the fail icon asks for confirmation, then posts the holder's current message on
 * the default EventBus.
 */
package chat.meme.inke.im.viewholders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.event.MessageContentEvent;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.im.mdouleImpl.GiftAttachment;
import chat.meme.inke.im.mdouleImpl.ImGiftMessage;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.view.GiftIconView;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImGiftMessageHolder extends ImBaseMessageHolder
{
    /**
     * These six views are assigned by ImGiftMessageHolder_ViewBinding and set back to null by its
     * unbind, so they are only usable while the binding is live.
     */
    @BindView(R.id.item_im_gift_nick)
    TextView nickView;
    @BindView(R.id.item_im_gift_desc)
    TextView desView;
    @BindView(R.id.item_im_gift_icon)
    GiftIconView giftView;
    @BindView(R.id.msg_progress)
    ProgressBar msgProgress;
    @BindView(R.id.msg_fail_iv)
    View msgFailIv;
    @BindView(R.id.item_view_root)
    View viewRoot;

    public ImGiftMessageHolder(View itemView) {
        super(itemView);
    }
    /**
     * Sending shows the spinner and hides the fail icon; any status other than the three below
     * changes neither view.
     */
    private void updateSendStatus(IMessageContent message){
        if (message.getStatus() == IMsgStatus.sending) {
            msgProgress.setVisibility(View.VISIBLE);
            msgFailIv.setVisibility(View.GONE);
        } else if (message.getStatus() == IMsgStatus.success){
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.GONE);
        } else if (message.getStatus() == IMsgStatus.fail){
            msgProgress.setVisibility(View.GONE);
            msgFailIv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Looks up the cached gift by its numeric id and writes the description. For the icon it uses
     * the item's message drawable, or gift_msg when the item or that drawable is null. A null gift
     * returns before any view is touched, so the previous text and icon stay.
     */
    private void bindGift(ImGiftMessage gift){
        if (gift == null) {
            return;
        }

        // A non-numeric giftId throws NumberFormatException here; bindMessage catches it and shows
        // the description and icon used for a gift missing from the cache.
        GiftItem item = GiftCache.getInstance().getItem(Long.parseLong(gift.giftId));
        String des = getGiftDescription(item, itemView.getContext(), gift);
        desView.setText(des);

        if(item != null) {
            Drawable iconDrawable = item.getMsgDrawable();
            if(iconDrawable == null) {
                iconDrawable = itemView.getContext().getResources().getDrawable(R.drawable.gift_msg);
            }
            giftView.setImageDrawable(iconDrawable);

        }else{

            giftView.setImageDrawable(BaseApplication.getContext().getResources().getDrawable(R.drawable.gift_msg));
        }
    }

    /**
     * Returns an empty string when context or gift is null. The title is the cached item's title
     * when there is one. Otherwise it is built from the message's own fields: for example
     * giftvalue 10 with currencyType "coins" gives "10", then the m_coin_bb text, then the
     * no_name_gift text. "vcurrency" uses the wish text instead of m_coin_bb, and any other
     * currency yields only no_name_gift.
     */
    public static String getGiftDescription(GiftItem item, Context context, ImGiftMessage gift) {
        if (context == null || gift == null) {
            return "";
        }

        String title;
        if (item != null) {
            title = item.getTitle();
        } else {
            // TextUtils.equals tolerates null, so a null currencyType falls through to the plain
            // no_name_gift title.
            if (TextUtils.equals(gift.currencyType, "coins")) {
                //礼物金额
                title = gift.giftvalue + context.getString(R.string.m_coin_bb)+context.getResources().getString(R.string.no_name_gift);
            } else if (TextUtils.equals(gift.currencyType, "vcurrency")) {
                title = gift.giftvalue + context.getString(R.string.wish)+context.getResources().getString(R.string.no_name_gift);
            } else {
                title = context.getResources().getString(R.string.no_name_gift);
            }
        }
        // The gift_offline_message format receives the gift count as its first argument and the
        // title as its second.
        return context.getResources().getString(R.string.gift_offline_message, gift.giftNum, title);
    }

    /**
     * Cancel only closes the dialog. Confirm reads the message field when it is pressed, so it
     * posts whatever message this holder is bound to at that moment.
     */
    @OnClick(R.id.msg_fail_iv)
    public void clickResend(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.im_resend_message);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new MessageContentEvent(message));
            }
        });
        builder.show();
    }
    /**
     * A single callback object per holder is passed on every fetch. It writes into this holder's
     * views, using the inherited imPortrait for the avatar, and calls methods on user without a
     * null check.
     */
    FollowedUserHelper.UserInfoCallback userInfoListener = new FollowedUserHelper.UserInfoCallback() {
        @Override
        public void onUserInfo(MeMeUserInfo user) {
            ImageLoader.with(imPortrait).url(user.getAvatar());
            nickView.setText(user.getName());
        }
    };

    /**
     * The message is stored first because clickResend reads that field. It works for any message
     * type: a null attachment or a non-gift attachment only updates the status, the user info and
     * the time label.
     */
    public void bindMessage(IMessageContent message, long lastMessageTime) {
        this.message = message;
        updateSendStatus(message);
        FollowedUserHelper.fetchUserInfo(String.valueOf(message.getUid()), userInfoListener);
        if(message.getMessageAttachment() == null) {
            // The time label is still updated before the early return.
            updateTimeLabel(lastMessageTime, message.getCreateTime());
            return;
        }
        if(message.getMessageAttachment() instanceof GiftAttachment) {
            GiftAttachment giftAttachment = (GiftAttachment) message.getMessageAttachment();
            ImGiftMessage imGiftMessage = giftAttachment.getMessage();
            if(imGiftMessage != null) {
                try {
                    bindGift(imGiftMessage);
                }catch(Exception e){
                    e.printStackTrace();
                    desView.setText(getGiftDescription(null, itemView.getContext(), imGiftMessage));
                    giftView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.gift_msg));
                }
            }
        }
        updateTimeLabel(lastMessageTime, message.getCreateTime());
    }

}
