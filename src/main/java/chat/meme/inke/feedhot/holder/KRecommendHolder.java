/*
 * Fills one recommendation cell with a name, an optional score and a cover image. The views are
 * looked up once in the constructor, and each bind call overwrites them from the model.
 */
package chat.meme.inke.feedhot.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.CommonUtils;
import ludoking.chat.R;

public class KRecommendHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_hot_recommend_iv)
    MeMeDraweeView mCoverView;
    @BindView(R.id.item_hot_recommend_tv)
    TextView mNameView;
    @BindView(R.id.item_hot_score_tv)
    TextView mScoreView;

    public KRecommendHolder(View itemView) {
        super(itemView);
        // Fills the three annotated view fields through the matching binding class, so they are
        // set before bind runs.
        ButterKnife.bind(this, itemView);
    }

    public void bind(HotFeedBean.HotListItemSubList model) {
        // A null model changes nothing, so the cell keeps whatever the previous item showed.
        if (model == null) return;

        if (model.ext != null) {
            mScoreView.setVisibility(View.VISIBLE);
            // The score shows only when ext exists. Otherwise the view is GONE, so a recycled cell
            // doesn't keep an old score.
            mScoreView.setText(CommonUtils.formatCount(model.ext.score));
        } else {
            mScoreView.setVisibility(View.GONE);
        }
        mNameView.setText(model.name);
        if (!TextUtils.isEmpty(model.coverUrl)) {
            ImageLoader loader = ImageLoader.with(mCoverView);
            loader.centerCrop();
            loader.load(model.coverUrl);
        } else {
            // With no cover URL, the old image is cleared and a fixed flat color fills the view
            // instead.
            mCoverView.setImageDrawable(null);
            mCoverView.setBackgroundColor(Color.parseColor("#eceff0"));
        }
    }

}
