/*
 * Shows one moment's comments in a bottom-anchored dialog, with an input bar for adding comments
 * and replies, a like toggle, and a pet-outfit toggle sent along with each comment. The caller
 * must pass the moment through setMoment before the view is created; without it onViewCreated
 * dismisses the dialog at once. onViewCreated registers with EventBus, embeds a
 * MomentCommentsFragment for the list, wires the views and seeds a local comment count, and
 * onDestroyView unregisters. Sending, liking and unliking go through FpnnClient with results
 * delivered on the main thread, and successes are broadcast as EventBus holder events. Reply
 * targets and count decrements arrive back through EventBus.
 */
package chat.meme.inke.moments.comments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.emoji.EmojiPanelLayout;
import chat.meme.inke.im.emoji.EmojiPanelSendListener;
import chat.meme.inke.im.emoji.IEmoticonSelectedListener;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.moments.LongHolder;
import chat.meme.inke.moments.LongPairHolder;
import chat.meme.inke.moments.TimeHolder;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.model.AddCommentParams;
import chat.meme.inke.moments.model.AddCommentResponse;
import chat.meme.inke.moments.model.SetLikeParams;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.ConfirmDialog;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentsPanel extends DialogFragment implements IEmoticonSelectedListener, EmojiPanelSendListener, View.OnClickListener {

    private ImageView emojiButton;
    private EditText inputEdit;
    private EmojiPanelLayout emojiPanel;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Uid of the comment author being replied to; 0 means a plain comment. Every send attempt,
     * empty or not, resets it to 0.
     */
    private long replyToUid = 0;
    private ImageView likeView;
    private UserMoment moment;
    private TextView commentsTitle;
    /**
     * Local count seeded from the moment in onViewCreated, incremented on each successful send and
     * decremented on matching LongPairHolder events; only the displayed value is clamped at zero.
     */
    private long commentCount;
    private MePetView mePetView;
    /**
     * Its selected state is the pet toggle passed as the last AddCommentParams argument when a
     * comment is sent.
     */
    private Button mePetMomentButton;

    /**
     * Runs on every onStart: removes dimming, pins the dialog to the bottom and attaches
     * dismissListener. Any exception, such as a null dialog or activity, is printed, and the rest
     * of the block is skipped.
     */
    private void setupWindow(){
        try {
            final Window window = getDialog().getWindow();
            window. setDimAmount(0.0f);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            // dismissListener is read here, so setDismissListener only takes effect if it is
            // called before onStart.
            getDialog().setOnDismissListener(dismissListener);
            // Clears translucent navigation on the host activity and paints its bar white on API
            // 21+; onCreateDialog's dialog repeats this each time it regains focus.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setNavigationBarColor( 0xffffffff);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only moment types 1 and 2 are handled; other types leave the input as laid out. The first
     * access entry gates the input: 0 enables it, any other value disables it, and a null or empty
     * list enables it. Example: access [1] with type 2 disables input and sets the
     * chat_dynamic_details4 hint.
     */
    private void updateInputState(){
        if(isTypeUnsupported()){
            return;
        }
        likeView.setVisibility(View.GONE);
        if (moment.getAccess() != null && moment.getAccess().size() > 0) {
            setInputEnabled(moment.getAccess().get(0) == 0);
        } else {
            setInputEnabled(true);
        }
        // The hint changes only when input ended up disabled; an enabled input keeps its layout
        // hint.
        if (!inputEdit.isEnabled() && moment.getType() == 2) {
            inputEdit.setHint(R.string.chat_dynamic_details4);
        } else if (!inputEdit.isEnabled() && moment.getType() == 1) {
            inputEdit.setHint(R.string.chat_dynamic_details3);
        }
    }

    /**
     * Both the keyboard's send action and the emoji panel's send button lead to sendComment.
     */
    private void setupInput(){
        emojiPanel.setListener(this);
        emojiPanel.showSendPanel(this);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // sendComment returns true when nothing was sent, so empty text returns false
                    // and leaves the action to default handling, while a sent comment consumes it.
                    return !sendComment();
                }
                return false;
            }
        });
    }

    private boolean isTypeUnsupported(){
        return moment.getType() != 1 && moment.getType() != 2;
    }

    /**
     * Local like state is flipped only after the server acknowledges. The isLiked check keeps a
     * late or repeated response from flipping it or broadcasting twice.
     */
    private void likeMoment(){
        FpnnClient.like(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SetLikeParams(moment.getMomentId()), new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (moment.getIsLiked() == 0) {
                    moment.setIsLiked(1);
                    updateLikeIcon();
                    // Broadcasts the like with the moment id to EventBus subscribers.
                    EventBus.getDefault().post(new UidHolder(moment.getMomentId()));
                    PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
                }
            }
        });
    }

    public static CommentsPanel newInstance(){
        return new CommentsPanel();
    }

    /**
     * @return true if nothing was sent because the filtered text is empty
     */
    private boolean sendComment() {
        // The emptiness check runs on the text after sensitive-word replacement, and that replaced
        // text is what gets sent.
        String commentInfo = inputEdit.getText().toString();
        commentInfo = SensiWordManager.getInstance().replaceSensiWords(commentInfo);
        if (TextUtils.isEmpty(commentInfo)) {
            replyToUid = 0;
            inputEdit.setHint(R.string.send_message_hint);
            return true;
        }
        // The pet toggle's state is read at send time, not when the response arrives.
        FpnnClient.comment(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new AddCommentParams(moment.getMomentId(), commentInfo, replyToUid, mePetMomentButton.isSelected()), new SimpleSubscriber<ObjectReturn<AddCommentResponse>>(StreamingApplication.getInstance()) {
            @Override
            public void onNext(ObjectReturn<AddCommentResponse> or) {
                super.onNext(or);
                // Any LongHolder makes the embedded MomentCommentsFragment reload from the first
                // page, so the new comment appears in the list.
                EventBus.getDefault().post(new LongHolder(moment.getMomentId()));
                // Pre-increment so the title shows the new total: a count of 5 becomes 6.
                updateCommentCount(++commentCount);
                PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                timber.log.Timber.e(e);
                // The context is null once the fragment is detached, so the toast only shows while
                // attached.
                if (CommentsPanel.this.getContext() != null) {
                    new CustomToast(CommentsPanel.this.getContext(), CommentsPanel.this.getContext().getString(R.string.moment_donot_exist)).show();
                }
            }
        });
        // Input is cleared and the reply target dropped right after the request is issued, before
        // any response arrives.
        replyToUid = 0;
        inputEdit.setText("");
        inputEdit.setHint(R.string.send_message_hint);
        return false;
    }

    /**
     * Plays only on the like path, before the server answers.
     */
    private void playLikeAnimation(){
        DynamicAnimUtils.startAnimations(DynamicAnimUtils.createScaleXYAnimations(likeView, 0.2f, 200.0f, 1.5f, 1f));
    }

    /**
     * Mirrors likeMoment: the state is cleared only after success and a TimeHolder is broadcast.
     * Errors are only logged, so the icon stays liked.
     */
    private void undoLikeMoment(){
        FpnnClient.undoLike(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SetLikeParams(moment.getMomentId()), new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (moment.getIsLiked() != 0) {
                    moment.setIsLiked(0);
                    updateLikeIcon();
                    EventBus.getDefault().post(new TimeHolder(moment.getMomentId()));
                }
            }
        });
    }

    /**
     * The emoji icon is reset to its default image whether enabling or disabling.
     */
    private void setInputEnabled(boolean enabled){
        emojiButton.setEnabled(enabled);
        inputEdit.setEnabled(enabled);
        emojiButton.setImageResource(R.drawable.chat_btn_emoji);
    }

    @SuppressLint("StringFormatMatches")
    private void updateCommentCount(long count){
        if(count < 0){
            count = 0;
        }
        // The title view is null until onViewCreated has run.
        if (commentsTitle != null && moment != null) {
            commentsTitle.setText(getString(R.string.gift_offline_comments, count));
        }
    }

    private void updateLikeIcon() {
        if (moment == null) {
            return;
        }
        if (moment.getIsLiked() != 0) {
            likeView.setImageResource(R.drawable.cmnt_icon_like_s);
        } else {
            likeView.setImageResource(R.drawable.cmnt_icon_like_n);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(UserCommentsAdapter.ReplyCommentEvent event) {
        if (event.uid != LoginSessionManager.getUid()) {
            if(inputEdit.isEnabled()){
                replyToUid = event.uid;
                String reply = String.format(getContext().getString(R.string.reply), event.nickname);
                inputEdit.setHint(reply);
                inputEdit.requestFocus();
                CommonUtils.showKeyboard(inputEdit);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing with state loss avoids the exception a normal dismiss raises after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.me_pet_comment_root
                || v.getId() == R.id.me_pet_moment_cb){
            UserLiteInfo user = PersonalInfoHandler.getUserInfo();
            if(user == null){
                return;
            }
            if(!mePetMomentButton.isSelected()
                    && (user.petDressList == null || user.petDressList.isEmpty())){
                ConfirmDialog dialog = new ConfirmDialog(getContext()){
                    @Override
                    public void onStart() {
                        super.onStart();
                        Window window = this.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            window.setDimAmount(0.65f);
                        }
                    }
                };
                dialog.setMessageTextRes(R.string.me_community_pet_comment_msg);
                dialog.setCancelTextRes(R.string.cancel);
                dialog.setOkTextRes(R.string.me_community_buy_clothes);
                dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                        MePetDressActivity.start(getContext());
                    }
                });
                dialog.show();
                return;
            }
            mePetMomentButton.setSelected(!mePetMomentButton.isSelected());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with a full-width bottom-slide theme.
        setStyle(STYLE_NO_FRAME, R.style.Translucent_BottomSlideDialog_FullWidth);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Re-applies the host's white navigation bar whenever the dialog regains focus.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().getWindow().setNavigationBarColor(0xffffffff);
                    }
                }
            }
        };
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first Back closes an open emoji panel; later presses fall through to default
                // handling, which cancels the dialog via onCancel.
                if (keyCode == KeyEvent.KEYCODE_BACK && emojiPanel.getVisibility() == View.VISIBLE) {
                    emojiPanel.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments_panel, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEmojiSelected(Emojicon emojicon) {
        io.github.rockerhieu.emojicon.EmojiconsFragment.input(inputEdit, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked() {
        io.github.rockerhieu.emojicon.EmojiconsFragment.backspace(inputEdit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongPairHolder holder){
        // Decrements only for events carrying this moment's id; ignored before a moment is set.
        if (moment == null) {
            return;
        }
        if (holder.value == moment.getMomentId()) {
            updateCommentCount(--commentCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the pet preview each resume, so outfits changed on the dress screen opened
        // from onClick show on return.
        UserLiteInfo user = PersonalInfoHandler.getUserInfo();
        if(mePetView != null && user != null) {
            mePetView.setData(false, user.petDressList);
        }
    }

    @Override
    public void onSendClick() {
        sendComment();
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a moment there is nothing to show, so the dialog closes before any registration
        // or view wiring.
        if (moment == null) {
            dismissAllowingStateLoss();
            return;
        }
        EventBus.getDefault().register(this);
        // The moment info is set before the commit; the embedded list loads nothing while its ids
        // are still -1.
        MomentCommentsFragment fragment = new MomentCommentsFragment();
        fragment.setMomentInfo(moment.getUid(), moment.getMomentId());
        fragment.setTransparent(true);
        fragment.setTopMargin(DisplayUtils.dpToPxDefault(24.0f));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.comments_placeholder, fragment);
        transaction.commitAllowingStateLoss();

        // Views are looked up first because updateLikeIcon, updateInputState and setupInput
        // dereference them.
        commentsTitle = view.findViewById(R.id.comments_title);
        emojiPanel = view.findViewById(R.id.sub_panel_emoji);
        inputEdit = view.findViewById(R.id.send_edittext);
        emojiButton = view.findViewById(R.id.emoji_iv);
        likeView = view.findViewById(R.id.like_view);
        view.findViewById(R.id.me_pet_comment_root).setOnClickListener(this);
        mePetView = view.findViewById(R.id.me_pet_moment_view);
        mePetMomentButton = view.findViewById(R.id.me_pet_moment_cb);
        mePetMomentButton.setOnClickListener(this);
        updateLikeIcon();
        updateInputState();
        setupInput();
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(inputEdit);
                emojiPanel.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the field swaps the emoji panel for the keyboard; returning false lets the field
        // handle the touch itself.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    emojiPanel.setVisibility(View.GONE);
                    CommonUtils.showKeyboard(inputEdit);
                }
                return false;
            }
        });
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only liking animates, and it does so immediately; unliking has no animation.
                if (moment.getIsLiked() == 0) {
                    playLikeAnimation();
                    likeMoment();
                } else {
                    undoLikeMoment();
                }
            }
        });
        // A touch down on the root or the list container hides both the keyboard and the emoji
        // panel; returning false lets scrolling continue.
        View.OnTouchListener hideListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonUtils.hideKeyboard(inputEdit);
                    emojiPanel.setVisibility(View.GONE);
                }
                return false;
            }
        };
        view.setOnTouchListener(hideListener);
        view.findViewById(R.id.comments_placeholder).setOnTouchListener(hideListener);
        // Seeded last, after all listeners are set, from the moment's own count.
        commentCount = moment.getCommentCount();

        updateCommentCount(commentCount);
    }

    public void setMoment(UserMoment moment) {
        this.moment = moment;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
