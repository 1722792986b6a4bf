/*
 * Connects SuperBoxFragmentDialog's fields and click handlers to its layout. The constructor finds
 * each required view in source, stores it in the target's field, and attaches a
 * DebouncingOnClickListener that calls the matching onClick method. unbind reverses this by
 * nulling the target's fields and removing every listener.
 */
package chat.meme.inke.baoxiang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;

import ludoking.chat.R;

public class SuperBoxFragmentDialog_ViewBinding implements Unbinder {
  private SuperBoxFragmentDialog target;

  /**
   * Each *Target field keeps a clicked view so unbind can remove its listener. The history and
   * rule views are held only here, because the target has no field for them.
   */
  private View wishTarget;

  private View reduceTarget;

  private View addTarget;

  private View startTarget;

  private View giftTarget;

  private View historyTarget;

  private View ruleTarget;

  @UiThread
  public SuperBoxFragmentDialog_ViewBinding(SuperBoxFragmentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field and method description when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.super_box_wish_view, "field 'wishView' and method 'onClickWish'");
    target.wishView = view;
    wishTarget = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWish();
      }
    });
    // findRequiredViewAsType also checks that the found view has the given class before assigning
    // it.
    target.shineView = Utils.findRequiredViewAsType(source, R.id.super_box_shine_view, "field 'shineView'", ImageView.class);
    target.lumpHistoryView = Utils.findRequiredViewAsType(source, R.id.super_box_history_lump_view, "field 'lumpHistoryView'", MarqueeTextView.class);
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_box_recycler_view, "field 'dataRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.super_box_reduce_view, "field 'reduceView' and method 'onClickReduce'");
    target.reduceView = view;
    reduceTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.super_box_add_view, "field 'addView' and method 'onClickAdd'");
    target.addView = view;
    addTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.super_box_start_view, "field 'startView' and method 'onClickStart'");
    target.startView = view;
    startTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    target.costTxtView = Utils.findRequiredViewAsType(source, R.id.super_box_cost_text_view, "field 'costTxtView'", TextView.class);
    target.costTotalView = Utils.findRequiredViewAsType(source, R.id.super_box_total_view, "field 'costTotalView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.super_box_gift_view, "field 'giftView' and method 'onClickGift'");
    target.giftView = view;
    giftTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.super_box_history_view, "method 'onClickHistory'");
    historyTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.super_box_rule_view, "method 'onClickRule'");
    ruleTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRule();
      }
    });
  }

  /**
   * The target reference is cleared first, so a second call finds it null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SuperBoxFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishView = null;
    target.shineView = null;
    target.lumpHistoryView = null;
    target.dataRecyclerView = null;
    target.reduceView = null;
    target.addView = null;
    target.startView = null;
    target.costTxtView = null;
    target.costTotalView = null;
    target.giftView = null;

    // The listeners are removed from the stored views so those views no longer reference this
    // binding or, through it, the fragment.
    wishTarget.setOnClickListener(null);
    wishTarget = null;
    reduceTarget.setOnClickListener(null);
    reduceTarget = null;
    addTarget.setOnClickListener(null);
    addTarget = null;
    startTarget.setOnClickListener(null);
    startTarget = null;
    giftTarget.setOnClickListener(null);
    giftTarget = null;
    historyTarget.setOnClickListener(null);
    historyTarget = null;
    ruleTarget.setOnClickListener(null);
    ruleTarget = null;
  }
}
