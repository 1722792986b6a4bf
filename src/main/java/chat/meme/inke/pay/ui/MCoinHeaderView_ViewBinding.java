/*
 * Looks up each annotated view in source by id and type and assigns it to the header's field; some
 * fields differ from their ids, such as tv_charge to head_tv_charge, tv_mcoin_status to
 * mTipFreeze, tv_mcoin_tips to tvGCoinTips and unfreeze_btn to mUnfreezeTv. A missing or wrongly
 * typed view makes the Utils lookup fail while binding, before bindListeners can run. unbind nulls
 * every field and may run only once.
 */
package chat.meme.inke.pay.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MCoinHeaderView_ViewBinding implements Unbinder {
  private MCoinHeaderView target;

  public MCoinHeaderView_ViewBinding(MCoinHeaderView target, View source) {
    this.target = target;

    // Each description string names the field in any lookup failure, so it should be changed
    // together with the field name.
    target.pay_item_container = Utils.findRequiredViewAsType(source, R.id.pay_item_container, "field 'pay_item_container'", RecyclerView.class);
    target.top_pay_container = Utils.findRequiredView(source, R.id.top_pay_container, "field 'top_pay_container'");
    target.cust_input_head = Utils.findRequiredView(source, R.id.cust_input_head, "field 'cust_input_head'");
    target.tv_mcoin = Utils.findRequiredViewAsType(source, R.id.tv_mcoin, "field 'tv_mcoin'", TextView.class);
    target.tv_mbean = Utils.findRequiredViewAsType(source, R.id.tv_mbean, "field 'tv_mbean'", TextView.class);
    target.head_tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'head_tv_charge'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.coinIv = Utils.findRequiredViewAsType(source, R.id.coin_header_iv, "field 'coinIv'", ImageView.class);
    target.mTipFreeze = Utils.findRequiredViewAsType(source, R.id.tv_mcoin_status, "field 'mTipFreeze'", TextView.class);
    target.mUnfreezeTv = Utils.findRequiredViewAsType(source, R.id.unfreeze_btn, "field 'mUnfreezeTv'", TextView.class);
    target.mFreezeLayout = Utils.findRequiredView(source, R.id.freeze_layout, "field 'mFreezeLayout'");
    target.mCurrentGameCoinTv = Utils.findRequiredViewAsType(source, R.id.current_game_coin, "field 'mCurrentGameCoinTv'", TextView.class);
    target.tvGCoin = Utils.findRequiredViewAsType(source, R.id.tv_gcoin, "field 'tvGCoin'", TextView.class);
    target.tvGCoinTips = Utils.findRequiredViewAsType(source, R.id.tv_mcoin_tips, "field 'tvGCoinTips'", TextView.class);
  }

  @Override
  public void unbind() {
    MCoinHeaderView target = this.target;
    // Clearing target first makes any repeat call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_item_container = null;
    target.top_pay_container = null;
    target.cust_input_head = null;
    target.tv_mcoin = null;
    target.tv_mbean = null;
    target.head_tv_charge = null;
    target.et_input = null;
    target.coinIv = null;
    target.mTipFreeze = null;
    target.mUnfreezeTv = null;
    target.mFreezeLayout = null;
    target.mCurrentGameCoinTv = null;
    target.tvGCoin = null;
    target.tvGCoinTips = null;
  }
}
