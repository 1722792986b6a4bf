/*
 * Shows a tappable box activity in a live room. bindActivity loads the icon and background, and
 * when a status URL exists it fetches a status whose text feeds the marquee countdown. Later RTM
 * messages replace that text only if they match the stored status's activity id, so they are
 * ignored until a status has loaded. A tap sends a grab request, and the reply picks a tip from
 * the stored status config to toast or to show in a dialog. The status field and the grabbing flag
 * are shared by these async callbacks, all handled on the main thread.
 */
package chat.meme.inke.operate_activity.room_view.box;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.gift.panel.bag.BagUpdateNotifier;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.monster.protocol.PinkBoxGrabResp;
import chat.meme.inke.monster.protocol.PinkBoxStatusResp;
import chat.meme.inke.monster.protocol.StreamParams;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomBoxOperateView extends BaseRoomOperateView {

    private Context context;
    /**
     * Last loaded status. It is null until loadStatus succeeds and again after reset, and while
     * null, RTM updates and every grab tip are skipped.
     */
    private PinkBoxStatusResp status;
    /**
     * Blocks overlapping grab requests. It is set before each request and cleared in both the
     * success and failure callbacks.
     */
    private boolean grabbing = false;

    @BindView(R.id.view_text_view)
    public MarqueeTextView tv_time;
    @BindView(R.id.view_icon_view)
    public MeMeDraweeView iv_icon;
    @BindView(R.id.view_text_background)
    public MeMeDraweeView tv_background;

    public RoomBoxOperateView(Context context) {
        super(context);
        initView(context);
    }

    public RoomBoxOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Fetches on the io scheduler and handles the result on the main thread, because it stores
     * status and touches views. A null response leaves the previous status and text as they were.
     */
    private void loadStatus(String status_url) {
        ConfigClient.getInstance().boxStatus(NetworkUtils.buildUrl(status_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PinkBoxStatusResp>() {
                    @Override
                    public void onResponseSucceed(PinkBoxStatusResp resp) {
                        if (resp == null) {
                            return;
                        }
                        status = resp;
                        showCountdown(resp.activityContent);
                    }
                });
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.pinkbox_content, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Sends at most one grab at a time for the bound activity's region, using an empty region when
     * no activity is bound. It then maps the reply's error code to a tip.
     */
    private void grabBox() {
        if (grabbing) {
            return;
        }

        if (roomActBean != null) {
            AnalyticsTracker.traceEventDetailed("live_room_click", RtmConnectionManager
                    .getGroupId(), RtmConnectionManager.getCurrentUid(), "activity", "", roomActBean.id, "");
        }
        // Set before subscribing, so a second tap before the reply arrives returns early.
        grabbing = true;
        StreamParams streamPras = new StreamParams(roomActBean == null ? "" : roomActBean.region);
        ConfigClient.getInstance().pinkboxGrabBox(streamPras)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new OldResponseSubscriber<PinkBoxGrabResp>() {
                    @Override
                    public void onResponseSucceed(PinkBoxGrabResp resp) {
                        super.onResponseSucceed(resp);
                        grabbing = false;
                        if (resp == null) {
                            return;
                        }
                        // Codes 200506 and 200508 format their tip with the server message, 200507
                        // shows its tip as is, -1 hides the view through reset, and any other code
                        // counts as a win. Each tip shows only when status and its config are
                        // loaded and that tip is non-empty.
                        long code = resp.getErrorCode();
                        if (200506 == code) {
                            if (status != null && status.configInfo != null && !TextUtils.isEmpty(status.configInfo.actTip1)) {
                                new CustomToast(context, String.format(status.configInfo.actTip1, resp.getMessage())).show();
                            }
                        } else if (200507 == code) {
                            if (status != null && status.configInfo != null && !TextUtils.isEmpty(status.configInfo.actTip2)) {
                                new CustomToast(context, status.configInfo.actTip2).show();
                            }
                        } else if (200508 == code) {
                            if (status != null && status.configInfo != null && !TextUtils.isEmpty(status.configInfo.actTip3)) {
                                new CustomToast(context, String.format(status.configInfo.actTip3, resp.getMessage())).show();
                            }
                        } else if (-1 == code) {
                            reset();
                        } else {
                            // For example, data with count 3 and name X shows actTip4 formatted
                            // with 3 and then X. The bag update is posted even when data or the
                            // tip is missing.
                            PinkBoxGrabResp.Data data = resp.data;
                            if (data != null && status != null && status.configInfo != null && !TextUtils.isEmpty(status.configInfo.actTip4)) {
                                showGrabResult(data.count, data.name);
                            }
                            BagUpdateNotifier.getInstance().postUpdate();
                        }
                    }

                    @Override
                    public void onResponseFailed(int error, String message) {
                        super.onResponseFailed(error, message);
                        grabbing = false;
                    }
                });
    }

    /**
     * The caller must already have checked status.configInfo.actTip4, because it is read here
     * without null checks. OK and close both just dismiss the dialog.
     */
    private void showGrabResult(int count, String gifz) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.pinkbox_grab_dialog);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        content.setText(String.format(status.configInfo.actTip4, count, gifz));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.tv_ok).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_close).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Null or empty text hides both the marquee and its background. Text that CommonUtils reports
     * as truncated at the passed sizes scrolls through showText, and other text is set statically.
     */
    private void showCountdown(String text) {
        if (TextUtils.isEmpty(text)) {
            tv_background.setVisibility(GONE);
            tv_time.setVisibility(GONE);
        } else {
            if (CommonUtils.isTextTruncated(text, DisplayUtils.dpToPxDefault(7.0F), DisplayUtils.dpToPxDefault(30.0F))) {
                tv_time.showText(text);
            } else {
                tv_time.setText(text);
            }
            tv_time.setVisibility(VISIBLE);
            tv_background.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears status so RTM updates stop applying, hides the view and drops the click listener.
     * roomActBean is kept.
     */
    @Override
    public void reset() {
        status = null;
        setVisibility(GONE);
        clickListener = null;
    }

    /**
     * Without a status URL no status loads, so the text area keeps its prior state and RTM updates
     * are ignored.
     */
    public void bindActivity(LiveRoomActBean actBean, boolean itemSelected) {
        roomActBean = actBean;
        ImageLoader.with(iv_icon).load(actBean.url); //显示活动图片
        if (!TextUtils.isEmpty(actBean.statusUrl)) {//有就去查，没有就不显示底部文字
            loadStatus(actBean.statusUrl); //查询活动状态
        }
        if (!TextUtils.isEmpty(actBean.smallUrl)) {
            ImageLoader.with(tv_background).load(actBean.smallUrl);
        }
        tv_time.setAutoSpeed(true);
        setVisibility(VISIBLE);
    }

    /**
     * Applies pushed text only while the view is visible, the JSON's action equals the given
     * action, and its activityId equals the loaded status's actId. It looks up the current
     * language tag and falls back to the entry under the empty-string key. Parse errors are
     * printed and dropped.
     */
    public void onRtmMessage(String action, String extra) {
        if (getVisibility() != VISIBLE) {
            return;
        }

        try {
            BoxRtm rtm = JsonUtils.fromJson(extra, BoxRtm.class);
            if (!TextUtils.equals(rtm.action, action)) {
                return;
            }
            if (rtm.actData == null || rtm.actData.actData == null || rtm.actData.actData.isEmpty() ||
                    status == null) {
                return;
            }
            if (status.actId != rtm.activityId) {
                return;
            }
            String lang = LocaleUtils.getLanguageTag();
            String content = rtm.actData.actData.get(lang);
            if (TextUtils.isEmpty(content)) {
                content = rtm.actData.actData.get("");
            }
            showCountdown(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every tap tries to grab and also forwards the activity code to the click listener. The
     * grabbing flag suppresses only the request, not the listener call.
     */
    @OnClick(R.id.box_root_view)
    public void onClickRootView(View view) {
        grabBox();
        if (clickListener != null && roomActBean != null) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
    }
}
