/*
 * Shows the store home page: a pager with two PartyStoreInfoFragment tabs (index 0 for frames, 1
 * for room backgrounds), a tab strip bound to that pager, and buttons for the owned-decoration
 * count and the store rules. onViewCreated builds the pager, shows a loading indicator and asks
 * PartyStorePresenter for store data. The presenter answers through bindPartyStoreInfo, which
 * fills both tabs, hides the loading indicator and sets the count. The count can also be replaced
 * at any time by a StoreIntModel posted on EventBus. For that, the fragment registers in
 * onCreateView and unregisters in onDestroy. Clicks on the two buttons are passed on to
 * itemClickListener.
 */
package chat.meme.inke.party.store

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import chat.meme.infrastructure.utils.ViewUtils
import chat.meme.inke.foundation.FragmentAdapter
import chat.meme.inke.party.store.model.PartyStoreModel
import chat.meme.inke.party.store.model.StoreIntModel
import chat.meme.inke.party.store.presenter.IPartyStoreListener
import chat.meme.inke.party.store.presenter.PartyStorePresenter
import chat.meme.inke.party.store.view.PartyStoreIndicatorView
import chat.meme.inke.view.indicator.MeMePagerIndicator
import kotlinx.android.synthetic.main.fragment_dress_store.*
import ludoking.chat.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PartyStoreFragment : Fragment(),IPartyStoreListener.IPartyStoreCallBack {
    /**
     * Built with this fragment's lifecycle and with the fragment itself as the callback, so the
     * presenter exists before any view does. It is only asked for data once the view is ready.
     */
    private val presenter = PartyStorePresenter(lifecycle, this)

    private lateinit var avatarFragment: PartyStoreInfoFragment  //头像框
    private lateinit var backgroundFragment: PartyStoreInfoFragment //房间背景

    /**
     * Holds the two tab pages. The indicator reads its count and titles, so it must be assigned
     * before initIndicator runs.
     */
    private lateinit var mAdapter: FragmentAdapter<Fragment>

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the tab titles evenly across the navigator width.
        commonNavigator.isAdjustMode = true
        val dialogBgIndicatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mAdapter.count
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return object : MeMePagerIndicator(context) {
                    override fun initPaint() {
                        super.initPaint()
                        // Clearing the shader after super.initPaint() makes the indicator line
                        // draw in solid white, whatever shader the base class may have set.
                        mPaint.shader = null
                        mPaint.color = Color.WHITE
                    }
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val indicatorView = PartyStoreIndicatorView(context)
                indicatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                indicatorView.gravity = Gravity.CENTER
                indicatorView.text = mAdapter.getPageTitle(index)
                indicatorView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Tapping a title selects the matching page. ViewPagerHelper.bind below
                        // keeps the indicator in step when the user swipes instead.
                        ornamentViewPager.setCurrentItem(index)
                    }
                })
                return indicatorView
            }

        }
        commonNavigator.adapter = dialogBgIndicatorAdapter
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, ornamentViewPager)
    }

    /**
     * Shows or hides the progress bar and its text together.
     */
    private fun showLoading(show:Boolean){
        val visibility = if (show) View.VISIBLE else View.GONE
        ViewUtils.setVisibility(visibility, gift_loading_pb, gift_loading_tv)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The check lets onCreateView run again when the view is recreated without registering
        // twice, which EventBus would reject with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        return inflater.inflate(R.layout.fragment_dress_store, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading(true)
        //pager
        mAdapter = FragmentAdapter<Fragment>(childFragmentManager).apply {
            avatarFragment = PartyStoreInfoFragment.newInstance(0)
            addFragment(
                avatarFragment,
                getString(R.string.partyroom_partymall_frame)
            )
            backgroundFragment = PartyStoreInfoFragment.newInstance(1)
            addFragment(
                backgroundFragment,
                getString(R.string.partyroom_partymall_background)
            )
        }
        ornamentViewPager.setAdapter(mAdapter)
        // With only two tabs, this keeps both pages retained while the user switches between them,
        // so neither is torn down and rebuilt.
        ornamentViewPager.setOffscreenPageLimit(2)

        initIndicator()

        myOrnamentNumView.setOnClickListener {
            itemClickListener?.clickMyDress()
        }
        ornamentHelpView.setOnClickListener {
            itemClickListener?.clickStoreTip()
        }

        // The loading indicator shown above stays visible until the result arrives in
        // bindPartyStoreInfo.
        presenter.getPartyStoreInfo()
    }

    /**
     * With a null model, both tabs still switch to content and receive null data, the loading
     * indicator is hidden, and the count keeps its previous text. With frameCnt 3 and roomBkImgCnt
     * 2, the count shows "5".
     */
    override fun bindPartyStoreInfo(mPartyStoreModel: PartyStoreModel?) {
        avatarFragment.showContent()
        avatarFragment.updateData(mPartyStoreModel?.frame)
        backgroundFragment.showContent()
        backgroundFragment.updateData(mPartyStoreModel?.roomBkImg)
        showLoading(false)

        if(mPartyStoreModel != null){
            myOrnamentNumView.text = (mPartyStoreModel.frameCnt + mPartyStoreModel.roomBkImgCnt).toString()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMyDressNumEvent(event: StoreIntModel){
        // Uses a safe call because registration outlives the view, so an event can arrive between
        // onDestroyView and onDestroy, when the view reference is null.
        myOrnamentNumView?.text = event.value.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * PartyStoreDialog assigns this before the page is shown. While it is null, clicks on the
     * count and help buttons are ignored.
     */
    var itemClickListener:OnItemClickListener?= null
    interface OnItemClickListener {
        fun clickMyDress()
        fun clickStoreTip()
    }

    companion object {
        fun create() = PartyStoreFragment()
    }
}
