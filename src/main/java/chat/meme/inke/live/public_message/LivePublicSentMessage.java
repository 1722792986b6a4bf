/*
 * An input panel for a live room that sends ordinary chat text through a listener or, when a paid
 * barrage type is selected, sends a bullet message through the presenter. barrageType, bulletData,
 * currentType and barrageSource together hold the selected barrage mode; the three toggle handlers
 * set them, and sendBarrage reads them. bindActivity must run first: it stores the activity weakly
 * and starts the version-status check, whose callback may in turn ask for cloud control to decide
 * whether the secret barrage entry is shown. showInputWithMode switches between normal and
 * announce (@) layouts, and the editor listener hands the text to OnSentMessageListener on send.
 */
package chat.meme.inke.live.public_message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.BulletResponse;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.GetVersionStatusResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.CountUpdateEvent;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.live.bullet.BulletPropManager;
import chat.meme.inke.live.public_message.presenter.PublicSentMessagePresenter;
import chat.meme.inke.nobility.detail.view.NobilityDetailActivity;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

import util.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @desction: 头条 / 发送公屏消息
 */

public class LivePublicSentMessage extends LinearLayout {
    @BindView(R.id.secret_me_view)
    View secretMeView;

    @BindView(R.id.secret_text)
    TextView secretMeTv;

    @BindView(R.id.nobility_container)
    View nobleContainer;

    @BindView(R.id.et_barrage_content)
    EditText editText;

    @BindView(R.id.image_me_barrage)
    ImageView meBarrageView;

    @BindView(R.id.image_normal_barrage)
    ImageView normalBarrageView;

    @BindView(R.id.image_nobility_barrage)
    ImageView nobilityBarrageView;

    @BindView(R.id.img_barrage_me_top)
    ImageView meTopView;

    @BindView(R.id.tv)
    TextView titleView;

    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    @BindView(R.id.img_transform)
    ImageView mOpenTransformImg;

    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.nor_input_bg)
    View mNormalInputBg;

    @BindView(R.id.vip_input_border)
    View mVipInputBorder;

    @BindView(R.id.bottom_bg)
    View mBottomBg;

    /**
     * Weak, so the panel never keeps a finished activity alive; null until bindActivity, and every
     * activity-dependent path checks isActivityGone first.
     */
    private WeakReference<BaseActivity> activityRef;

    /**
     * Selected barrage mode: 0 none, 1 normal, 2 secret ("me"), 3 nobility, as set by the click
     * handlers.
     */
    private int barrageType = 0;
    /**
     * The version status counts as matching only when it equals this value, which hides the secret
     * entry without asking for cloud control.
     */
    private int expectedStatus = 1;

    private BulletConstract.IPublicSentMessagePresenter presenter = new PublicSentMessagePresenter();

    /**
     * Prop for the selected barrage type, supplying price (diamond), length limit and prop id;
     * null when no paid type is selected, which makes sendBarrage do nothing.
     */
    private BulletResponse.BulletData bulletData;
    private String barrageSource;

    private BarrageTypeListener barrageTypeListener;
    private StreamFeed streamFeed;
    /**
     * Mirrors the type picked by the click handlers and is posted with the translate button event;
     * unlike barrageType, resetBarrageType leaves it as it is, and sendBarrage sets it back to 0.
     */
    private int currentType = 0;
    /**
     * True while the panel is in @/announce mode; passed with targetId to the send listener.
     */
    private boolean announceMode;
    private long targetId;


    public LivePublicSentMessage(Context context) {
        super(context);
        init();
    }

    public LivePublicSentMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Dismisses on any button, but opens the nobility detail screen only for the positive button
     * and only while the bound activity is alive.
     */
    DialogInterface.OnClickListener nobilityDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            if (!isActivityGone() && !isActivityFinishing()) {
                activityRef.get().startActivity(new Intent(getContext(), NobilityDetailActivity.class));
            }
        }
    };

    /**
     * Shown when a user below nobility levels 2 and 3 taps the nobility barrage; the message joins
     * the two level names as "lower/upper". Any exception is printed and swallowed, so no dialog
     * appears.
     */
    private void showNobilityDialog() {
        try {
            String lower = BaseApplication.getContext().getString(R.string.noble2);
            String upper = BaseApplication.getContext().getString(R.string.noble3);
            String contentTips = lower + "/" + upper;
            AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
            ab.setTitle(R.string.noble_flycomment)
                    .setMessage(BaseApplication.getContext()
                            .getString(R.string.noble_commontips, contentTips));
            ab.setPositiveButton(R.string.noble_commontips_yes, nobilityDialogListener)
                    .setNegativeButton(R.string.noble_commontips_no, nobilityDialogListener).show();
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter results arrive here; the version check and cloud control both end in
     * setSecretMeVisible, whose argument true hides the secret view.
     */
    BulletConstract.IBulletCallback bulletCallback = new BulletConstract.IBulletCallback() {
        @Override
        public void callbackControl(ControlInfo controlInfo) {
            if (controlInfo == null) {
                return;
            }
            try {
                // The "open" payload flag is negated here and negated again inside
                // setSecretMeVisible, so the secret view is visible only when "open" is true; a
                // missing or non-boolean value throws and is swallowed, leaving visibility
                // unchanged.
                boolean restrict = (boolean) controlInfo.getData().getPropInfo().getPayload().get("open");
                setSecretMeVisible(!restrict);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void callbackSendPop(CodeFpnnResponse codeFpnnResponse) {
            if (isActivityGone() || isActivityFinishing()) {
                return;
            }
            // Response code 100014 shows the noble tip toast and skips both the success tracking
            // and the listener.
            if (codeFpnnResponse.code == 100014) {
                CustomToast
                        .makeTextFromResource(activityRef.get(), R.string.noble_tishi)
                        .show();
            } else {
                trackEvent("live_room_chat", "", "3");
                if (sentMessageListener != null) {
                    sentMessageListener.onSendBulletSuccess();
                }
            }
        }

        @Override
        public void callbackVersionStatus(GetVersionStatusResponse versionStatus) {
            if (versionStatus == null) {
                return;
            }
            // A matching status hides the secret view at once; any other status defers the
            // decision to the cloud-control request.
            boolean status = versionStatus.getStatus() == expectedStatus;
            if (!status) {
                presenter.cloudControl();
            } else {
                setSecretMeVisible(true);
            }
        }
    };


    /**
     * Each paid type formats its own hint string with the prop price, e.g. barrageType 1 with
     * diamond 10 puts 10 into hint_bullet_bb; no prop or type 0 falls back to the plain hint.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void updateHint() {
        if (bulletData != null) {
            switch (barrageType) {
                case 1:
                    editText.setHint(String.format(getContext().getString(R.string.hint_bullet_bb), bulletData.diamond));
                    break;
                case 2:
                    editText.setHint(String.format(getContext().getString(R.string.barrage_private_bb), bulletData.diamond));
                    break;
                case 3:
                    editText.setHint(String.format(getContext().getString(R.string.input_flycomment_bb), bulletData.diamond));
                    break;
                default:
                    editText.setHint(R.string.tip_send_message);
                    break;
            }
        } else {
            editText.setHint(R.string.tip_send_message);
        }
    }

    /**
     * The secret icon is refreshed only while it is visible, so a hidden secret entry keeps
     * whatever image it last had.
     */
    private void updateBarrageIcons() {
        normalBarrageView.setImageResource(barrageType == 1 ? R.drawable.btn_cmn_checkbox_s_small : R.drawable.btn_cmn_checkbox_n_small);
        nobilityBarrageView.setImageResource(barrageType == 3 ? R.drawable.btn_cmn_checkbox_s_small : R.drawable.btn_cmn_checkbox_n_small);
        if (meBarrageView.getVisibility() == View.VISIBLE) {
            meBarrageView.setImageResource(barrageType == 2 ? R.drawable.btn_cmn_checkbox_s_small : R.drawable.btn_cmn_checkbox_n_small);
        }
    }

    private void notifyBarrageType() {
        if (barrageTypeListener != null) {
            barrageTypeListener.updateBarrageType(barrageType);
        }
    }

    /**
     * 清空系统剪贴板中的内容
     */
    public static void clearClipboard() {
        // Puts the current primary clip back and then sets the text to null; errors, including a
        // missing service, are only printed.
        try {
            ClipboardManager manager = (ClipboardManager) StreamingApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = manager.getPrimaryClip();
            manager.setPrimaryClip(clipData);
            manager.setText(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is the inverse of visibility: true gives GONE, false gives VISIBLE.
     */
    private void setSecretMeVisible(boolean restrict) {
        secretMeView.setVisibility(restrict ? GONE : VISIBLE);
    }

    private void init() {
        // Layout is inflated into this view and bound before any field is touched; the presenter
        // callback is registered last so results can use the bound views.
        LayoutInflater.from(getContext()).inflate(R.layout.view_public_message, this, true);
        ButterKnife.bind(this);
        secretMeTv.setText(getContext().getString(!AppHelper.isDebugMode() && !AppHelper.isReleaseBuild() ?
                R.string.secret_flycomment : R.string.partylive_barrage_topic) + "-abc");
        meTopView.setImageResource(LocaleUtils.isChinese() ? R.drawable.dm_ic_me_cn : R.drawable.dm_ic_me_en);

        presenter.setCallback(bulletCallback);
    }

    /**
     * False when no activity is bound, so callers pair it with isActivityGone.
     */
    private boolean isActivityFinishing() {
        return activityRef != null && activityRef.get() != null && activityRef.get().isFinishing();
    }

    private boolean isActivityGone() {
        return activityRef == null || activityRef.get() == null;
    }


    /**
     * @desc: 只发送弹幕
     */
    public void sendBarrage(String content) {
        // Resets the type reported by the translate button on every call, even when the send is
        // then rejected.
        currentType = 0;
        if (bulletData == null) {
            return;
        }
        // Trim runs before newline replacement, so inner line breaks become spaces: "  hi\n there
        // " becomes "hi  there" (9 characters), which is rejected with a toast if the prop limit
        // is 8.
        String sentContent = content.trim().replace('\n', ' ').replace('\r', ' ');
        if (TextUtils.isEmpty(sentContent)) {
            return;
        }
        if (sentContent.length() > bulletData.limit) {
            CustomToast.makeText(getContext(), getContext().getString(R.string.max_bullet_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        long amount = bulletData.diamond;
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        if (userInfo == null) {
            return;
        }
        long balance = userInfo.getBalance();
        // Price is compared with the user's balance before anything is sent; e.g. a balance of 5
        // against a diamond price of 10 shows the recharge dialog and stops.
        if (balance < amount) {
            //展示充值弹窗
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.app_name)
                    .setPositiveButton(R.string.rechage,
                            (dialog, which) -> {
                                dialog.dismiss();
                                CommonUtils.startMainActivity(getContext());
                            }
                    )
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> dialog.dismiss()
                    )
                    .setMessage(R.string.bullet_no_money).show();
            return;
        }

        trackEvent("barrage_send", "click", barrageSource);
        // Extra payload is the user's two comment ids as JSON; if putting them fails, the object
        // sent holds whatever was added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", PersonalInfoHandler.getUserInfo().getCommentId());
            jsonObject.put("commentId2", PersonalInfoHandler.getUserInfo().getCommentId2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.sentBarrageMessage(sentContent, bulletData.propid, jsonObject.toString());
    }

    public void showInputWithText(String content) {
        showInputWithMode(content, false, -1);
    }

    public void showInputWithMode(String content, boolean atMode, long targetMid) {
        if (editText == null) {
            return;
        }
        // Switching between normal and @ mode clears text from the other mode; staying in one mode
        // keeps the draft.
        if (announceMode != atMode) {
            editText.setText(null);    // AT模式切换时清空输入框
        }
        announceMode = atMode;
        this.targetId = targetMid;
        setVisibility(VISIBLE);

        editText.requestFocus();
        CommonUtils.showKeyboard(editText);
        // Style is applied before the content is set, so the content written below is not cleared
        // by the mode change.
        applyAnnounceStyle(atMode);

        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            editText.setSelection(content.length());
        }

        // @ mode hides the title and the barrage type row and shrinks the panel to 110dp; normal
        // mode restores both at 172dp.
        if (atMode) {
            titleView.setVisibility(GONE);
            scrollView.setVisibility(GONE);
            rootView.getLayoutParams().height = DisplayUtils.dpToPxDefault(110);
        } else {
            titleView.setVisibility(VISIBLE);
            scrollView.setVisibility(VISIBLE);
            rootView.getLayoutParams().height = DisplayUtils.dpToPxDefault(172);
        }

        // The soft keyboard is asked for again after 200 ms, checking the activity first because
        // the panel may be gone by then.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone() || isActivityFinishing()) {
                    return;
                }
                try {
                    InputMethodManager imm = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    public void fillInput(String content) {
        if (editText != null) {
            editText.setText(content);
            editText.setSelection(content.length());

            // The clipboard is cleared after the text is filled in, so the same text cannot then
            // be pasted from it.
            clearClipboard();
        }
    }

    public void updateTransformVisibility() {
        if (mOpenTransformImg != null) {
            boolean open = PrefsManager.getInstance().getBoolean("TRANSLATE_INPUT_OPEN");
            boolean canOpen = !CommonUtils.isSpecialFeed(streamFeed);
            // The translate button shows only when the preference is on, the region check fails
            // and the feed is not special; otherwise it is hidden and sized 0x0 so it takes no
            // space in the row.
            if (open && !CommonUtils.isRegionMatched() && canOpen) {
                mOpenTransformImg.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mOpenTransformImg.getLayoutParams();
                layoutParams.width = DisplayUtils.dpToPxDefault(44);
                layoutParams.height = DisplayUtils.dpToPxDefault(60);
                mOpenTransformImg.setLayoutParams(layoutParams);
            } else {
                mOpenTransformImg.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mOpenTransformImg.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                mOpenTransformImg.setLayoutParams(layoutParams);
            }
        }
    }

    public void switchToSecretBarrage() {
        // Does nothing while the secret entry is hidden; unlike the click handler it leaves
        // bulletData, currentType and the listener untouched.
        if (meBarrageView.getVisibility() != View.VISIBLE) {
            return;
        }
        barrageType = 2;
        updateBarrageIcons();
        updateHint();
    }

    public void trackEvent(String event, String op, String label) {
        AnalyticsTracker.traceEventDetailed(event, PersonalInfoHandler.getUserInfo().getUid(),
                RtmConnectionManager.getGroupId(), op, label, 0L, "");
    }

    public void setNobleContainerVisibility(int visibility) {
        if (nobleContainer == null) {
            return;
        }
        nobleContainer.setVisibility(visibility);
    }

    public String getCurrentEditContent() {
        return editText != null ? editText.getText().toString() : "";
    }

    public EditText getEditText() {
        return editText;
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void clearInput() {
        if (editText != null) {
            editText.setText("");
            editText.setSelection(0);
        }
    }

    // 正常发送与@模式时切换不同的样式
    public void applyAnnounceStyle(boolean atMode) {
        if (atMode) {
            mNormalInputBg.setVisibility(GONE);
            mBottomBg.setVisibility(GONE);
            mVipInputBorder.setVisibility(VISIBLE);
            mOpenTransformImg.setVisibility(GONE);
            int rightMargin = DisplayUtils.dpToPx(getContext(), 31);
            int leftMargin = DisplayUtils.dpToPx(getContext(), 54);
            int bottomMargin = DisplayUtils.dpToPx(getContext(), 24);
            editText.setPadding(leftMargin, editText.getPaddingTop(), rightMargin, bottomMargin);
            editText.setHint(R.string.announce_toall);
            editText.setHintTextColor(0xFF918297);
            editText.setTextColor(0xFFFBF0FF);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            rootView.setBackgroundColor(0xA6FFFFFF);
            barrageType = 0;
        } else {
            mNormalInputBg.setVisibility(VISIBLE);
            mBottomBg.setVisibility(VISIBLE);
            mVipInputBorder.setVisibility(GONE);
            int padding = DisplayUtils.dpToPx(getContext(), 20);
            int bottomPadding = DisplayUtils.dpToPx(getContext(), 19);
            editText.setPadding(padding, editText.getPaddingTop(), padding, bottomPadding);
            editText.setTextColor(getResources().getColor(R.color.color_3c3c3c));
            editText.setHintTextColor(0XFFBCBCBC);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            rootView.setBackgroundColor(0xCCEDEDED);
            resetBarrageType();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @OnClick(R.id.image_me_barrage)
    public void onClickMeBarrage(View v) {
        // Tapping the active secret type turns it off and drops its prop; any other state selects
        // secret and loads prop 2, replacing a previously chosen normal or nobility prop.
        if (barrageType == 2) {
            barrageType = 0;
            bulletData = null;
            currentType = 0;
        } else {
            barrageSource = "secret";
            barrageType = 2;
            bulletData = BulletPropManager.getInstance().getProp(2);
            currentType = 2;
        }
        trackEvent("barrage_button_click", "secret", barrageType == 2 ? "open" : "close");
        updateBarrageIcons();
        updateHint();
        notifyBarrageType();
    }

    @OnClick(R.id.image_nobility_barrage)
    public void onClickNobilityBarrage() {
        // Only nobility levels 2 and 3 may toggle this type; other levels get the upgrade dialog
        // and the mode stays as it was. No analytics event is sent for this toggle.
        int noble = PersonalInfoHandler.getUserInfo().getNoble();
        if (noble != 2 && noble != 3) {
            showNobilityDialog();
            return;
        }
        if (barrageType == 3) {
            barrageType = 0;
            bulletData = null;
            currentType = 0;
        } else {
            barrageSource = "";
            barrageType = 3;
            bulletData = BulletPropManager.getInstance().getProp(3);
            currentType = 3;
        }

        updateBarrageIcons();
        updateHint();
        notifyBarrageType();
    }

    @OnClick(R.id.image_normal_barrage)
    public void onClickNormalBarrage(View v) {
        // Same toggle rule as the secret type, with prop 1 and source "normal".
        if (barrageType == 1) {
            barrageType = 0;
            bulletData = null;
            currentType = 0;
        } else {
            barrageSource = "normal";
            barrageType = 1;
            bulletData = BulletPropManager.getInstance().getProp(1);
            currentType = 1;
        }
        trackEvent("barrage_button_click", "normal", barrageType == 1 ? "open" : "close");
        updateBarrageIcons();
        updateHint();
        notifyBarrageType();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is created once with the view, so re-attaching reuses the instance that
        // onDestroy was called on here.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    /**
     * Makes a tagged fragment, such as an inserted mention, delete as a whole with one backspace.
     */
    public void bindDeletableText(TextTimeEvent tag, final String text) {
        if (editText == null) {
            return;
        }

        editText.setTag(tag);
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the first occurrence of the fragment is checked, and only when the
                    // cursor sits right at its end; for "@Ann " in "@Ann hi" with the cursor at 5,
                    // the text becomes "hi". An empty fragment never matches because the position
                    // must be past the index.
                    int position = editText.getSelectionStart();
                    int index = editText.getText().toString().indexOf(text);
                    if (index == -1) {
                        return false;
                    }
                    if (position > index && position == (index + text.length())) {
                        String content = editText.getText().toString();
                        content = content.substring(0, index) + content.substring(index + text.length());
                        editText.setText(content);
                        editText.setTag(null);
                    }
                }
                // Returns false in every case, so the key event is never consumed and normal
                // handling still runs.
                return false;
            }
        });
    }

    public void bindActivity(BaseActivity activity, StreamFeed streamFeed) {
        activityRef = new WeakReference<>(activity);
        this.streamFeed = streamFeed;
        // Starts the version-status then cloud-control sequence that decides the secret entry's
        // visibility.
        presenter.getVersionStatus(activityRef.get());
    }


    public void setupEditor() {
        // Caps input at 400 characters; a later call to setFilters replaces this array and so
        // drops the cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        editText.setSingleLine(true);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the IME send action or on an Enter key-down; other actions and empty
                // text return false and are left to the system.
                if (actionId != EditorInfo.IME_ACTION_SEND && !(event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    return false;
                }
                if (TextUtils.isEmpty(editText.getText())) {
                    return false;
                }
                if (sentMessageListener != null) {
                    // The keyboard is hidden only when the listener reports that it handled the
                    // message; the action is consumed either way.
                    if (sentMessageListener.onSentMessage(editText, announceMode, targetId)) {
                        sentMessageListener.onHideMessageKeyBoard();
                    }
                }
                return true;
            }
        });
    }

    public void setFilters(InputFilter inputFilter) {
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    public void setOnBarrageType(BarrageTypeListener barrageTypeListener) {
        this.barrageTypeListener = barrageTypeListener;
    }

    public interface BarrageTypeListener {
        public void updateBarrageType(int barrageType);
    }

    private OnSentMessageListener sentMessageListener;

    public void setOnSentMessageListener(OnSentMessageListener sentMessageListener) {
        this.sentMessageListener = sentMessageListener;
    }

    @OnClick(R.id.img_transform)
    public void setOnClickOpenTransform(View v) {
        Logger.d("currenttype" + currentType);
        // Posts the mode last picked by a click handler, which may differ from barrageType after a
        // reset.
        EventBus.getDefault().post(new CountUpdateEvent(currentType));
    }

    public boolean isBarrageOn() {
        return barrageType != 0;
    }

    /**
     * Goes through the click handlers, so selecting the type already active switches it off;
     * values other than 1 to 3 are ignored.
     */
    public void selectBarrageType(int barrageType) {
        if (barrageType == 1) {
            onClickNormalBarrage(null);
        } else if (barrageType == 2) {
            onClickMeBarrage(null);
        } else if (barrageType == 3) {
            onClickNobilityBarrage();
        }
    }

    /**
     * Clears only the visible mode; bulletData, barrageSource and currentType keep their previous
     * values and the type listener is not told.
     */
    public void resetBarrageType() {
        barrageType = 0;
        updateBarrageIcons();
        updateHint();
    }
}
