/*
 * A banner page holder that inflates one rank banner view in createView. UpdateUI then restyles
 * that view for each page's data.
 */
package chat.meme.inke.home.banner.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bigkoo.convenientbanner.holder.Holder
import ludoking.chat.R

class RankBannerHolder2 : Holder<RankBannerView> {

    /**
     * Assigned in createView. UpdateUI must run after it, or the lateinit access throws.
     */
    lateinit var view: RankBannerView

    override fun createView(context: Context?): View {
        view = LayoutInflater.from(context).inflate(
            R.layout
                .view_banner_rank, null, false
        ) as RankBannerView
        return view
    }

    override fun UpdateUI(context: Context?, position: Int, data: RankBannerView?) {
        // A bannerType of 1 gets the charm style. Any other value, or null data, gets the wealth
        // style.
        if (data?.bannerType == 1) {
            view.setBackground(R.drawable.bg_charm_banner)
            view.setTitle(context?.getText(R.string.partyroom_charm_list))
        } else {
            view.setBackground(R.drawable.bg_treasure_banner)
            view.setTitle(context?.getText(R.string.partyroom_wealth_list))
        }
        view.bindImages(data?.images)

    }
}
