package chat.meme.inke.im.messagelist;

import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.infrastructure.ui.alert.AlertListAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.im.mdouleImpl.BaseSuperMessage;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.SuperTopMessage;
import chat.meme.inke.im.mdouleImpl.SuperUserMessage;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.model.IRecentContact;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.im.utils.TimeFormatUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.LoginSessionManager;

import ludoking.chat.R;

/**
 * One row of the recent-contacts list. User info is filled in by a callback after binding.
 */
public class MessageItemHolder extends BaseViewHolder<IRecentContact> {

    private MeMeUserInfo userInfo;
    private MeMeDraweeView portraitView;
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private TextView unreadView;
    private ImageView genderView;
    private ProgressBar progressBar;
    private IRecentContact recentContact;
    private ImageView tagIcon;

    public MeMeUserInfo getUserInfo() {
        return userInfo;
    }

    public MessageItemHolder(View itemView) {
        super(itemView);

        portraitView = itemView.findViewById(R.id.user_portrait);
        titleView = itemView.findViewById(R.id.title);
        contentView = itemView.findViewById(R.id.content);
        timeView = itemView.findViewById(R.id.timestamp);
        unreadView = itemView.findViewById(R.id.unread_msg_num);
        genderView = itemView.findViewById(R.id.gender);
        progressBar = itemView.findViewById(R.id.msg_progress);
        tagIcon = itemView.findViewById(R.id.tag_icon);

        // The item order matters: the handler below treats position 0 as Delete and 1 as Cancel.
        itemView.setOnLongClickListener(v -> {
            AlertItem[] items = new AlertItem[2];
            AlertItem deleteItem = AlertItem.create();
            deleteItem.withText(getContext().getString(R.string.delete));
            deleteItem.withTextColor(getContext().getResources().getColor(R.color.new_logout_color));
            items[0] = deleteItem;
            AlertItem cancelItem = AlertItem.create();
            cancelItem.withText(getContext().getString(R.string.cancel));
            items[1] = cancelItem;
            new AlertDialog.Builder(getContext())
                    .setAdapter(AlertListAdapter.of(items), (dialog, which) -> {
                        // recentContact is null until the first onBind, so Delete does nothing
                        // before then.
                        if (which == 0 && recentContact != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(null)
                                    .setMessage(R.string.delete_messages_warning);

                            builder.setPositiveButton(R.string.confirm, (dialog1, which1) -> {
                                // The adapter position is read at confirm time. The row is removed
                                // first, then the contact's stored messages.
                                ImNetworkManager.deleteRecentContact(getAdapterPosition(), recentContact);
                                ImNetworkManager.deleteMessages(recentContact.getContactId());

                            });

                            builder.setNegativeButton(R.string.cancel, null);
                            builder.show();
                        }
                    }).show();
            // false reports the long click as not consumed.
            return false;
        });

        portraitView.setOnClickListener(v -> {
            // Opens no profile for the current user, and does nothing until user info has arrived.
            if (userInfo != null && userInfo.getAccount() != LoginSessionManager.getUid()) {
                GeneralUserInfoActivity.start(getContext(), userInfo.getAccount());
            }
        });
    }

    private int resolveColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    @Override
    public void onBind(IRecentContact recentContact, int position) {
        this.recentContact = recentContact;

        // Relationship 2 is rendered as a super-user contact; the cast assumes that type. Any
        // other BaseSuperMessage leaves the content text as is.
        if (recentContact.getRelationShip() == 2) {
            BaseSuperMessage message = ((SuperUserRecentContact)recentContact).getMessageContent();
            if (message instanceof SuperUserMessage) {
                SuperUserMessage superUserMessage = (SuperUserMessage) message;
                if (superUserMessage.isImageMessage()) {
                    // An image-only report shows the type name for MSG_TYPE_NOBLE_REPORT instead
                    // of text.
                    contentView.setText(TimeFormatUtils.getMessageTypeName(getContext(), SuperUserMessage.MSG_TYPE_NOBLE_REPORT));
                } else {
                    // The title is preferred; content is the fallback when the title is empty.
                    contentView.setText(TextUtils.isEmpty(superUserMessage.getTitle()) ? superUserMessage.getContent() : superUserMessage.getTitle());
                }
            } else if (message instanceof SuperTopMessage) {
                SuperTopMessage superTopMessage = (SuperTopMessage) message;
                contentView.setText(TextUtils.isEmpty(superTopMessage.getTitle()) ? superTopMessage.getContent() : superTopMessage.getTitle());
            }
            tagIcon.setVisibility(View.VISIBLE);
        }
        else {
            tagIcon.setVisibility(View.GONE);

            if (recentContact.getMsgStatus().getTypeValue() == IMsgStatus.sending) {
                progressBar.setVisibility(View.VISIBLE);
                contentView.setText(recentContact.getContent());
            } else if (recentContact.getMsgStatus().getTypeValue() == IMsgStatus.fail) {
                progressBar.setVisibility(View.GONE);
                // The failed label is wrapped in brackets and coloured separately from the
                // content; len marks the split. With "[Failed]" (length 8), spans cover 0..8 and
                // 8..end.
                SpannableStringBuilder builder = new SpannableStringBuilder("[")
                        .append(getContext().getResources().getString(R.string.msg_status_failed))
                        .append("]");
                final int len = builder.length();
                builder.setSpan(new ForegroundColorSpan(resolveColor(R.color.new_logout_color)), 0, len, 
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(recentContact.getContent());
                builder.setSpan(new ForegroundColorSpan(resolveColor(R.color.new_text_embellishment_color)), len, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(builder);

            } else {
                progressBar.setVisibility(View.GONE);
                IMessageContent messageContent = recentContact.getMessage();
                if (messageContent != null && recentContact.getUnreadCount() > 0) {
                    // Only unread messages of UI content types 25 or 13 get the highlight.
                    if (messageContent.getMessageUiContentType() == 25
                            || messageContent.getMessageUiContentType() == 13) {
                        // highlight the leading "[...]" tag of unread messages of these types
                        String content = recentContact.getContent();
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        int index = content.indexOf("]");
                        // index > 0 requires a ']' after the leading '['. The span includes the
                        // ']': for "[Gift] hi", index is 5 and the span is 0..6.
                        if (content.startsWith("[") && index > 0 && index < content.length()) {
                            builder.setSpan(new ForegroundColorSpan(
                                            resolveColor(R.color.color_ff2f44)),
                                    0, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentView.setText(builder);
                        } else {
                            contentView.setText(recentContact.getContent());
                        }
                    } else {
                        contentView.setText(recentContact.getContent());
                    }
                } else {
                    contentView.setText(recentContact.getContent());
                }
            }

        }

        // The callback uses the recentContact passed to this call, not the field. The result is
        // kept in userInfo for the portrait click.
        FollowedUserHelper.fetchUserInfo(recentContact.getContactId(), new FollowedUserHelper.UserInfoCallback() {
            @Override
            public void onUserInfo(MeMeUserInfo haveFetchedUserInfo) {
                userInfo = haveFetchedUserInfo;
                portraitView.setImageURI(userInfo.getAvatar());
                // Super-user rows show the contact's fromNick, not the fetched name.
                if(recentContact.getRelationShip() == 2) {
                    titleView.setText(recentContact.getFromNick());
                }else {
                    NobleUtils.setNobleBadgeText(titleView, haveFetchedUserInfo.getName(), userInfo.getNoble(),1);
                }
                // A null gender hides the icon; only male and female show one.
                if (haveFetchedUserInfo.getGender() == null) {
                    genderView.setVisibility(View.GONE);
                } else {
                    switch (haveFetchedUserInfo.getGender()) {
                        case GENDER_MALE:
                            genderView.setVisibility(View.VISIBLE);
                            genderView.setImageResource(R.drawable.cmn_ic_boy);
                            break;
                        case GENDER_FEMALE:
                            genderView.setVisibility(View.VISIBLE);
                            genderView.setImageResource(R.drawable.cmn_ic_girl);
                            break;
                        default:
                            genderView.setVisibility(View.GONE);
                            break;
                    }
                }

            }
        });

        timeView.setText(TimeFormatUtils.formatTime(recentContact.getTime(), false));
        if (recentContact.getUnreadCount() > 0) {
            unreadView.setVisibility(View.VISIBLE);
            // Counts above 99 are shown as "99+".
            unreadView.setText(recentContact.getUnreadCount() > 99 ? "99+" : String.valueOf(recentContact.getUnreadCount()));
        } else {
            // INVISIBLE rather than GONE keeps the badge's layout space.
            unreadView.setVisibility(View.INVISIBLE);
        }
    }
}
