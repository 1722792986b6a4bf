/*
 * Builds the views for room activity pages and wires their click behaviour from each
 * LiveRoomActBean. createImageView and createRtmView make a sized, transparent view, load its
 * image and pass it to bindClickAction. bindClickAction picks the click action from the bean's
 * target type: route the target, show a text bubble, do nothing, or show a toast. Routed clicks go
 * through handleActivityClick, which either opens targetUrl through the schema router or posts a
 * CodeMessageEvent on the EventBus.
 */
package chat.meme.inke.operate_activity.room_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.PopStringInfo;
import chat.meme.inke.event.CodeMessageEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.RtmStatusView;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvonor.meme.common.BaseApplication;

import util.log.Logger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOperatePagerAdapter extends PagerAdapter {

    /**
     * When true, routed clicks always open targetUrl even if liveTarget is set, and RTM views are
     * put into cast mode.
     */
    protected boolean isCast;
    /**
     * Holds the most recently built bubble so that its own click listener can dismiss it; building
     * a new bubble replaces the reference.
     */
    private BubblePopupWindow bubblePopup;

    private void showPopBubble(View view, PopStringInfo popInfo) {
        int[] viewLocationOnScreen = new int[2];
        view.getLocationInWindow(viewLocationOnScreen);

        BubblePopupWindow.Builder builder =
                new BubblePopupWindow.Builder(view.getContext(), R.layout.item_red_envelope_notice_bubble);

        builder.setArrowDirection(ArrowDirection.TOP);
        // The bubble closes itself after 5 seconds unless a click dismisses it first.
        builder.setAutoDismissMillis(TimeUnit.SECONDS.toMillis(5));

        builder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bubblePopup != null) {
                    bubblePopup.dismiss();
                }
            }
        });
        builder.setText(popInfo.getContent());
        bubblePopup = builder.build();
        // The title goes into a separate view inside the bubble layout, while the content text was
        // set through the builder.
        TextView noticeTitleView = (TextView) bubblePopup.getBubbleLayout().findViewById(R.id.red_notice_title);
        noticeTitleView.setText(popInfo.getTitle());

        bubblePopup.setOutsideTouchable(true);
        bubblePopup.setWidth((int) BaseApplication.getContext().getResources().getDimension(R.dimen.act_pop_width));
        // getLocationInWindow fills x and then y. The bubble is placed at that x and at y plus the
        // view height, just below the view, with its arrow pointing up at it.
        bubblePopup.showAtLocation(view, 0, viewLocationOnScreen[0],
                viewLocationOnScreen[1] + view.getHeight());
    }


    private void handleActivityClick(LiveRoomActBean roomActBean) {
        if (roomActBean == null) {
            return;
        }
        // An empty liveTarget, or cast mode, sends the user straight to targetUrl through the
        // schema router.
        if (TextUtils.isEmpty(roomActBean.liveTarget) || isCast) {
            SchemaRouter.handleSchema(BaseApplication.getContext(), roomActBean.targetUrl);
        } else {
            // Otherwise liveTarget is parsed as JSON. For {"openGiftPick":1} the value is cast to
            // Double and truncated, which posts CodeMessageEvent(1, targetUrl). A missing key
            // posts 0, and a null parse result posts nothing.
            Map res = JsonUtils.fromJson(roomActBean.liveTarget, Map.class);
            if (res == null) {
                return;
            }
            int openGiftPick = 0;
            if (res.get("openGiftPick") != null) {
                openGiftPick = ((Double) res.get("openGiftPick")).intValue();
            }
            EventBus.getDefault().post(new CodeMessageEvent(openGiftPick, roomActBean.targetUrl));
        }
    }

    /**
     * With match the view fills its parent in both directions; otherwise it is 70 by 78 dp. A null
     * bean gives an empty transparent view with no click action, and the image loads only when
     * generalUrl is set.
     */
    protected View createImageView(LiveRoomActBean roomActBean, boolean match) {
        MeMeDraweeView imageView = new MeMeDraweeView(BaseApplication.getContext());
        applySize(imageView, match);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        if (roomActBean != null) {
            if (!TextUtils.isEmpty(roomActBean.generalUrl)) {
                ImageLoader loader = ImageLoader.with(imageView);
                loader.placeholder(R.color.transparent);
                loader.load(roomActBean.generalUrl);
            }
            bindClickAction(roomActBean, imageView);
        }
        return imageView;
    }

    /**
     * roomActBean must be non-null, because its fields are read here and in bindClickAction. The
     * click action goes on the RTM container when there is one, else on the whole view.
     */
    protected RtmStatusView createRtmView(ViewGroup parent, LiveRoomActBean roomActBean) {
        final RtmStatusView rtmStatusView = new RtmStatusView(parent.getContext());
        rtmStatusView.setBackgroundColor(Color.TRANSPARENT);
        rtmStatusView.setCast(isCast);
        applySize(rtmStatusView, true);

        if (rtmStatusView.getRtmContainer() != null) {
            bindClickAction(roomActBean, rtmStatusView.getRtmContainer());
        } else {
            bindClickAction(roomActBean, rtmStatusView);
        }
        if (!TextUtils.isEmpty(roomActBean.url)) {
            // The bitmap arrives asynchronously, after the view has already been added to parent
            // and returned. It is applied as the background only when both a bitmap and the
            // application context are present.
            Glide.with(parent.getContext()).load(ImageLoader.resolveUrl(roomActBean.url)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        Context context = BaseApplication.getContext();
                        if (context != null) {
                            BitmapDrawable drawable = new BitmapDrawable(BaseApplication.getContext().getResources(), resource);
                            rtmStatusView.setBackGround(drawable);
                        }
                    }
                }
            });
        }
        parent.addView(rtmStatusView);
        return rtmStatusView;
    }

    protected void bindClickAction(final LiveRoomActBean roomActBean, View imageView) {
        // The log line and the live_room_click analytics event are issued each time a click action
        // is bound, not when the user clicks.
        Logger.tag("").d("onClick in:  %s", roomActBean.targetUrl);
        AnalyticsTracker.traceEventDetailed("live_room_click",
                RtmConnectionManager.getGroupId(), RtmConnectionManager.getCurrentUid(), "activity",
                "", roomActBean.id, "");
        // A null target type falls back to the same routing as URL, through handleActivityClick.
        if (roomActBean.getTargetType() != null) {
            switch (roomActBean.getTargetType()) {
                case URL:
                    Logger.tag("").d("onClick in:  URL");
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleActivityClick(roomActBean);
                        }
                    });
                    break;
                case POP:
                    Logger.tag("").d("onClick in:  POP");
                    // popInfo is captured once at bind time; without it, a POP item gets no click
                    // listener at all.
                    final PopStringInfo popInfo = roomActBean.popInfo;
                    if (popInfo != null) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopBubble(view, popInfo);
                            }
                        });
                    }
                    break;
                case NONE:
                    break;
                // Any other target type shows the old-version notice toast on click.
                default:
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomToast toast = new CustomToast(StreamingApplication.getInstance(),
                                    BaseApplication.getContext().getString(R.string.inroom_act_old_version_notice));
                            toast.show();
                        }
                    });
                    break;
            }
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleActivityClick(roomActBean);
                }
            });
        }
    }

    /**
     * Width is 70 dp and height 78 dp when not matching, converted to pixels for the current
     * display.
     */
    protected void applySize(View view, boolean match) {
        view.setLayoutParams(new ViewGroup.LayoutParams(
                match ? ViewGroup.LayoutParams.MATCH_PARENT : DisplayUtils.dpToPxDefault(70.0F),
                !match ? DisplayUtils.dpToPxDefault(78.0F) : ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }
}
