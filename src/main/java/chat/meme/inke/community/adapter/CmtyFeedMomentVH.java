/*
 * Binds a community feed item that wraps a user moment: it shows the moment's text, shows the like
 * row only for type 0, and opens the moment detail screen when the item body or a comment control
 * is tapped. For paid (type 2) and SVIP (type 1) moments by another user, it fills each
 * CommunityPayInfoView in payInfoViews with price, tips and a translucent mask whose rounded
 * corners match the photo's place in the grid. Tapping a locked paid photo checks balance and
 * network, then starts a purchase through a MomentPayPresenter created on first use. Success comes
 * back through callBackPaySuccess, and purchases started elsewhere come through onPayUpdate. Both
 * go to updatePhoto, which unlocks the photo and calls the onPhotosChanged hook so subclasses can
 * rebind. Subclasses must fill payInfoViews before bindPayViews or onPhotoClick run.
 */
package chat.meme.inke.community.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.community.view.CommunityPayInfoView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.moments.MomentDetailFragment;
import chat.meme.inke.moments.MomentPhotoPaidEvent;
import chat.meme.inke.moments.model.BuyMomentPhotoResponse;
import chat.meme.inke.moments.model.PhotoInfo;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.video_photo.presenter.PayMomentInterface;
import chat.meme.inke.moments.video_photo.presenter.MomentPayPresenter;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class CmtyFeedMomentVH extends BaseFeedVH implements PayMomentInterface.PayMomentViewCallBack  {

    private final TextView contentTv;

    /**
     * 8dp in pixels, computed once; both the overlay masks here and the photo rounding in
     * subclasses use it, so the two line up.
     */
    protected final int cornerRadius;
    /**
     * payInfoViews 预览图片上的付费信息View对象
     */
    protected CommunityPayInfoView[] payInfoViews;
    /**
     * Replaced on every bind and may be null; bind, updatePhoto and openMomentDetail check for
     * that, while callers of bindPayViews and onPhotoClick must make sure it is set.
     */
    protected UserMoment moment;
    /**
     * 是否为登陆人自己发送的朋友圈
     */
    protected boolean isSelf;

    /**
     * Created on the first purchase and reused after that; its hash code is how onPayUpdate
     * recognises this holder's own purchases.
     */
    private MomentPayPresenter payPresenter;

    /**
     * This holder listens for clicks on the whole item and on the comment icon and count; onClick
     * sends all of these to the detail screen.
     */
    public CmtyFeedMomentVH(View itemView, CmtyCommunication communication) {
        super(itemView, communication);
        contentTv = itemView.findViewById(R.id.item_cmty_feed_moment_content_tv);
        itemView.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        cornerRadius = DisplayUtils.dpToPxDefault(8);
    }

    /**
     * A photoId of -1 returns before the presenter is touched. The presenter gets this holder as
     * its callback only once, and the index travels with the request so the reply can be matched
     * to the tapped slot.
     */
    private void payPhoto(int photoId, int index) {
        if(photoId == -1){
            return;
        }
        if (payPresenter == null) {
            payPresenter = new MomentPayPresenter();
            payPresenter.setPayViewCallback(this);
        }
        payPresenter.doPayMoment(moment.getMomentId(), photoId, moment.getUid(), index);
    }

    /**
     * Results for a moment other than the one bound now are dropped. Otherwise the photo's access
     * entry is set to 0, which bindPayViews treats as unlocked. The URL is replaced only when
     * mtype is 0, and onPhotosChanged runs only when the URL list has an entry at index.
     */
    private void updatePhoto(int index, long momentId, String url) {
        if (moment == null || momentId != moment.getMomentId()) return;

        List<Integer> access = moment.getAccess();
        if (access == null || access.size() < index) {
            return;
        }

        List<String> urls = moment.getPhotoUrls();
        if (urls != null && urls.size() > index) {
            access.set(index, 0);
            if (moment.getMtype() == 0) {
                urls.set(index, url);
            }

            onPhotosChanged();
        }
    }

    /**
     * Hook that updatePhoto calls after unlocking a photo; it does nothing here and subclasses
     * override it to rebind.
     */
    protected void onPhotosChanged() {

    }

    /**
     * 按图片数量和位置设置遮罩的圆角
     */
    private void applyMask(CommunityPayInfoView info, boolean isSVip, int piclen, int index) {
        // SVIP and paid moments get different mask colours; the int is passed as is to
        // Paint.setColor.
        int maskColor = isSVip ?
                1291845631
                : 1275068416;
        float r = cornerRadius;
        // Corners follow the grid. One photo rounds all four corners. With two, index 0 rounds its
        // left corners and index 1 its right ones. With three or more, index 0 rounds the left
        // side, index 1 the top-right corner and index 2 the bottom-right corner. Any higher index
        // gets no mask.
        if (piclen <= 1) {
            info.setMaskDrawable(createRoundMask(maskColor, r, r, r, r));
        } else if (piclen == 2) {
            if (index == 0) {
                info.setMaskDrawable(createRoundMask(maskColor, r, 0, 0, r));
            } else if (index == 1) {
                info.setMaskDrawable(createRoundMask(maskColor, 0, r, r, 0));
            }
        } else {
            if (index == 0) {
                info.setMaskDrawable(createRoundMask(maskColor, r, 0, 0, r));
            } else if (index == 1) {
                info.setMaskDrawable(createRoundMask(maskColor, 0, r, 0, 0));
            } else if (index == 2) {
                info.setMaskDrawable(createRoundMask(maskColor, 0, 0, r, 0));
            }
        }
    }



    /**
     * Purchases this holder started already reach updatePhoto through callBackPaySuccess, which is
     * why the source hash is compared first.
     */
    public void onPayUpdate(MomentPhotoPaidEvent event) {
        // 忽略本 presenter 自己发起的支付
        if (payPresenter != null && TextUtils.equals(Integer.toHexString(payPresenter.hashCode()), event.sourceHash)) return;

        // Events for other moments are discarded inside updatePhoto by its moment id check.
        updatePhoto(event.index, event.momentId, event.url);
    }

    /**
     * toOpen and toGiftTab are passed as the extra_to_open and extra_to_gift_tab arguments;
     * onClick sets toOpen only for comment taps. With no network it shows a toast and does not
     * navigate.
     */
    protected void openMomentDetail(boolean toOpen, boolean toGiftTab) {
        if (moment == null) return;
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.makeText(BaseApplication.getContext(), R.string.network_state_broken, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        Bundle arg = new Bundle();
        arg.putLong("extra_moment_id", moment.momentId);
        arg.putLong("extra_user_id", moment.getUid());
        arg.putBoolean("extra_to_open", toOpen);
        arg.putBoolean("extra_to_gift_tab", toGiftTab);

        // The fragment is launched for a result with request code 999 from the Activity behind
        // this item view's context.
        MeMeGoTo.launchForResult(ContextUtils.getActivity(itemView.getContext()), arg,
                MomentDetailFragment.class.getName(),
                999
        );
    }


    /**
     * Overlays are configured only when the moment has photos, is SVIP or paid, and was posted by
     * someone other than the logged-in user; otherwise every overlay is set to GONE. If the URL
     * list is null or empty, the overlays are left as they were.
     */
    protected void bindPayViews() {
        if (moment.getPhotoUrls() != null && moment.getPhotoUrls().size() > 0) {
            boolean isSVip = moment.getType() == 1;
            boolean pay = moment.getType() == 2;
            if (isSelf || (!pay && !isSVip)) {
                ViewUtils.setVisibility(View.GONE, payInfoViews);
                return;
            }

            int photoLen = moment.getPhotoUrls().size();
            // Stops at the smaller of the photo count and the overlay count, so with five photos
            // and three overlays only the first three are set.
            for (int i = 0; i < photoLen && i < payInfoViews.length; i++) {
                int access = moment.getAccess(i);
                // Access 0 means unlocked. Price shows only on locked paid photos, the tips label
                // shows on every SVIP photo and on unlocked paid ones, and the mask shows only on
                // locked photos. For example, a paid photo with access 0 ends with mask and price
                // hidden and tips visible.
                boolean noLock = access == 0;

                CommunityPayInfoView info = payInfoViews[i];
                info.setVisibility(noLock ? View.GONE : View.VISIBLE);
                info.setPrice(String.valueOf(moment.getPrice()));
                info.setPriceVisible(!noLock && !isSVip);
                info.setTipsText(pay ? getResString(R.string.chat_dynamic_over) : "SVIP");
                info.setTipsBackground(isSVip ?
                        R.drawable.bg_item_moments_pic_left_svip
                        : R.drawable.bg_item_moments_pic_left
                );
                info.setTipsVisible(isSVip || noLock);
                info.setMaskVisible(!noLock);
                // Loading is reset on each bind, which clears the spinner that onPhotoClick turns
                // on when a purchase starts.
                info.setLoading(false);

                if (!noLock) {
                    applyMask(info, isSVip, photoLen, i);
                }

                info.setPriceTvPosition(moment.getMtype() == 1 ? Gravity.START | Gravity.TOP : Gravity.CENTER);
                info.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Presenter callback for this holder's own purchase. A null response changes nothing;
     * otherwise the bought URL goes through updatePhoto, which also checks momentId against the
     * moment bound now.
     */
    @Override
    public void callBackPaySuccess(BuyMomentPhotoResponse res, int index, long momentId) {
        if(res==null){
            return;
        }
        updatePhoto(index, momentId, res.photoUrl);
    }

    @Override
    public void callBackPayError() {

    }

    /**
     * isSelf compares the moment's author with the logged-in uid; bindPayViews and onPhotoClick
     * use it to decide whether locks apply. The like row shows only for type 0, the same type for
     * which hasFeed can be true.
     */
    @Override
    void bind(CmtyFeed feed) {
        super.bind(feed);
        moment = feed.getMoment();
        if (moment == null) {
            return;
        }

        long userId = moment.getUid();

        long loginId = LoginSessionManager.getUid();
        isSelf = userId == loginId;

        String content = moment.getContent();
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }

        likeGroup.setVisibility(moment.getType() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Narrows the base check to type 0 moments, so paid and SVIP moments return false.
     */
    @Override
    public boolean hasFeed() {
        return super.hasFeed() && moment.getType() == 0;
    }

    /**
     * Base handling runs first. A tap on the item body then opens the detail screen, and a tap on
     * the comment icon or count opens it with toOpen set. Subclasses pass their own views through
     * here too; those views match neither branch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == itemView) {
            openMomentDetail(false, false);
        } else if (v == commentIcon || v == commentCountView) {
            openMomentDetail(true, false);
        }
    }

    /**
     * Only ConstraintLayout params carry a dimension ratio, such as "H,16:9"; any other params,
     * including null, are left unchanged.
     */
    protected void setDimensionRatio(ViewGroup.LayoutParams layoutParams, String ratio) {
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = ratio;
        }
    }

    /**
     * index must be within payInfoViews, because the overlay is read before anything else. A photo
     * needs paying when its access is non-zero and the viewer is not the author.
     */
    protected void onPhotoClick(int index) {
        CommunityPayInfoView info = payInfoViews[index];

        int photoId = moment.getPhotoId(index);
        boolean needPay = moment.getAccess(index) != 0 && !isSelf;
        // A balance below the price opens the account screen and no purchase is attempted.
        if (needPay) {
            if (PersonalInfoHandler.getUserInfo().getBalance() < moment.getPrice()) {
                // 余额不足
                IntentUtil.startAccount(itemView.getContext(), true,0);
                return;
            }

            if (!NetworkUtils.isNetworkAvailable()) {
                new CustomToast(itemView.getContext(), getResString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                return;
            }

            // The overlay switches to loading before the request goes out, so the tap gets
            // feedback at once.
            info.setPriceVisible(false);
            info.setMaskVisible(false);
            info.setLoading(true);

            payPhoto(photoId, index);
        } else {
            // The viewer gets only the photos this user may see (access 0, or all of them for the
            // author), so pos is recomputed in that filtered list. With A locked and B and C open,
            // tapping C gives [B, C] and pos 1. If photoId is not found, pos stays 0.
            List<String> picUrls = new ArrayList<>();
            int pos = 0;
            for (int i = 0; i < moment.getPicInfo().size(); i++) {
                PhotoInfo item = moment.getPicInfo().get(i);

                if (item.access == 0 || isSelf) {
                    picUrls.add(item.url);
                    if (item.photoId == photoId) {
                        pos = picUrls.size() - 1;
                    }
                }
            }

            ImageSliderActivity.startViewer(itemView.getContext(),
                    picUrls.toArray(new String[0]), pos);
        }
    }

    /**
     * Radii come in as top-left, top-right, bottom-right, bottom-left. RoundRectShape needs an x
     * and a y radius for each corner, so every value is written twice into the eight-entry array.
     * The fill is anti-aliased in the mask colour, and null is returned if building the drawable
     * throws.
     */
    protected Drawable createRoundMask(int mask, float tl, float tr, float br, float bl) {
        try {
            float[] cs = new float[]{tl, tl, tr, tr, br, br, bl, bl};
            RoundRectShape rr = new RoundRectShape(cs, null, null);
            ShapeDrawable drawable = new ShapeDrawable(rr);
            Paint paint = drawable.getPaint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(mask);
            paint.setStyle(Paint.Style.FILL);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected String getResString(int resId) {
        return itemView.getResources().getString(resId);
    }


}
