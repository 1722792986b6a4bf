package chat.meme.inke.svip.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipExpireDialog$SVipExpireView_ViewBinding implements Unbinder
{
  private SVipExpireDialog.SVipExpireView target;
  
  /**
   * Views kept only so that unbind can detach their listeners.
   */
  private View viewClose;
  
  private View viewIknow;
  private View viewThanks;

  public SVipExpireDialog$SVipExpireView_ViewBinding(final SVipExpireDialog.SVipExpireView target, View paramView)
  {
    this.target = target;
    target.expireTitleTv = Utils.findRequiredViewAsType(paramView, R.id.svip_expire_title_view, "field 'expireTitleTv'", TextView.class);
    target.expireMessageTv = Utils.findRequiredViewAsType(paramView, R.id.svip_expire_message_tv, "field 'expireMessageTv'", TextView.class);
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string is what its error message names.
    View localView = Utils.findRequiredView(paramView, R.id.svip_expire_ikonw_tv, "field 'expireIknowTv' and method 'onClickIknow'");
    target.expireIknowTv = Utils.castView(localView, R.id.svip_expire_ikonw_tv, "field 'expireIknowTv'", TextView.class);
    this.viewIknow = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClickIknow();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.svip_expire_thanks_tv, "field 'expireThanksTv' and method 'onClickThanks'");
    target.expireThanksTv = Utils.castView(localView, R.id.svip_expire_thanks_tv, "field 'expireThanksTv'", TextView.class);
    this.viewThanks = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClickThanks();
      }
    });
    // The close view is not stored on the target; it is only wired to onClickClose.
    localView = Utils.findRequiredView(paramView, R.id.svip_expire_close_iv, "method 'onClickClose'");
    this.viewClose = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClickClose();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    SVipExpireDialog.SVipExpireView localSVipExpireView = this.target;
    // A second unbind call ends up here, because the first call set target to null.
    if (localSVipExpireView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localSVipExpireView.expireTitleTv = null;
    localSVipExpireView.expireMessageTv = null;
    localSVipExpireView.expireIknowTv = null;
    localSVipExpireView.expireThanksTv = null;
    
    // Removing the listeners stops later taps from calling into a detached view.
    this.viewIknow.setOnClickListener(null);
    this.viewIknow = null;
    this.viewThanks.setOnClickListener(null);
    this.viewThanks = null;
    this.viewClose.setOnClickListener(null);
    this.viewClose = null;
  }
}
