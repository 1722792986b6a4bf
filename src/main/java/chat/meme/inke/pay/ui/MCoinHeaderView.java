/*
 * A header view for the coin recharge screen. It shows the balance, game coins and their expiry,
 * and a freeze notice with an unfreeze button. It also offers a grid of payment methods and a
 * custom-amount box. Typed amounts are checked against a cap and a pay-method rule on every
 * keystroke and checked again on the charge click, which builds a product package and hands it to
 * the selected method's pay2. Grid taps and the "more" toggle go to an OnMCoinPayWayListener. The
 * owning fragment feeds back the pay-method list and current selection through updatePayWays.
 */
package chat.meme.inke.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.pay.PayWayModel;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.view.CustomToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

import timber.log.Timber;

public class MCoinHeaderView extends FrameLayout {

  @BindView(R.id.pay_item_container) RecyclerView pay_item_container;
  @BindView(R.id.top_pay_container) View top_pay_container;
  @BindView(R.id.cust_input_head) View cust_input_head;
  @BindView(R.id.tv_mcoin) TextView tv_mcoin;
  @BindView(R.id.tv_mbean) TextView tv_mbean;
  @BindView(R.id.tv_charge) TextView head_tv_charge;
  @BindView(R.id.et_input) EditText et_input;
  @BindView(R.id.coin_header_iv) ImageView coinIv;
  @BindView(R.id.tv_mcoin_status) TextView mTipFreeze;
  @BindView(R.id.unfreeze_btn) TextView mUnfreezeTv;
  @BindView(R.id.freeze_layout) View mFreezeLayout;
  @BindView(R.id.current_game_coin) @Deprecated TextView mCurrentGameCoinTv;
  @BindView(R.id.tv_gcoin) TextView tvGCoin;
  @BindView(R.id.tv_mcoin_tips) TextView tvGCoinTips;

  private PayWayAdapter payWayAdapter;
  /**
   * Held weakly, so this view does not keep the fragment reachable. It is read only once, in
   * bindListeners, and stays null for the XML constructor.
   */
  private WeakReference<MCoinFragment> fragmentRef;
  /**
   * Used only to highlight the matching row in the grid; the amount checks read the fragment's own
   * selection instead.
   */
  private MCoinFragment.PayMethodHolder selectedPayMethod;
  private OnMCoinPayWayListener listener;

  private AccountInfo accountInfo;

  public MCoinHeaderView(Context context, MCoinFragment fragment) {
    super(context);
    this.fragmentRef = new WeakReference<>(fragment);
    init();
  }

  public MCoinHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.fragmentRef = new WeakReference<>(null);
    init();
  }

  /**
   * The layout must be inflated into this view before ButterKnife.bind, because bindListeners uses
   * the bound fields. The grid has two columns.
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.mcoin_list_header_view, this, true);
    ButterKnife.bind(this);
    pay_item_container.setLayoutManager(new GridLayoutManager(getContext(), 2));
    payWayAdapter = new PayWayAdapter();
    pay_item_container.setAdapter(payWayAdapter);
    bindListeners();
  }

  private void bindListeners() {
    // Captured once, so a view built without a fragment keeps a null fragment for all of its
    // listeners.
    final MCoinFragment currentFragment = fragmentRef.get();
    et_input.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (currentFragment != null) {
          // A tab value of zero or less first clears the bean label.
          if (currentFragment.getSelectedTab() <= 0) {
            tv_mbean.setText(null);
          }
        }
        // Reads the field instead of s; both hold the same text at this point.
        String value = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
          tv_mbean.setText(CommonUtils.formatBeansWithUnit(0L));
          head_tv_charge.setEnabled(true);
          head_tv_charge.setTextColor(0xffff1e76);
        } else {
          try {
            // Text that is not a number, or one too long for a long, throws here; the catch below
            // logs it and clears the label.
            long num = Long.valueOf(value);
            // The checks run in order. Above 200000 is always blocked. Above 10000 is blocked
            // unless the fragment's selected method is "alipay". Otherwise the label shows num
            // times the tab value, for example 50 with tab 10 gives formatBeansWithUnit(500).
            if (num > 200000) {
              tv_mbean.setText(R.string.payment_amount_toplimit);
              head_tv_charge.setEnabled(false);
              head_tv_charge.setTextColor(0xffbcbcbc);
            } else if (currentFragment != null
                && currentFragment.getSelectedPayMethod() != null
                && num > 10000
                && !"alipay".equals(currentFragment.getSelectedPayMethod().payWay)) {
              tv_mbean.setText(R.string.payment_alipay_only);
              head_tv_charge.setEnabled(false);
              head_tv_charge.setTextColor(0xffbcbcbc);
            } else {
              tv_mbean.setText(CommonUtils.formatBeansWithUnit(num * currentFragment.getSelectedTab()));
              head_tv_charge.setEnabled(true);
              head_tv_charge.setTextColor(0xffff1e76);
            }
          } catch (Exception e) {
            Timber.tag("").e(e);
            tv_mbean.setText(null);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    head_tv_charge.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {

        // With a fragment, the click is ignored when no method is selected or the method is
        // neither "alipay" nor "weixin".
        if (currentFragment != null && currentFragment.getSelectedPayMethod() == null) {
          return;
        }

        if (currentFragment != null
            && !"alipay".equals(currentFragment.getSelectedPayMethod().payWay)
            && !"weixin".equals(currentFragment.getSelectedPayMethod().payWay)) {
          return;
        }

        String value = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
          return;
        }

        try {
          if (currentFragment == null) return;
          MCoinFragment.PayMethodHolder method = currentFragment.getSelectedPayMethod();
          GetProductResponse.GatewaysPackage productPackage = new GetProductResponse.GatewaysPackage();
          productPackage.attributes = new HashMap<>();

          // Parsed as an int, so values beyond int range throw and are logged by the outer catch.
          int num = Integer.valueOf(value);

          // Repeats the watcher's limits, because the button may still be enabled, for example
          // after a parse failure.
          if (num > 200000) {
            new CustomToast(currentFragment.getActivity(), currentFragment.getString(R.string.payment_amount_toplimit)).show();
            return;
          } else if (num > 10000 && !"alipay".equals(method.payWay)) {
            new CustomToast(currentFragment.getActivity(), currentFragment.getString(R.string.payment_alipay_only)).show();
            return;
          }

          // Adds base_mcoin only for a positive tab value, as a one-element list holding num times
          // the tab, for example 50 and 10 give ["500"].
          if (currentFragment.getSelectedTab() > 0) {
            try {
              int beans = num * currentFragment.getSelectedTab();
              List<String> beanList = new LinkedList<>();
              beanList.add(String.valueOf(beans));
              productPackage.attributes.put("base_mcoin", beanList);
            } catch (Exception e) {}
          }
          // The amount is the trimmed text as typed, not the parsed number.
          productPackage.amount = value;
          method.pay2(productPackage);
        } catch (Exception e) {
          Timber.tag("").e(e);
        }
      }
    });

    mUnfreezeTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (currentFragment != null) {
          // Does nothing when the view has no fragment.
          currentFragment.exitGameSession();
        }
      }
    });
    tvGCoin.setOnClickListener(v -> {
      // The tip shows only after setGameCoin has stored a non-null account.
      if(accountInfo == null) return;
      CustomToast.makeText(getContext(), getContext().getResources().getString(R.string.ecoin_tips), Toast.LENGTH_LONG).show();
    });
  }

  public void updatePayWays(List<PayWayModel> payWays, MCoinFragment.PayMethodHolder selected) {
    // The selection is stored even when the row is hidden. With fewer than two methods the row is
    // hidden and the adapter keeps its previous list. notifyDataSetChanged rebinds every row so
    // the highlight follows the new selection.
    selectedPayMethod = selected;
    if (payWays != null && payWays.size() > 1) {
      top_pay_container.setVisibility(VISIBLE);
      payWayAdapter.setPayWays(payWays);
      payWayAdapter.notifyDataSetChanged();
    } else {
      top_pay_container.setVisibility(GONE);
    }
  }

  @SuppressLint("StringFormatInvalid")
  public void setFreezeCurrentGameCoin(long coin) {
    mCurrentGameCoinTv.setText(getResources().getString(R.string.game_current_game,
        CommonUtils.formatLong(coin)));
  }

  @SuppressLint("StringFormatInvalid")
  public void setGameCoin(AccountInfo accountInfo) {
    this.accountInfo = accountInfo;
    if(accountInfo != null && accountInfo.getGameCoin() > 0){
      setVisibleGCoin(0);
      tvGCoin.setText("+" + CommonUtils.formatLong(accountInfo.getGameCoin()));
      if(accountInfo.getExpiretime() > 0){
        tvGCoinTips.setVisibility(View.VISIBLE);
        String time = DateUtils2.formatLongDate(accountInfo.getExpiretime()*1000L, "MM.dd");
        tvGCoinTips.setText(String.format(getContext().getResources().getString(R.string.ecoin_msg), accountInfo.getExpiregamecoin() + "", time));
      }else{
        tvGCoinTips.setVisibility(View.GONE);
      }
    }else{
      setVisibleGCoin(8);
      tvGCoinTips.setVisibility(View.GONE);
    }
  }

  public void setOnMCoinPayWayListener(OnMCoinPayWayListener listener) {
    this.listener = listener;
  }

  /**
   * While frozen, the balance text is greyed out and the freeze notice and unfreeze button appear.
   */
  public void setVisibleFreezeLayout(boolean visible) {
    if (visible) {
      mFreezeLayout.setVisibility(VISIBLE);
      mTipFreeze.setVisibility(VISIBLE);
      tv_mcoin.setTextColor(Color.parseColor("#dbdbdb"));
    } else {
      mFreezeLayout.setVisibility(GONE);
      mTipFreeze.setVisibility(GONE);
      tv_mcoin.setTextColor(Color.parseColor("#3c3c3c"));
    }
  }

  public void setVisibleGCoin(int visibility){
    tvGCoin.setVisibility(visibility);
  }

  /**
   * Shows one row per PayWayModel. An entry whose payWay is "more" uses view type 1 and becomes
   * the expand toggle; every other entry uses type 2 and becomes a selectable method.
   */
  private class PayWayAdapter extends RecyclerView.Adapter {

    private List<PayWayModel> payWays;

    public void setPayWays(List<PayWayModel> payWays) {
      this.payWays = payWays;
    }

    @Override
    public int getItemCount() {
      if (payWays == null) {
        return 0;
      } else {
        return payWays.size();
      }
    }

    @Override
    public int getItemViewType(int position) {
      if (TextUtils.equals(payWays.get(position).payWay, "more")) {
        return 1;
      }
      return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder.getItemViewType() == 1) {
        ((PayWayMoreHolder) holder).bind(position);
      } else {
        ((PayWayHolder) holder).bind(position);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 1) {
        return new PayWayMoreHolder(LayoutInflater.from(parent.getContext()).
            inflate(R.layout.item_pay_way_more_view, parent, false));
      }
      return new PayWayHolder(LayoutInflater.from(parent.getContext()).
          inflate(R.layout.item_pay_way_view, parent, false));
    }

    public class PayWayHolder extends RecyclerView.ViewHolder {

      ImageView selectLine;
      ImageView badge;
      MeMeDraweeView icon;

      public PayWayHolder(View itemview) {
        super(itemview);
        selectLine = (ImageView) itemview.findViewById(R.id.item_pay_way_select_line_view);
        badge = (ImageView) itemview.findViewById(R.id.item_pay_way_select_badge_view);
        icon = (MeMeDraweeView) itemview.findViewById(R.id.item_pay_way_icon_view);
      }

      public void bind(int position) {
        PayWayModel payWay = payWays.get(position);
        // Matched by payWay string, so a row is highlighted when its method name equals the stored
        // selection.
        if (selectedPayMethod != null && TextUtils.equals(selectedPayMethod.payWay, payWay.payWay)) {
          selectLine.setBackgroundResource(R.drawable.bg_item_pay_way_line_selected);
          badge.setVisibility(VISIBLE);
        } else {
          selectLine.setBackgroundResource(R.drawable.bg_item_pay_way_line);
          badge.setVisibility(GONE);
        }
        ImageLoader.with(icon).load(payWay.iconUrl);
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Forwards the model's holder; with no listener set the tap does nothing.
            if (listener != null) {
              listener.onSelectPayWay(payWay.holder);
            }
          }
        });
      }
    }

    public class PayWayMoreHolder extends RecyclerView.ViewHolder {

      TextView titleView;
      ImageView iconView;

      public PayWayMoreHolder(View itemview) {
        super(itemview);
        titleView = (TextView) itemview.findViewById(R.id.item_pay_way_more_txt_view);
        iconView = (ImageView) itemview.findViewById(R.id.item_pay_way_more_icon_view);
      }

      public void bind(int position) {
        // Infers the state from the list size: more than four entries are treated as already
        // expanded, so the label offers collapse. A click asks for the opposite, so with five
        // entries it calls onClickMorePay(false).
        boolean expandedState = payWays.size() > 4;
        titleView.setText(
            expandedState ? R.string.recharge_channel_collapse : R.string.recharge_channel_more);
        iconView.setImageResource(
            expandedState ? R.drawable.pay_ic_more_up : R.drawable.pay_ic_more_down);
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onClickMorePay(!expandedState);
            }
          }
        });
      }
    }
  }
}
