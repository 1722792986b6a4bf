/*
 * Shows a moment's comments in a RecyclerView and decides what a tap on a row does. setComments
 * fills or extends the list and records the moment id, and each row's holder fills the user card,
 * time and text through the static bindCommentText, which also formats notice pages when
 * isNoticePage is true. A tap opens a delete or reply dialog, or posts a ReplyCommentEvent,
 * depending on whether the viewer wrote the comment or owns the moment. Deletion asks the server
 * first; only on success does removeComment drop the row and post LongPairHolder, plus Placeholder
 * once the list is empty. setTransparent has to be called before rows are created to affect
 * inflation and holder construction.
 */
package chat.meme.inke.moments.comments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.moments.LongPairHolder;
import chat.meme.inke.moments.Placeholder;
import chat.meme.inke.moments.model.RemoveCommentParams;
import chat.meme.inke.moments.model.UserComment;
import chat.meme.inke.moments.view.UserInfoView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.dialog.MeMeSelectDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class UserCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An inner class, so it reads the adapter's transparent, momentId and ownerUid directly;
     * onClick acts on the comment last passed to bind.
     */
    public class UserCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.user_info) UserInfoView userInfoView;
        @BindView(R.id.user_comment) TextView commentView;

        private UserComment comment;

        private Context context;

        public UserCommentHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The flag is read as it stands when the holder is built; later changes only reach the
            // background choices made in bind.
            if (transparent) {
                applyTransparentStyle();
            }
            userInfoView.setIsTrigger(1, 2);

            this.context = itemView.getContext();
        }

        /**
         * The drawable is mutated before filtering so other views sharing its state are not
         * tinted; SRC with colour 0 replaces every drawn pixel with full transparency.
         */
        private void applyTransparentStyle() {
            Drawable bg = userInfoView.getBackground();
            if (bg != null) {
                bg.mutate().setColorFilter(0, PorterDuff.Mode.SRC);
            }
            userInfoView.setRootBackgroundColor(Color.TRANSPARENT);
        }

        public void bind(UserComment comment, int index) {
            // A null comment leaves the row's views and the stored comment as they were.
            if (comment == null) {
                return;
            }

            userInfoView.setUserCard(comment.getUserCard(), false);
            userInfoView.setTime(DateUtils2.formatTimeAgo(userInfoView.getContext(), comment.getCtime()));
            userInfoView.setContextActionVisible(false);
            // false selects the moment-detail formatting rather than the notice-page one.
            bindCommentText(commentView, comment, false);
            itemView.setOnClickListener(this);
            // Both branches set background and pet mode explicitly because a recycled holder may
            // have shown the other kind of comment. A pet row's gradient is drawn at alpha 127,
            // about half, when transparent, else fully opaque.
            if (comment.withMePet()) {
                applyTransparentStyle();
                itemView.setBackgroundResource(R.drawable.bg_ffeef5_to_f8e8ff);
                itemView.getBackground().mutate().setAlpha(transparent ? 127 : 255);
                userInfoView.setPetMode(true);
                userInfoView.setMePetDress(comment.getMePetList());
            } else {
                itemView.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
                userInfoView.setRootBackgroundColor(0);
                userInfoView.setPetMode(false);
            }
            this.comment = comment;
        }

        /**
         * The checks run in order, so on the viewer's own moment their own comment only offers
         * delete. Any failure, such as a tap arriving before bind has stored a comment, is caught
         * and ignored.
         */
        @Override
        public void onClick(View v) {
            try {
                if (v == itemView) {

                    // my own comment
                    if (comment.getUid() == LoginSessionManager.getUid()) {
                        String[] items = new String[]{context.getString(R.string.delete), context.getString(R.string.cancel)};
                        new MeMeSelectDialogBuilder(context).createDialog(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(dialog != null) {
                                    dialog.dismiss();
                                }

                                // Index 0 is delete in both dialogs; the last item, cancel, only
                                // dismisses.
                                if (which == 0) {
                                    outerAdapter().removeComment(context, momentId, comment.getCommentId());
                                }
                            }
                        });
                    } else if (ownerUid == LoginSessionManager.getUid()) { // comment on my moment
                        final String[] items;
                        // Pet comments get no reply item, so for them index 1 is cancel; the
                        // withMePet check below keeps that index from posting a reply.
                        if (comment.withMePet()) {
                            items = new String[]{context.getString(R.string.delete), context.getString(R.string.cancel)};
                        } else {
                            items = new String[]{context.getString(R.string.delete), context.getString(R.string.reply_cmd), context.getString(R.string.cancel)};
                        }
                        new MeMeSelectDialogBuilder(context).createDialog(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(dialog != null) {
                                    dialog.dismiss();
                                }
                                if (which == 0) {
                                    outerAdapter().removeComment(context, momentId, comment.getCommentId());
                                } else if (which == 1) {
                                    if (!comment.withMePet()) {
                                        EventBus.getDefault().post(new ReplyCommentEvent(comment.getUid(), comment.getNickname()));
                                    }
                                }
                            }
                        });
                    } else if (!comment.withMePet()) { // someone else's comment on another user's moment
                        EventBus.getDefault().post(new ReplyCommentEvent(comment.getUid(), comment.getNickname()));
                    }

                }
            } catch (Throwable throwable) {

            }
        }

        final UserCommentsAdapter outerAdapter() {
            return UserCommentsAdapter.this;
        }

    }

    /**
     * Builds the reply prefix with the target nickname, a space, then the content, and adds spans
     * on top. Each span is placed at the first occurrence of its text in the whole string.
     */
    private static SpannableString buildCommentText(final Context context, final UserComment comment) {
        final String toNickName = comment.getToNickName();
        final String content = comment.getContent();

        String commentText = context.getString(R.string.reply, toNickName) + " " + content;
        final SpannableString ss = new SpannableString(commentText);

        final int start = commentText.indexOf(toNickName);
        if (start >= 0) {
            // The nickname opens the target user's profile unless the comment is a pet comment,
            // drawn in the same pink as the HTML branches and without underline.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(!comment.withMePet()) {
                        GeneralUserInfoActivity.start(context, comment.getToUid());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xffff596a);
                    ds.setUnderlineText(false);
                }
            }, start, start + toNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        final int contentStart = commentText.indexOf(content);
        if (contentStart >= 0) {
            // Content gets the same dark grey used in the HTML branches.
            ss.setSpan(new ForegroundColorSpan(0xff3c3c3c), contentStart, contentStart + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Looks the comment up by id first; if it is not in the list, no request is sent.
     */
    private void removeComment(final Context context, final long momentId, final long commentId) {
        int index = -1;
        int i = 0;
        for (UserComment comment : comments) {
            if (comment.getCommentId() == commentId) {
                index = i;
                break;
            }
            ++i;
        }

        if (index == -1) {
            return;
        }

        RemoveCommentParams params = new RemoveCommentParams(momentId,commentId);
        // Kept only as a hint: the server reply may arrive after the list has changed.
        final int position = index;
        FpnnClient.removeComment(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<Object>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e, "");
                    }
                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);

                        // The row is looked up again by id once the server confirms success,
                        // because the list may have changed while the request was pending.
                        int current = position < comments.size() && comments.get(position).getCommentId() == commentId ? position : -1;
                        for (int j = 0; current == -1 && j < comments.size(); j++) {
                            if (comments.get(j).getCommentId() == commentId) {
                                current = j;
                            }
                        }
                        if (current != -1) {
                            comments.remove(current);
                            notifyItemRemoved(current);
                        }

                        // Posted even when the row was no longer in the list, so listeners always
                        // learn of a confirmed deletion.
                        EventBus.getDefault().post(new LongPairHolder(momentId, commentId));
                        if (comments.isEmpty()) {
                            EventBus.getDefault().post(new Placeholder());
                        }
                    }
                }
        );
    }

    /**
     * Chooses the layout by target uid: a reply to the logged-in user gets the reply_me template
     * with a highlighted "me"; a reply to someone else gets clickable spans; uid 0 gets the
     * content alone. Content is HTML-escaped so user text like "<b>" shows literally, and
     * String.valueOf turns a null content into the text "null".
     */
    public static void bindCommentText(TextView commentView, UserComment comment, boolean isNoticePage) {
        if (isNoticePage) {
            bindNoticeText(commentView, comment);
        } else {
            String replyText = "";
            if (comment.getToUid() == LoginSessionManager.getUid()) {
                String me = commentView.getContext().getString(R.string.me);
                replyText = String.format(commentView.getContext().getString(R.string.reply_me), "<font color=\"#ff596a\">" + me + "</font>");
            } else if (comment.getToUid() != 0) {
                bindReplyText(commentView, comment);
                return;
            }
            String content = TextUtils.htmlEncode(String.valueOf(comment.getContent()));
            commentView.setText(Html.fromHtml(replyText + " <font color=\"#3c3c3c\">" + content + "</font>"));
        }
    }

    /**
     * Notice rows use a grey prefix: comment_on_me when the uid is 0, reply_to_me when it is the
     * logged-in user, otherwise the reply template with the escaped nickname. Content is grey once
     * read and dark grey while unread, so unread notices stand out.
     */
    private static void bindNoticeText(TextView commentView, UserComment comment) {
        Spanned txt;
        boolean me = comment.getToUid() == LoginSessionManager.getUid();

        String replyText = "<font color=\"#a0a0a0\">";

        if(comment.getToUid() == 0) {
            replyText += commentView.getContext().getString(R.string.comment_on_me) + ": </font>";
        } else if (me) {
            replyText += commentView.getContext().getString(R.string.reply_to_me) + ": </font>";
        } else {
            replyText += String.format(commentView.getContext().getString(R.string.reply), TextUtils.htmlEncode(String.valueOf(comment.getToNickName()))) + "</font>";
        }

        String content;
        if (comment.isHaveRead()){
            content = "<font color=\"#a0a0a0\">" + TextUtils.htmlEncode(String.valueOf(comment.getContent())) + "</font>";
        } else  {
            content = "<font color=\"#3c3c3c\">" + TextUtils.htmlEncode(String.valueOf(comment.getContent())) + "</font>";
        }

        txt = Html.fromHtml(replyText + content);
        commentView.setText(txt);
    }

    private static void bindReplyText(TextView commentView, UserComment comment) {
        commentView.setText(buildCommentText(commentView.getContext(), comment));
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        commentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Created in the constructor and only cleared or extended afterwards, never replaced.
     */
    private List<UserComment> comments;
    private long momentId;
    private boolean transparent;
    /**
     * Compared with the logged-in uid to decide whether a tap offers the moment owner's dialog.
     */
    private long ownerUid;

    public UserCommentsAdapter(long ownerUid) {
        comments = new ArrayList<>();
        this.ownerUid = ownerUid;
    }

    /**
     * resetList false appends a further page and true replaces the list; a null list only
     * refreshes. The moment id is overwritten in both cases.
     */
    public void setComments(long momentId, List<UserComment> comments, boolean resetList) {
        this.momentId = momentId;

        if (resetList) {
            this.comments.clear();
        }

        if (comments != null) {
            this.comments.addAll(comments);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Id of the last row, for loading the next page; -1 when the list is empty.
     */
    public long getLastCommentId() {
        return !comments.isEmpty() ? comments.get(comments.size() - 1).getCommentId() : -1;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserComment comment = comments.get(position);
        // The cast holds because onCreateViewHolder only ever creates UserCommentHolder.
        UserCommentHolder userCommentHolder = (UserCommentHolder) holder;
        userCommentHolder.bind(comment, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_comment, parent, false);
        // Relies on the item layout's root having a background, since getBackground is used
        // without a null check.
        if (transparent) {
            itemView.getBackground().mutate().setColorFilter(0, PorterDuff.Mode.SRC);
        }
        return new UserCommentHolder(itemView);
    }

    /**
     * Posted on EventBus with the author's uid and nickname so a listener can start a reply; only
     * this package can construct it.
     */
    public static class ReplyCommentEvent {

        public long uid;
        public String nickname;

        ReplyCommentEvent(long uid, String nickname) {
            this.uid = uid;
            this.nickname = nickname;
        }
    }

}
