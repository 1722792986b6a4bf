/*
 * Holder for the top three rows: it draws a badge image and a colored circular avatar border for
 * order 0, 1 or 2. The base class calls bindRankLabel and createRoundingParams while binding.
 */
package chat.meme.inke.ranks.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.generic.RoundingParams;

import ludoking.chat.R;

public class ContributionTop3VH extends ContributionVHBase {
    private final ImageView orderLabel;
    private final int strokeWidth;
    public ContributionTop3VH(View itemView, UserItemClickInterceptor clickInterceptor) {
        super(itemView, clickInterceptor);
        orderLabel = (ImageView) itemView.findViewById(R.id.order_label);
        // Border width of 2 dp in pixels, computed once per holder.
        strokeWidth = DisplayUtils.dpToPx(itemView.getContext(), 2.0F);
    }

    @Override
    protected void bindRankLabel(int position) {
        if(orderLabel != null) {
            int drawableId = 0;
            switch (position) {
                case 0:
                    drawableId = R.drawable.ic_badge_frist;
                    break;
                case 1:
                    drawableId = R.drawable.ic_badge_2_nd;
                    break;
                case 2:
                    drawableId = R.drawable.ic_badge_3_rd;
                    break;
            }
            // For an order other than 0–2, drawableId stays 0, and setImageResource(0) clears the
            // image.
            orderLabel.setImageResource(drawableId);
        }
    }

    @Override
    protected RoundingParams createRoundingParams(int position) {
        RoundingParams roundingParams = new RoundingParams();
        int colorId = 0;
        switch (position) {
            case 0:
                colorId = R.color.first_king;
                break;
            case 1:
                colorId = R.color.second_king;
                break;
            case 2:
                colorId = R.color.third_king;
        }
        // For an order other than 0–2, colorId 0 makes getColor throw; the exception is caught and
        // plain params without a border or circle are returned.
        try {
            roundingParams.setBorder(itemView.getResources().getColor(colorId), strokeWidth);
            roundingParams.setRoundAsCircle(true);
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return roundingParams;
    }
}
