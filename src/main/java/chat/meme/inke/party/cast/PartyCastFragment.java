/*
 * Drives the setup screen shown before a party broadcast starts. It shows the host's nickname and
 * portrait and lets the user cycle through server-supplied titles or type one. The user can also
 * pick a topic whose cover may be replaced by an uploaded square image, choose at most one share
 * target and toggle auto line-up. onViewCreated binds the views, then loadData fills them and
 * fires the remote requests (title list, topics, permission to host), and bindListeners wires the
 * clicks last. Callbacks write title, coverUrl, needAudit, shareType and canMultiChat, and only
 * the start-button branch of onClick reads them all together. The static titleEditActive flag is
 * shared by the touch handler, onBackPressed and onClick to decide when a touch should only
 * dismiss the keyboard.
 */
package chat.meme.inke.party.cast;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.bean.response.FetchConfigResponse;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.groupchat.listeners.OnGetTopicListener;
import chat.meme.inke.groupchat.model.TopicBean;
import chat.meme.inke.groupchat.presenter.GroupChatTopicPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatTopicListener$IGroupChatTopicViewListener;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatTopicListener$ITopicListener;
import chat.meme.inke.groupchat.protocol.CanGroupChatResp;
import chat.meme.inke.groupchat.ui.GroupChatTopicView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.radio.live.RadioRoomBgUpdateHelper;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AlipayInstallUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.SimpleTextWatcher;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;

import ludoking.chat.R;

import org.json.JSONArray;
import org.json.JSONException;

import zendesk.commonui.UiConfig;
import zendesk.support.guide.ArticleUiConfig;
import zendesk.support.guide.ViewArticleActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;

public class PartyCastFragment extends Fragment
        implements View.OnClickListener, IGroupChatTopicListener$IGroupChatTopicViewListener, RadioRoomBgUpdateHelper.OnRoomBgUploadListener {

    /**
     * What code of the only message bubbleHandler reacts to; showLineUpBubble posts it delayed so
     * the line-up hint hides itself.
     */
    private static final int MSG_HIDE_BUBBLE = 273;
    /**
     * Static, so its value is shared by every instance and readable from the static
     * hideKeyboardOnTouch; true means the user is editing the title and the next outside touch
     * should close the keyboard first.
     */
    public static boolean titleEditActive;
    @BindView(R.id.party_agreement_view)
    public TextView agreementView;
    /**
     * Both presenters get the fragment lifecycle, so their requests are tied to this fragment's
     * lifetime.
     */
    private IPartyPresenter partyPresenter = new CastPartyPresenter(getLifecycle());
    private IGroupChatTopicListener$ITopicListener topicPresenter = new GroupChatTopicPresenter(getLifecycle(), getContext(), this);
    @BindView(R.id.cast_loading_pb)
    public FrameLayout loadingBar;
    /**
     * 主播头像
     */
    @BindView(R.id.party_portrait_preview_view)
    public MeMeDraweeView portraitView;
    /**
     * 主播昵称
     */
    @BindView(R.id.party_nick_preview_view)
    public TextView nickView;
    /**
     * 封面背景
     */
    @BindView(R.id.party_cover_view)
    public MeMeDraweeView coverView;
    /**
     * 封面编辑图标
     */
    @BindView(R.id.party_cover_edit_icon_view)
    public ImageView coverEditIconView;
    /**
     * 房间标题，可输入
     */
    @BindView(R.id.party_title_view)
    public EditText titleEditView;
    /**
     * 房间标题预览
     */
    @BindView(R.id.party_title_preview_view)
    public TextView titlePreviewView;
    /**
     * 房间标题，改变标题
     */
    @BindView(R.id.party_title_switch_view)
    public ImageView titleSwitchView;
    /**
     * 房间话题预览
     */
    @BindView(R.id.party_topical_preview_view)
    public TextView topicalPreviewView;
    /**
     * 房间封面预览
     */
    @BindView(R.id.party_cover_preview_view)
    public MeMeDraweeView coverPreviewView;
    /**
     * 领跑模式选择
     */
    @BindView(R.id.party_line_up_view)
    public ImageView lineUpView;
    @BindView(R.id.party_line_up_checkbox)
    public ImageView lineUpCheckbox;
    @BindView(R.id.party_line_up_background_view)
    public View lineUpContainer;
    /**
     * 开启直播
     */
    @BindView(R.id.party_start_live_button)
    public TextView startCastButton;
    /** facebook 分享 */
    @BindView(R.id.party_facebook_share)
    public ImageButton facebookShare;
    /** twitter 分享 */
    @BindView(R.id.party_twitter_share)
    public ImageButton twitterShare;
    /** line 分享 */
    @BindView(R.id.party_line_share)
    public ImageButton lineShare;
    /** 微信好友分享 */
    @BindView(R.id.party_wechat_session_share)
    public ImageButton wechatSessionShare;
    /** 微信朋友圈分享 */
    @BindView(R.id.party_wechat_timeline_share)
    public ImageButton wechatTimelineShare;
    /**
     * 更多话题
     */
    @BindView(R.id.party_choose_topical_more_view)
    public ImageView topicMoreView;
    @BindView(R.id.party_choose_topic_view)
    public GroupChatTopicView topicView;
    @BindView(R.id.bubble_lineup)
    public BubbleLayout lineupBubbleDialog;
    // 修改标题
    private ArrayList<String> titleList;
    /**
     * Index into titleList of the title currently shown; it is not reset when a new list arrives,
     * so bindTopicList shows the entry at the current index.
     */
    private int titleIndex = 0;
    private String title = "";
    private String cannotCastReason;
    private boolean canMultiChat = false;
    private boolean topicExpanded = false;
    private String coverUrl = "";
    /**
     * True only after the user uploads a cover of their own (onRoomBgUploadFinished); a topic
     * cover or no cover sets it back to false, and the value is passed to StartCastParams.
     */
    private boolean needAudit = false;
    private boolean autoLineUp;
    private RadioRoomBgUpdateHelper roomBgUpdateHelper;

    /**
     * Its only job is hiding the line-up bubble after a delay; pending messages are dropped in
     * onDestroyView so it does not touch a destroyed view.
     */
    private Handler bubbleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_BUBBLE:
                    lineupBubbleDialog.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    private OnPartyListener partyListener;
    private boolean showLineUpBubble = true;
    private PartyVm partyVm;
    /**
     * Keeps the title field and the preview in sync while the user types; setTitleText also writes
     * both, so either path leaves title equal to the visible text.
     */
    private SimpleTextWatcher titleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            title = s.toString();
            titlePreviewView.setText(title);
        }
    };
    /**
     * Selected share target: 0 means none, 1 to 5 map to the facebook, line, twitter, wechat
     * session and wechat timeline buttons, as used by updateShareSelection and onClick.
     */
    private int shareType = 0x0;

    public PartyCastFragment() {

    }

    /**
     * Puts the text in the field, the preview and the title field; focus is requested and, for
     * non-empty text, the cursor is moved to the end so typing appends.
     */
    private void setTitleText(String text) {
        title = text;
        titleEditView.setText(text);
        titlePreviewView.setText(text);
        titleEditView.requestFocus();
        if (!TextUtils.isEmpty(text)) {
            titleEditView.setSelection(titleEditView.length());
        }
    }

    /**
     * Collapsed the topic strip is 36dp tall and cannot scroll; expanded it is 76dp and
     * scrollable. The new height only applies after requestLayout.
     */
    private void setTopicExpanded(boolean isExpended) {
        topicExpanded = isExpended;
        topicMoreView.setImageResource(isExpended ? R.drawable.party_btn_more_up : R.drawable.party_btn_more_down);
        topicView.setCanScroll(topicExpanded);
        int h = DisplayUtils.dpToPxDefault(isExpended ? 76.0F : 36.0F);
        ViewGroup.LayoutParams layoutParams = topicView.getLayoutParams();
        layoutParams.height = h;
        topicView.requestLayout();
    }

    /**
     * Topics are requested for the user's country, and the listener below reports selection
     * changes back into the cover, preview and stored topic id.
     */
    private void loadTopics(FetchConfigRequest.ConfigKind configKind) {
        topicView.loadTopics(PersonalInfoHandler.getUserInfo().country, true, true, configKind);
        topicView.setOnGetTopicListener(new OnGetTopicListener() {
            @Override
            public boolean isCanClickTopic() {
                // A topic click is allowed only when the title is not being edited; while editing,
                // onBackPressed hides the keyboard and returns false, so that click is swallowed.
                return onBackPressed();
            }

            @Override
            public void changeCover(boolean isCover, int viewCount) {
                // Publishes to the activity-scoped view model whether the chosen topic allows a
                // custom cover; only then is the cover clickable and the edit icon shown.
                partyVm.getLiveData().setValue(isCover);
                if (!isCover) {
                    coverEditIconView.setVisibility(View.GONE);
                    coverView.setOnClickListener(null);
                } else {
                    coverEditIconView.setVisibility(View.VISIBLE);
                    coverView.setOnClickListener(new ClickThrottleListener(PartyCastFragment.this::onClick));
                }
                // With three or fewer topics the more button is hidden (INVISIBLE, so it still
                // holds its space); with four or more it appears.
                if (viewCount <= 3) {
                    topicMoreView.setVisibility(View.INVISIBLE);
                } else {
                    topicMoreView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetTopic(TopicBean topicBean) {
                if (topicBean != null && topicBean.roomTopicInfo != null) {
                    topicalPreviewView.setText(topicBean.roomTopicInfo.name);
                    topicalPreviewView.setVisibility(View.VISIBLE);
                    coverUrl = topicBean.roomTopicInfo.url;
                    needAudit = false;
                    ImageLoader.with(coverView).load(coverUrl);
                    ImageLoader.with(coverPreviewView).load(coverUrl);
                    // The topic key arrives as a string; "12" stores 12, while a non-numeric key
                    // falls back to 0, the same value used when no topic is selected.
                    try {
                        SettingsHandler.setGroupChatTopicId(Integer.parseInt(topicBean.key));
                    } catch (NumberFormatException e) {
                        SettingsHandler.setGroupChatTopicId(0);
                    }
                } else {
                    // No topic: the cover URL is cleared, the cover views are reset and the topic
                    // preview is removed from the layout.
                    coverUrl = "";
                    needAudit = false;
                    resetCover();
                    topicalPreviewView.setVisibility(View.GONE);
                    SettingsHandler.setGroupChatTopicId(0);
                }
            }
        });
    }

    /**
     * The order matters only in that loadAutoLineUp must run before showLineUpBubble (which
     * applies autoLineUp to the checkbox) and initShareButtons before updateShareSelection (which
     * reads the stored shareType).
     */
    private void loadData() {
        bindUserInfo();
        topicPresenter.getChatTitle(FetchConfigRequest.ConfigKind.KIND_CHAT_TITLE);
        setTopicExpanded(topicExpanded);
        loadTopics(FetchConfigRequest.ConfigKind.KIND_CHAT_TOPIC);
        checkCanMultiChat();

        loadAutoLineUp();
        showLineUpBubble();

        initShareButtons();
        updateShareSelection();

        bindAgreement();
        initRoomBgUpdate();
    }

    private void checkCanMultiChat() {
        // The loading overlay stays up until the permission check answers or fails; until then
        // canMultiChat keeps its initial false, so starting is refused.
        loadingBar.setVisibility(View.VISIBLE);
        partyPresenter.doRequestIsCanMutiChat(new IPartyPresenter.OnViewCallBack() {

            @Override
            public void doCallBackIsCanMuti(CanGroupChatResp canGroupChatResp) {
                loadingBar.setVisibility(View.GONE);
                // A null response leaves canMultiChat false and cannotCastReason unset, so
                // pressing start shows the generic network failure toast.
                if (canGroupChatResp == null) {
                    return;
                }
                if (canGroupChatResp != null) {
                    if (canGroupChatResp.isCanMuti()) {
                        canMultiChat = true;
                    } else {
                        canMultiChat = false;
                        // Reason 1 means the user's level is too low; the message is formatted
                        // with the required level, e.g. limitLevel 10 puts "10" into the string.
                        // Any other reason uses the generic network message.
                        if (canGroupChatResp.reason == 1) {
                            cannotCastReason = getContext().getResources()
                                    .getString(R.string.multi_toast1, String.valueOf(canGroupChatResp.limitLevel));
                        } else {
                            cannotCastReason = getContext().getResources().getString(R.string.network_connection_failed);
                        }
                    }
                }
            }

            @Override
            public void doCallBackIsCanError() {
                loadingBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true only when it consumed the touch to close the keyboard. Example: field at left
     * 20, top 100, 300 wide, 50 high gives right 320, bottom 150. With editing inactive, a touch
     * at (50,120) lies inside and marks editing active. With editing active, a touch at (50,200)
     * is below the field, so the keyboard hides and true is returned. A touch at (400,120) is in
     * the field's vertical band but right of it, so the keyboard hides and false is returned. A
     * touch at (50,120) keeps editing active.
     */
    public static boolean hideKeyboardOnTouch(MotionEvent ev, View view) {
        try {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                if (!titleEditActive) {
                    if (ev.getRawY() > top && ev.getRawY() < bottom && ev.getRawX() > left && ev.getRawX() < right) {
                        titleEditActive = true;
                    }
                } else {
                    titleEditActive = false;
                    if (ev.getRawY() < top || ev.getRawY() > bottom) {
                        CommonUtils.hideKeyboard((EditText) view);
                        return true;
                    }
                    if (ev.getRawX() > left && ev.getRawX() < right) {
                        titleEditActive = true;
                    } else {
                        CommonUtils.hideKeyboard((EditText) view);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadAutoLineUp() {
        // The stored preference defaults to false; the checkbox is cleared here and set to the
        // loaded value right after by showLineUpBubble.
        autoLineUp = PrefsManager.getInstance().getBoolean("auto_lineup", false);
        lineUpCheckbox.setSelected(false);
    }

    private void initRoomBgUpdate() {
        // Square 1:1 crop without a circle mask, capped at 500 by 500 pixels; the helper reports
        // back through onRoomBgUploadFinished.
        roomBgUpdateHelper = new RadioRoomBgUpdateHelper(getActivity());
        roomBgUpdateHelper.setUploadListener(this);
        roomBgUpdateHelper.setCircleCrop(false);
        roomBgUpdateHelper.setCropAspectX(1);
        roomBgUpdateHelper.setCropAspectY(1);
        roomBgUpdateHelper.setMaxWidth(500);
        roomBgUpdateHelper.setMaxHeight(500);
        roomBgUpdateHelper.setPartyRoom(true);
    }

    /**
     * Used when no topic is chosen; placeholder and failure image are set to the transparent
     * drawable before load is called.
     */
    private void resetCover() {
        ImageLoader coverLoader = ImageLoader.with(coverView);
        coverLoader.setPlaceholder(R.drawable.bg_trans);
        coverLoader.setFailureImage(R.drawable.bg_trans);
        ImageLoader previewLoader = ImageLoader.with(coverPreviewView);
        previewLoader.setPlaceholder(R.drawable.bg_trans);
        previewLoader.setFailureImage(R.drawable.bg_trans);
        coverLoader.load("");
        previewLoader.load("");
    }

    private void bindUserInfo() {
        // 主播昵称、头像
        nickView.setText(PersonalInfoHandler.getUserInfo().getNickName());
        ImageLoader portraitLoader = ImageLoader.with(portraitView);
        portraitLoader.setPlaceholder(R.drawable.default_cover);
        portraitLoader.load(PersonalInfoHandler.getUserInfo().getUserPortraitUrl());
    }

    /**
     * shareType is restored from settings here, so the last chosen share target is preselected.
     * The wechat buttons are made visible only on alpha builds with WeChat installed. The line
     * button is hidden when its app is missing or on alpha builds.
     */
    private void initShareButtons() {
        shareType = SettingsHandler.getCastShareType();
        facebookShare.setOnClickListener(this);
        twitterShare.setOnClickListener(this);
        wechatSessionShare.setOnClickListener(this);
        wechatTimelineShare.setOnClickListener(this);
        if (AppHelper.isAlphaBuild()) {
            if (ShareUtil.isWeChatInstalled()) {
                wechatTimelineShare.setVisibility(View.VISIBLE);
                wechatSessionShare.setVisibility(View.VISIBLE);
            }
        }
        if (!AlipayInstallUtils.isPackageInstalled(getContext(), "jp.naver.line.android") || AppHelper.isAlphaBuild()) {
            lineShare.setVisibility(View.GONE);
        } else {
            lineShare.setOnClickListener(this);
        }
    }

    public static PartyCastFragment newInstance() {
        return new PartyCastFragment();
    }

    /**
     * Runs after onViewCreated has bound the views, since getView() and all buttons must exist;
     * the start button goes through ClickThrottleListener so quick repeated taps are throttled.
     */
    private void bindListeners() {
        lineShare.setOnClickListener(this);
        twitterShare.setOnClickListener(this);
        topicMoreView.setOnClickListener(this);
        facebookShare.setOnClickListener(this);
        titleSwitchView.setOnClickListener(this);
        lineUpContainer.setOnClickListener(this);
        wechatSessionShare.setOnClickListener(this);
        wechatTimelineShare.setOnClickListener(this);
        titleEditView.addTextChangedListener(titleTextWatcher);
        startCastButton.setOnClickListener(new ClickThrottleListener(this));
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger-down while the keyboard is up can be consumed; any other touch
                // just clears the editing flag and passes through.
                if (event.getAction() == MotionEvent.ACTION_DOWN && CommonUtils.isKeyboardShowing(getActivity())) {
                    return hideKeyboardOnTouch(event, titleEditView);
                }
                titleEditActive = false;
                return false;
            }
        });
        titleEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field marks editing active even when the touch handler did not, so
                // the next outside touch or back press closes the keyboard.
                titleEditActive = true;
            }
        });
    }

    private void dimShareButtons() {
        facebookShare.setAlpha(0.3f);
        lineShare.setAlpha(0.3f);
        twitterShare.setAlpha(0.3f);
        wechatSessionShare.setAlpha(0.3f);
        wechatTimelineShare.setAlpha(0.3f);
    }

    /**
     * The checkbox always reflects autoLineUp. The bubble appears at most once per fragment
     * instance (showLineUpBubble flag) and at most three times overall through the stored counter.
     * For example, a stored count of 2 shows it, stores 3 and hides it after 5000 ms; the next
     * screen reads 3 and keeps it hidden.
     */
    private void showLineUpBubble() {
        lineUpCheckbox.setSelected(autoLineUp);
        if (!showLineUpBubble) {
            return;
        }
        int showCount = PrefsManager.getInstance().getInt("bubble_lineup_show_cnt", 0);
        if (showCount >= 3) {
            lineupBubbleDialog.setVisibility(View.INVISIBLE);
            return;
        }
        lineupBubbleDialog.setVisibility(View.VISIBLE);
        PrefsManager.getInstance().putInt("bubble_lineup_show_cnt", showCount + 1);
        bubbleHandler.sendEmptyMessageDelayed(MSG_HIDE_BUBBLE, 5000);
        showLineUpBubble = false;
    }

    /**
     * All five buttons are dimmed to 0.3 and only the selected one is raised to full opacity; any
     * value outside 1 to 5 is normalised to 0, leaving all dimmed.
     */
    private void updateShareSelection() {
        dimShareButtons();
        if (shareType == 1) {
            facebookShare.setAlpha(1.0f);
        } else if (shareType == 2) {
            lineShare.setAlpha(1.0f);
        } else if (shareType == 3) {
            twitterShare.setAlpha(1.0f);
        } else if (shareType == 4) {
            wechatSessionShare.setAlpha(1.0f);
        } else if (shareType == 5) {
            wechatTimelineShare.setAlpha(1.0f);
        } else {
            shareType = 0;
        }
    }

    @Override
    public void bindTopicList(FetchConfigResponse response) {
        if (response == null) {
            return;
        }
        try {
            JSONArray arr = new JSONArray(response.getContent());
            if (arr.length() > 0) {
                titleList = new ArrayList<>();

                for (int i = 0; i < arr.length(); i++) {
                    String item = arr.getString(i);
                    titleList.add(item);
                }
                if (titleList == null || titleList.isEmpty()) {
                    return;
                }
                setTitleText(titleList.get(titleIndex));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the image picker and cropper started by roomBgUpdateHelper arrive here and
        // are forwarded so the upload can continue.
        if (isDetached()) {
            return;
        }
        if (roomBgUpdateHelper != null) {
            roomBgUpdateHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when it only closed the title keyboard, meaning the caller should not go on to
     * leave or act; true means nothing was being edited.
     */
    public boolean onBackPressed() {
        if (titleEditActive) {
            CommonUtils.hideKeyboard(titleEditView);
            titleEditActive = false;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While the title is being edited with the keyboard up, any click here only closes the
        // keyboard and the button's own action is skipped.
        if (titleEditActive && CommonUtils.isKeyboardShowing(getActivity())) {
            CommonUtils.hideKeyboard(titleEditView);
            return;
        }
        if (id == R.id.party_start_live_button) {
            if (isDetached()) {
                return;
            }
            // Checks run in order: network first, then the hosting permission from
            // checkCanMultiChat; only when both pass are the collected values sent to the
            // listener.
            if (!NetworkUtils.isNetworkConnected()) {
                new CustomToast(getContext(), getContext().getResources().getString(R.string.cast_network_state), 17, 0, 0).show();
                return;
            }
            if (!canMultiChat) {
                if (TextUtils.isEmpty(cannotCastReason)) {
                    CustomToast.makeText(getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(getContext(), cannotCastReason, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (partyListener != null) {
                    StartCastParams params = new StartCastParams();
                    params.setTitle(title);
                    params.topic = topicView.getSelectTopicId();
                    // Fixed room type for this party screen; the cover URL and audit flag are
                    // whichever of topic cover or uploaded cover was set last.
                    params.roomType = 8;
                    params.roomCoverUrl = coverUrl;
                    params.needAudit = needAudit;
                    partyListener.onStartCast(params, shareType);
                }
            }
        } else if (id == R.id.party_cover_view) {
            // Only reachable when the chosen topic allows a custom cover, since changeCover
            // attaches this listener just in that case.
            roomBgUpdateHelper.showPickDialog();
        } else if (id == R.id.party_choose_topical_more_view) {
            setTopicExpanded(!topicExpanded);
        } else if (id == R.id.party_title_switch_view) {
            if (titleList == null || titleList.isEmpty()) {
                return;
            }
            // Wraps around: with three titles the index goes 0, 1, 2, 0.
            titleIndex += 1;
            if (titleIndex >= titleList.size()) {
                titleIndex = 0;
            }
            setTitleText(titleList.get(titleIndex));
        } else if (id == R.id.party_line_up_background_view) {
            // The preference is flipped and saved first, then showLineUpBubble updates the
            // checkbox; the bubble is not shown again once already shown on this screen.
            toggleAutoLineUp();
            showLineUpBubble();
        } else if (id == R.id.party_facebook_share) {
            // Tapping the selected target clears it to 0, tapping another selects that one, so at
            // most one target is active.
            shareType = shareType != 1 ? 1 : 0;
            updateShareSelection();
        } else if (id == R.id.party_line_share) {
            shareType = shareType != 2 ? 2 : 0;
            updateShareSelection();
        } else if (id == R.id.party_twitter_share) {
            shareType = shareType != 3 ? 3 : 0;
            updateShareSelection();
        } else if (id == R.id.party_wechat_timeline_share) {
            shareType = shareType != 5 ? 5 : 0;
            updateShareSelection();
        } else if (id == R.id.party_wechat_session_share) {
            shareType = shareType != 4 ? 4 : 0;
            updateShareSelection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_party_cast, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher and pending bubble message are removed so neither touches the views after
        // they are gone.
        titleEditView.removeTextChangedListener(titleTextWatcher);
        bubbleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRoomBgUploadFinished(String url) {
        // An uploaded cover needs audit, unlike a topic cover, and replaces whatever cover was
        // shown in both views.
        coverUrl = url;
        needAudit = true;
        ImageLoader.with(coverView).load(coverUrl);
        ImageLoader.with(coverPreviewView).load(coverUrl);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadData, and the view model is taken from the activity so
        // the cover flag is shared with it; it starts at false until a topic reports otherwise.
        ButterKnife.bind(this, view);
        partyVm = ViewModelProviders.of(getActivity()).get(PartyVm.class);
        partyVm.getLiveData().setValue(false);
        loadData();
        bindListeners();
    }

    /**
     * Skipped when the layout has no agreement view. The text is the legal hint followed by the
     * agreement label.
     */
    protected void bindAgreement() {
        if (agreementView == null) {
            return;
        }
        agreementView.setText(getContext().getResources()
                .getString(R.string.live_legal_hint) + getContext().getResources().getString(R.string.fmt_cast_aggrement));
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens a help article through the Zendesk support UI, with a request
                // form that allows attachments and is tagged with device details (SDK level,
                // model, manufacturer). Any failure is only printed.
                try {
                    CommonUtils.setZendeskIdentity();
                    RequestUiConfig.Builder builder = RequestActivity.builder();
                    builder.withFiles();
                    builder.withTags(new String[] {"Android", "1.0.1", "100002", "" + Build.VERSION.SDK_INT, Build.MODEL,
                            Build.MANUFACTURER});
                    UiConfig config = builder.config();
                    ArticleUiConfig.Builder configBuilder = ViewArticleActivity.builder(Long.valueOf("900000290503"));
                    configBuilder.withContactUsButtonVisible(true);
                    configBuilder.withDeflectionEnabled(true);
                    configBuilder.show(getContext(), config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setPartyListener(OnPartyListener listener) {
        this.partyListener = listener;
    }

    /**
     * Flips and persists the flag right away, so the choice survives even if the broadcast is
     * never started.
     */
    public void toggleAutoLineUp() {
        autoLineUp = !autoLineUp;
        PrefsManager.getInstance().putBoolean("auto_lineup", autoLineUp);
    }
}
