/*
 * Shows a live-room activity entrance. bindActivity loads the icon and the optional background
 * image. When a status URL is present, loadStatus fetches an OkLampStatus on an IO thread and
 * shows its text on the main thread. The stored status lets onRtmMessage apply live text updates,
 * but only for the same activity id. A click is routed by activity code to a schema link, the
 * one-wall dialog or the click listener. The default layout is inflated here unless getLayoutView
 * supplies a view to bind against.
 */
package chat.meme.inke.operate_activity.room_view.normal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.onewall.BaseOneWallEntrance;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.room_view.box.BoxRtm;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.NetworkUtils;

import ludoking.chat.R;

public class RoomNormalOperateView extends BaseOneWallEntrance {

    @BindView(R.id.view_icon_view)
    public MeMeDraweeView iconView;

    @BindView(R.id.view_text_view)
    public MarqueeTextView textView;

    @BindView(R.id.view_text_background)
    public MeMeDraweeView textBgView;

    /**
     * Link opened on click for OKLAMP activities. It is copied from the bean in bindActivity and
     * is null before that.
     */
    protected String targetUrl;

    /**
     * Status from the last successful loadStatus. While it is null, onRtmMessage drops every
     * message, because there is no actId to compare against.
     */
    protected OkLampStatus statusInfo;

    public RoomNormalOperateView(Context context) {
        super(context);
        initViews();
    }

    /**
     * With a null layout, the default layout is inflated into this view and ButterKnife binds
     * against it. Otherwise the bindings are resolved inside the view that was supplied.
     */
    private void initViews() {
        View layout = getLayoutView();
        if (layout == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_operate_normal, this, true);
            ButterKnife.bind(this);
        } else {
            ButterKnife.bind(this, layout);
        }
    }

    /**
     * Null or empty text hides both the marquee and its background, so the icon stands alone.
     */
    private void showText(String text) {
        if(TextUtils.isEmpty(text)) {
            textBgView.setVisibility(GONE);
            textView.setVisibility(GONE);
            return;
        }

        // Measures the text with 7dp and 30dp sizes. Truncated text goes through the marquee's
        // showText, and other text is set plainly.
        boolean tooLong = CommonUtils.isTextTruncated(
                text,
                DisplayUtils.dpToPxDefault(7.0F),
                DisplayUtils.dpToPxDefault(30.0F)
        );

        if(tooLong){
            textView.showText(text);
        } else {
            textView.setText(text);
        }
        textView.setVisibility(VISIBLE);
        textBgView.setVisibility(VISIBLE);
    }


    /**
     * Clears the bound bean and the listener after the base reset, so later clicks return early in
     * onClickView.
     */
    @Override
    public void reset() {
        super.reset();
        roomActBean = null;
        clickListener = null;
    }

    /**
     * The request runs on the IO scheduler and the result is delivered on the Android main thread,
     * because showText changes views. A null body keeps the previous status and text.
     */
    public void loadStatus(String url) {
        ConfigClient.getInstance().okLampStatus(NetworkUtils.buildUrl(url))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<OkLampStatus>() {
                    @Override
                    public void onResponseSucceed(OkLampStatus data) {
                        if (data == null) {
                            return;
                        }
                        statusInfo = data;
                        showText(data.activityContent);
                    }
                });
    }


    /**
     * A null bean leaves the view untouched. The background appears only when smallUrl is
     * non-empty. The text appears only after the status request succeeds.
     */
    public void bindActivity(LiveRoomActBean bean, boolean isSender) {
        if (bean == null) {
            return;
        }
        this.roomActBean = bean;

        targetUrl = bean.targetUrl;

        ImageLoader.forIcon(iconView).load(bean.url);

        textView.setAutoSpeed(true);
        if (!TextUtils.isEmpty(bean.smallUrl)) {
            ImageLoader.forBackground(textBgView).load(bean.smallUrl);
            textBgView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.statusUrl)) {
            loadStatus(bean.statusUrl);
        }

        setVisibility(VISIBLE);
    }

    /**
     * Runs nothing while the view is hidden. The content is parsed as BoxRtm and applied only when
     * its action equals the given action, its language map is non-empty, a status is loaded and
     * the activityId equals that status's actId. Any parse or lookup exception is printed and
     * ignored.
     */
    public void onRtmMessage(String action, String content) {
        if (getVisibility() != VISIBLE) {
            return;
        }

        try {
            BoxRtm rtm = JsonUtils.fromJson(content, BoxRtm.class);
            if(TextUtils.equals(rtm.action, action)) {
                if (rtm.actData == null || rtm.actData.actData == null || rtm.actData.actData.isEmpty()) {
                    return;
                }

                if (statusInfo == null) {
                    return;
                }

                if (rtm.activityId != statusInfo.actId) {
                    return;
                }

                // The tag from LocaleUtils must match the keys used in the map.
                String languageTag = LocaleUtils.getLanguageTag();

                // Falls back to the English text when none exists for the current language
                String newStatusText = rtm.actData.actData.get(languageTag);
                // If the map has no "en" entry either, showText receives null and hides the text
                // and its background.
                showText(TextUtils.isEmpty(newStatusText)
                        ? rtm.actData.actData.get("en")
                        : newStatusText
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OKLAMP opens targetUrl and stops. YIYUANSUPPORT with a loaded charge response opens the
     * one-wall dialog. Every other case, including YIYUANSUPPORT without charge data, passes the
     * code and bean to the listener if one is set.
     */
    @OnClick
    public void onClickView(View view) {
        if (roomActBean == null) {
            return;
        }

        if (roomActBean.activityCode() == RoomOperateCode.OKLAMP) {
            SchemaRouter.handleSchema(getContext(), targetUrl);
            return;
        }

        if(roomActBean.activityCode()==RoomOperateCode.YIYUANSUPPORT){
            if(chargeResponse!=null) {
                showOneWallDialog();
                return;
            }
        }

        if (clickListener != null && roomActBean != null) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
    }

    /**
     * Forwards the response to the base class's bindCharge. A non-null chargeResponse is what lets
     * a YIYUANSUPPORT click open the dialog.
     */
    public void setOneWallConfig(FetchSmallChargeResponse response) {
        bindCharge(response);
    }

    /**
     * Returning null makes initViews inflate the default layout. An override can return an
     * existing view so that the fields bind inside it instead.
     */
    public View getLayoutView() {
        return null;
    }
}
