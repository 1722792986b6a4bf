/*
 * Renders one recommendation cell: a square cover whose side is computed once from the screen, a
 * name, and either a content label image or a live-room type tag, depending on the sub type passed
 * to bind. Views are bound in the constructor. Each bind sets the visibility of the label and the
 * tag in both branches, so a recycled cell doesn't keep stale markers.
 */
package chat.meme.inke.feedhot.holder;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import ludoking.chat.R;

public class RecommendHolder extends RecyclerView.ViewHolder {

    /**
     * The side scales with the short screen side by 148/360; a 1080 px short side gives
     * 1080*148/360 = 444 px. It is computed once, when the class loads.
     */
    public static int coverSize = (int) (DisplayUtils.getScreenShortSide() * 148f / 360f);

    @BindView(R.id.item_hot_recommend_root_view)
    View rootView;
    @BindView(R.id.item_hot_recommend_iv)
    MeMeDraweeView mCoverView;
    @BindView(R.id.iv_label_view)
    MeMeDraweeView mLabelView;
    @BindView(R.id.item_hot_recommend_tv)
    TextView mNameView;
    @BindView(R.id.iv_pk_tag)
    ImageView mPKView;

    public RecommendHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewGroup.MarginLayoutParams lps = (ConstraintLayout.LayoutParams) mCoverView.getLayoutParams();
        // Makes the cover square at coverSize by editing its layout params in place in the
        // constructor, before the view is laid out.
        lps.height = lps.width = coverSize;
    }

    public void bind(HotFeedBean.HotListItemSubList model, String subType) {
        if (model == null) return;
        rootView.setVisibility(View.VISIBLE);
        // Only the "contentRecommend" sub type shows the label image; every other value, including
        // null, takes the tag branch.
        if (TextUtils.equals(subType, "contentRecommend")) {

            if(!TextUtils.isEmpty(model.iconImage)){
                ImageLoader loader = ImageLoader.with(mLabelView);
                loader.setHeight(DisplayUtils.dpToPxDefault(16f));
                loader.setListener(new BaseControllerListener<ImageInfo>(){
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if(imageInfo != null){
                            int labelHeight = DisplayUtils.dpToPxDefault(16f);
                            // keep the label's aspect ratio at a fixed height
                            int with = (int) (imageInfo.getWidth() * 1.0f / imageInfo.getHeight() * labelHeight);
                            ConstraintLayout.LayoutParams lps = (ConstraintLayout.LayoutParams) mLabelView.getLayoutParams();
                            lps.width = with;
                            lps.height = labelHeight;
                            mLabelView.setLayoutParams(lps);
                        }
                    }
                });
                loader.load(model.iconImage);
                mLabelView.setVisibility(View.VISIBLE);
            }else{
                mLabelView.setVisibility(View.GONE);
            }

            // The tag and the label never show together: each branch hides the other one.
            mPKView.setVisibility(View.GONE);
        } else {
            if (model.ext != null) {
                ViewUtils.setLiveRoomTypeTag(mPKView, model.ext.newLiveRoomType, false);
            } else {
                mPKView.setVisibility(View.GONE);
            }
            mLabelView.setVisibility(View.GONE);
        }

        mNameView.setText(model.name);
        if (!TextUtils.isEmpty(model.coverUrl)) {
            ImageLoader loader = ImageLoader.with(mCoverView);
            loader.centerCrop();
            loader.load(model.coverUrl);
        } else {
            // With no cover URL, the old image is cleared and a fixed flat color is shown instead.
            mCoverView.setImageDrawable(null);
            mCoverView.setBackgroundColor(Color.parseColor("#eceff0"));
        }
    }

}
