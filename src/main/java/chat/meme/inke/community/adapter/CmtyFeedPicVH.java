/*
 * Shows a moment's photos in up to three image views, with a "+N" label for extra photos and the
 * parent's pay overlays on top. Binding goes through bindPics: it sets the overlays through
 * bindPayViews, sets visibility by photo count, sizes the views and builds rounding for each slot
 * in layoutPics, and only then loads each URL with its slot's rounding. Photo taps branch on
 * moment type. Type 0 opens the viewer, an unlocked SVIP photo opens it too, a locked SVIP photo
 * brings up an SVIP upgrade dialog, and paid photos go to the parent's purchase flow. After a
 * purchase unlocks a photo, onPhotosChanged rebinds either the pictures or only the overlays.
 */
package chat.meme.inke.community.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.community.view.CommunityPayInfoView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.FlagHolder;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.svip.SVipActivity;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

public class CmtyFeedPicVH extends CmtyFeedMomentVH {

    private final SimpleDraweeView pic1;
    private final SimpleDraweeView pic2;
    private final SimpleDraweeView pic3;
    /**
     * Slot order matches payInfoViews and roundingParams, so index i points at the same photo in
     * all three arrays.
     */
    private final SimpleDraweeView[] picViews;
    private final TextView picCountTv;

    /**
     * pic1PriceInfo  预览图片的付费信息场景
     */
    private final CommunityPayInfoView pic1PriceInfo;
    private final CommunityPayInfoView pic2PriceInfo;
    private final CommunityPayInfoView pic3PriceInfo;
    /**
     * Short screen side minus both outer margins, two item gaps and a 2dp padding. For example,
     * 1080 px with a 16 px margin, an 8 px gap and a 6 px padding gives 1080 - 32 - 16 - 6 = 1026
     * px.
     */
    private final int maxPicWidth;

    /**
     * layoutPics fills it with new objects on every bind, so corners from an earlier bind never
     * carry over; bindPics reads it when loading.
     */
    private final RoundingParams[] roundingParams;

    public CmtyFeedPicVH(View itemView, CmtyCommunication communication) {
        super(itemView, communication);
        pic1 = itemView.findViewById(R.id.item_cmty_feed_moment_pic1);
        pic2 = itemView.findViewById(R.id.item_cmty_feed_moment_pic2);
        pic3 = itemView.findViewById(R.id.item_cmty_feed_moment_pic3);
        picViews = new SimpleDraweeView[]{pic1, pic2, pic3};
        picCountTv = itemView.findViewById(R.id.item_cmty_feed_moment_pic_count_tv);
        pic1PriceInfo = itemView.findViewById(R.id.item_cmty_feed_moment_pic1_price_info);
        pic2PriceInfo = itemView.findViewById(R.id.item_cmty_feed_moment_pic2_price_info);
        pic3PriceInfo = itemView.findViewById(R.id.item_cmty_feed_moment_pic3_price_info);
        // Gives the three overlays to the parent, where bindPayViews and onPhotoClick index them
        // by photo slot.
        payInfoViews = new CommunityPayInfoView[]{pic1PriceInfo,pic2PriceInfo,pic3PriceInfo};

        int gap = DisplayUtils.getDimenPixelSize(itemView.getContext(), R.dimen.cmty_list_item_gap);
        int margin = DisplayUtils.getDimenPixelSize(itemView.getContext(), R.dimen.cmty_list_gap);
        int padding = DisplayUtils.dpToPxDefault(2);
        maxPicWidth = DisplayUtils.getScreenShortSide()
                - margin * 2
                - gap * 2
                - padding;

        roundingParams = new RoundingParams[3];
        pic1.setOnClickListener(this);
        pic2.setOnClickListener(this);
        pic3.setOnClickListener(this);
    }

    /**
     * layoutPics has to run before the load loop, because it creates the rounding params the
     * loader reads. A null moment or URL list leaves the views as they were. Photos after the
     * third are not loaded and appear only in the "+N" count.
     */
    private void bindPics() {
        if (moment == null) {
            return;
        }
        List<String> picUrls = moment.getPhotoUrls();
        if (picUrls == null) {
            return;
        }

        bindPayViews();

        int picCount = picUrls.size();

        updatePicVisibility(picCount);

        layoutPics(picCount);


        for (int i = 0; i < picCount; i++) {
            String url = picUrls.get(i);
            if (i >= picViews.length) {
                break;
            }

            ImageLoader loader = ImageLoader.with(picViews[i]);
            loader.placeholder(0);
            loader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
            loader.roundingParams(roundingParams[i]);
            loader.load(url);
        }
    }

    /**
     * The first view's width and ratio set the grid. One photo takes the full width at 16:9 with
     * the height derived from the width. Two photos are squares at half width. With three, the
     * first is a square two thirds wide. With 1026 px, two photos are 513 px each, and with three
     * the first is 342 * 2 = 684 px. Corners follow the same scheme as the parent's applyMask, so
     * the masks line up with the rounded photos.
     */
    private void layoutPics(int picCount) {
        ViewGroup.LayoutParams pic1LayoutParams = pic1.getLayoutParams();
        RoundingParams params1 = new RoundingParams();
        RoundingParams params2 = new RoundingParams();
        RoundingParams params3 = new RoundingParams();
        roundingParams[0] = params1;
        roundingParams[1] = params2;
        roundingParams[2] = params3;

        int width;

        if (picCount <= 1) {
            setDimensionRatio(pic1LayoutParams, "H,16:9");
            width = maxPicWidth;

            params1.setCornersRadius(cornerRadius);

            pic2.getLayoutParams().width = 0;
        } else if (picCount == 2) {
            setDimensionRatio(pic1LayoutParams, "1:1");
            width = maxPicWidth / 2;

            params1.setCornersRadii(cornerRadius, 0, 0, cornerRadius);
            params2.setCornersRadii(0, cornerRadius, cornerRadius, 0);

            pic2.getLayoutParams().width = width;
        } else {
            setDimensionRatio(pic1LayoutParams, "1:1");
            width = (maxPicWidth / 3) * 2;

            params1.setCornersRadii(cornerRadius, 0, 0, cornerRadius);
            params2.setCornersRadii(0, cornerRadius, 0, 0);
            params3.setCornersRadii(0, 0, cornerRadius, 0);

            pic2.getLayoutParams().width = 0;
        }

        // getLayoutParams can be null, and then only the rounding is updated.
        if (pic1LayoutParams != null) {
            pic1LayoutParams.width = width;
        }
    }

    /**
     * The "+N" label counts photos past the third, so five photos show "+2". With one photo or
     * none, pic1's visibility is not changed.
     */
    private void updatePicVisibility(int picCount) {
        if (picCount <= 1) {
            picCountTv.setVisibility(View.GONE);
            pic2.setVisibility(View.GONE);
            pic3.setVisibility(View.GONE);
        } else if (picCount == 2) {
            picCountTv.setVisibility(View.GONE);
            pic1.setVisibility(View.VISIBLE);
            pic2.setVisibility(View.VISIBLE);
            pic3.setVisibility(View.GONE);
        } else {
            boolean showPicCount = picCount > 3;
            picCountTv.setVisibility(showPicCount ? View.VISIBLE : View.GONE);
            if (showPicCount)
                picCountTv.setText("+" + (picCount - 3));
            pic1.setVisibility(View.VISIBLE);
            pic2.setVisibility(View.VISIBLE);
            pic3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog cannot be closed by tapping outside. Cancel only dismisses it; confirm dismisses
     * it and opens the SVIP page. The window is the short screen side minus 40dp wide and 100dp
     * high. Any exception while building it is printed.
     */
    private void showSvipDialog(Context ctx) {
        if (ctx == null) return;
        try {
            Dialog dialog = new Dialog(ctx, R.style.Theme_Dialog);
            LayoutInflater inflater = LayoutInflater.from(ctx);

            View views = inflater
                    .inflate(R.layout.view_moment_open_svip, null);
            dialog.setContentView(views);
            dialog.setCanceledOnTouchOutside(false);

            TextView cancelTv = views
                    .findViewById(R.id.moment_open_svip_cancel_tv);
            TextView confirmTv = views
                    .findViewById(R.id.moment_open_svip_confirm_tv);

            cancelTv.setOnClickListener(v -> dialog.dismiss());
            confirmTv.setOnClickListener(v -> {
                dialog.dismiss();
                //SVIP 界面
                SVipActivity.startShowVip(ctx,true);
            });

            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(40);
            params.height = DisplayUtils.dpToPxDefault(100);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parent bind runs first so moment and isSelf are up to date before bindPics reads them.
     */
    @Override
    void bind(CmtyFeed feed) {
        super.bind(feed);

        bindPics();
    }

    /**
     * pic1, pic2 and pic3 map to index 0, 1 and 2, and moment must already be bound. Clicks on
     * other views only get the parent's handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        boolean clickPic1 = v == pic1;
        boolean clickPic2 = v == pic2;
        boolean clickPic3 = v == pic3;

        if (clickPic1 || clickPic2 || clickPic3) {
            int index = clickPic1 ? 0 : clickPic2 ? 1 : 2;
            if (moment.getType() == 0) {
                List<String> pics = moment.getPhotoUrls();
                if (pics == null || pics.isEmpty()) return;

                ImageSliderActivity.startViewer(itemView.getContext(), pics.toArray(new String[0]), index);
            } else if (moment.getType() == 1) {
                if (moment.getAccess(index) == 0) {
                    List<String> pics = moment.getPhotoUrls();
                    if (pics != null && !pics.isEmpty()) {
                        ImageSliderActivity.startViewer(itemView.getContext(), pics.toArray(new String[0]), index);
                    }

                    // The SVIP prompt toast appears only while FlagHolder.flag is false and never
                    // on the user's own moment; setting the flag afterwards suppresses it on later
                    // taps.
                    if (!FlagHolder.flag && moment.getUid() != PersonalInfoHandler.getUserInfo().getUid()) {
                        CustomToast toast =
                                new CustomToast(itemView.getContext(), getResString(R.string.chat_dynamic_prompt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPxDefault(40));
                        toast.setViewBackgroundRes(R.drawable.bg_moment_svip_toast);
                        toast.setTextColor(R.color.color_caac73);
                        toast.setTextSize(12);
                        toast.show();
                        FlagHolder.flag = true;
                    }
                } else {
                    showSvipDialog(itemView.getContext());
                }
            } else if (moment.getType() == 2) {
                onPhotoClick(index);
            }
        }
    }

    @Override
    protected void onPhotosChanged() {
        super.onPhotosChanged();

        // Only mtype 0 rebinds photos, matching updatePhoto, which swaps urls only for that mtype;
        // other mtypes rebind the pay overlays.
        if (moment.getMtype() == 0) {
            bindPics();
        } else {
            bindPayViews();
        }
    }
}
