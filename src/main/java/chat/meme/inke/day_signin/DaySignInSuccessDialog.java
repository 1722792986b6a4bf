/*
 * Shows the prizes just obtained in a full-screen dialog and offers a way into a live room.
 * showSuccess stores the activity, the prize map and the go-button flag, then builds the inner
 * DaySignInSuccessView. That view reads those outer fields to add one row per prize from the map's
 * list entry. Closing posts FlagSetEvent(false). Going dismisses, opens a room chosen the same way
 * as in DaySignInDialog, then posts IndexEvent(0) and FlagSetEvent(true).
 */
package chat.meme.inke.day_signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.event.IndexEvent;
import chat.meme.inke.event.FlagSetEvent;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class DaySignInSuccessDialog extends Dialog {

    /**
     * Read by fillPrizeItems under the key list, whose entries are maps with optional url and
     * count values.
     */
    HashMap<String, Object> prizeData;
    WeakReference<Activity> activityRef;
    boolean hideGoLive;

    public DaySignInSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dismisses only while the activity is alive and not finishing; otherwise the dialog is left
     * as it is.
     */
    private void dismissDialog() {
        if (activityRef != null && activityRef.get() != null) {
            if (!activityRef.get().isFinishing()) {
                dismiss();
            }
        }
    }

    private void setupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.6f;
        params.width = DisplayUtils.getScreenDimension(true);
        params.height = DisplayUtils.getScreenDimension(false);
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.ScaleFadeInAnim);
    }

    /**
     * Uses DaySignInManager's room uid when it is nonzero. With 0 it picks from the cached hot
     * feed, skipping a leading type-1 room when a second room exists, and does nothing if that
     * feed is empty.
     */
    private void openLiveRoom() {
        if (activityRef == null || activityRef.get() == null) return;
        long uid = DaySignInManager.getInstance().getRoomUid();
        if (uid == 0) {
            List list = FeedCacheManager.getInstance().buildFeedList("hot");
            if (list == null || list.isEmpty()) {
                return;
            }
            // skip a leading room of type 1 when another room is available
            StreamFeed feed;
            if (((StreamFeed) list.get(0)).newLiveRoomType == 1 && list.size() >= 2) {
                feed = (StreamFeed) list.get(1);
            } else {
                feed = (StreamFeed) list.get(0);
            }
            if (feed != null) {
                CommonUtils.openStream(activityRef.get(), feed, "hot", 0, "hot", false);
            }
        } else {
            StreamServiceHelper.startStream(activityRef.get(), uid, 1004, 0);
        }
    }

    /**
     * The fields must be set before the view is built, because fillPrizeItems reads prizeData and
     * hideGoLive from this outer dialog.
     */
    public void showSuccess(Activity activity, HashMap<String, Object> prizeData, boolean hideGo) {
        activityRef = new WeakReference<>(activity);
        this.prizeData = prizeData;
        this.hideGoLive = hideGo;
        if (activityRef != null && activityRef.get() != null) {
            DaySignInSuccessView view = new DaySignInSuccessView(activityRef.get());
            view.fillPrizeItems();
            setContentView(view);
            setupWindow();
            setCanceledOnTouchOutside(true);
            show();
        }
    }

    /**
     * Inner, non-static view, so it can read the dialog's prize data and call dismissDialog and
     * openLiveRoom.
     */
    public class DaySignInSuccessView extends LinearLayout {

        @BindView(R.id.day_sign_in_success_bg_iv) ImageView bgIv;
        @BindView(R.id.day_sign_in_success_item_container_view) LinearLayout itemContainerView;
        @BindView(R.id.day_sign_in_success_go_tv) TextView goLiveRoomView;

        private Context context;

        public DaySignInSuccessView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            context = getContext();
            LayoutInflater.from(context).inflate(R.layout.day_signin_success_view, this, true);
            ButterKnife.bind(this);
        }

        public void fillPrizeItems() {
            // Keeps the background at 530/360 of the first screen dimension, so 720 gives 1060.
            bgIv.getLayoutParams().height = (int) (DisplayUtils.getScreenDimension(true) * 530f / 360f);
            if (prizeData != null && !prizeData.isEmpty() && null != prizeData.get("list")) {
                // Unchecked cast: the entry must be a list of maps, or reading items throws
                // ClassCastException.
                List<LinkedTreeMap> list = (List<LinkedTreeMap>) prizeData.get("list");
                for (int i = 0; i < list.size(); i++) {
                    View view =
                            LayoutInflater.from(context).inflate(R.layout.day_sign_in_success_item_view,
                                    null, false);
                    MeMeDraweeView iv = view.findViewById(R.id.day_sign_in_success_m_iv);
                    TextView tv = view.findViewById(R.id.day_sign_in_success_m_tv);
                    // Null entries are skipped and add no row. An entry without url or count keeps
                    // the item layout's default image or text.
                    LinkedTreeMap prizeItem = list.get(i);
                    if (prizeItem != null) {
                        if (prizeItem.get("url") != null && !TextUtils.isEmpty(
                                (String) prizeItem.get("url"))) {
                            ImageLoader.with(iv).load((String) prizeItem.get("url"));
                        }
                        if (prizeItem.get("count") != null) {
                            tv.setText(
                                    "+" + CommonUtils.formatDecimal((Double) prizeItem.get("count")));
                        }
                        itemContainerView.addView(view);
                    }
                }
            }
            // The go button is only ever hidden here, so it keeps the layout's visibility when
            // hideGoLive is false.
            if (hideGoLive) {
                goLiveRoomView.setVisibility(GONE);
            }
        }

        @OnClick(R.id.day_sign_in_success_close_iv)
        public void onClickClose() {
            dismissDialog();
            EventBus.getDefault().post(new FlagSetEvent(false));
        }

        /**
         * Dismisses before opening the room, and posts both events even when no room could be
         * opened.
         */
        @OnClick(R.id.day_sign_in_success_go_tv)
        public void onClickGo() {
            dismissDialog();
            openLiveRoom();
            EventBus.getDefault().post(new IndexEvent(0));
            EventBus.getDefault().post(new FlagSetEvent(true));
        }
    }
}
