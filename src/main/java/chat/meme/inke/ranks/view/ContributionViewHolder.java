/*
 * Holder for ranking rows below the top three: it shows the rank as a number, one more than the
 * order it is given.
 */
package chat.meme.inke.ranks.view;

import android.view.View;
import android.widget.TextView;

import chat.meme.inke.adapter.UserItemClickInterceptor;

import ludoking.chat.R;

public class ContributionViewHolder extends ContributionVHBase {
    private TextView orderLabel;

    public ContributionViewHolder(View itemView, UserItemClickInterceptor clickInterceptor) {
        super(itemView, clickInterceptor);
        this.orderLabel = (TextView)itemView.findViewById(R.id.order_label);
    }


    @Override
    protected void bindRankLabel(int position) {
        if(orderLabel != null) {
            // Order 3, the first row from ContributionMalformationAdapter, displays as "4".
            orderLabel.setText(String.valueOf(position + 1));
        }
    }
}
