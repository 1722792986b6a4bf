/*
 * Declares a centered purchase dialog laid out with two panels, one for mcoin and one for gcoin,
 * plus a description and a title. ButterKnife annotations bind the view fields to layout ids and
 * route clicks on the close view, on each panel and on the buy view to the handlers below. The
 * class registers as a shop presenter view callback, so mall list results, completed orders and
 * purchase errors arrive through the first three overrides.
 */
package chat.meme.inke.shop.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;
import chat.meme.inke.shop.presenter.IShopPresenter;

import ludoking.chat.R;

public class ShopMallBuyDialog extends CenteredDialog implements IShopPresenter.OnViewCallBack {
    /**
     * The mcoin group has an icon, price, time, selected image, tag and panel; the gcoin group
     * below mirrors it without an icon.
     */
    @BindView(R.id.dialog_shop_mall_mcoin_icon)
    ImageView mCoinIv;
    @BindView(R.id.dialog_shop_mall_mcoin_price)
    TextView mCoinText;
    @BindView(R.id.dialog_shop_mall_mcoin_time)
    TextView mCoinTime;
    @BindView(R.id.dialog_shop_mall_mcoin_selected)
    ImageView mCoinSelect;
    @BindView(R.id.dialog_shop_mall_tag_view)
    TextView mCoinTag;
    @BindView(R.id.dialog_shop_mall_mcoin_panel)
    View mCoinPanel;
    @BindView(R.id.dialog_shop_mall_gcoin_price)
    TextView gCoinText;
    @BindView(R.id.dialog_shop_mall_gcoin_time)
    TextView gCoinTime;
    @BindView(R.id.dialog_shop_mall_gcoin_selected)
    ImageView gCoinSelect;
    @BindView(R.id.dialog_shop_mall_gcoin_tag_view)
    TextView gCoinTag;
    @BindView(R.id.dialog_shop_mall_gcoin_panel)
    View gCoinPanel;

    @BindView(R.id.dialog_shop_mall_desc_view)
    TextView descTextView;

    @BindView(R.id.dialog_shop_mall_title_view)
    TextView titleTextView;

    /**
     * Hands a null context and theme 0 to CenteredDialog.
     */
    protected ShopMallBuyDialog() {
        super(null, 0);
    }

    @Override
    public void onCallBackGameMallList(GameMallListResponse response) {
        throw null;
    }

    @Override
    public void onCallBackBuy(GameMallOrder order) {
        throw null;
    }

    @Override
    public void onCallBackBuyError(long bCode) {
        throw null;
    }

    @OnClick(R.id.dialog_shop_mall_close_view)
    public void onClickClose() {
        throw null;
    }

    /**
     * Bound to the mcoin panel; onClickSelectGCoinPanel is bound to the gcoin panel.
     */
    @OnClick(R.id.dialog_shop_mall_mcoin_panel)
    public void onClickSelectMCoinPanel() {
        throw null;
    }

    @OnClick(R.id.dialog_shop_mall_gcoin_panel)
    public void onClickSelectGCoinPanel() {
        throw null;
    }

    @OnClick(R.id.dialog_shop_mall_buy_view)
    public void onClickBuy() {
        throw null;
    }

}
