/*
 * ButterKnife binding for LiveFinishView: the constructor looks up every bound view under the
 * given root, assigns it to the view's fields, and attaches debounced click listeners that call
 * onClickPortrait, clickContactServiceView, switchFollowState and backHomepage. Only mDouView may
 * be absent; every other id, including those of both the normal and the landscape-guest panels,
 * must exist in the inflated layout. unbind undoes this once.
 */
package chat.meme.inke.live.finish_page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LiveFinishView_ViewBinding implements Unbinder {
  private LiveFinishView target;

  /**
   * The four clicked views are kept so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View portraitClickView;

  private View contactServiceClickView;

  private View vgFollowClickView;

  private View backHomeClickView;

  public LiveFinishView_ViewBinding(final LiveFinishView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that message.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.live_finish_cover_placeholder, "field 'backgroundView'", MeMeDraweeView.class);
    // Fetched as a plain View first so one lookup serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'portrait'");
    target.portrait = Utils.castView(view, R.id.portrait, "field 'portrait'", MeMeDraweeView.class);
    portraitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPortrait();
      }
    });
    target.liveFinishBanVG = Utils.findRequiredViewAsType(source, R.id.live_finish_ban, "field 'liveFinishBanVG'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.live_finsh_ban_contact_service, "field 'contactServiceView' and method 'clickContactServiceView'");
    // Stored without a cast because the field is declared as View.
    target.contactServiceView = view;
    contactServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContactServiceView();
      }
    });
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_follow, "field 'vgFollow' and method 'switchFollowState'");
    target.vgFollow = Utils.castView(view, R.id.vg_follow, "field 'vgFollow'", ViewGroup.class);
    vgFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchFollowState();
      }
    });
    target.onLineTimeView = Utils.findRequiredViewAsType(source, R.id.live_finish_online_time, "field 'onLineTimeView'", TextView.class);
    target.viewerNumView = Utils.findRequiredViewAsType(source, R.id.live_finish_viewers, "field 'viewerNumView'", TextView.class);
    target.likesView = Utils.findRequiredViewAsType(source, R.id.live_finish_likes, "field 'likesView'", TextView.class);
    target.mBeansView = Utils.findRequiredViewAsType(source, R.id.live_finish_gain_beans, "field 'mBeansView'", TextView.class);
    // Returns null instead of throwing when the layout lacks this id, so mDouView may be null.
    target.mDouView = Utils.findOptionalViewAsType(source, R.id.live_finish_gain_dou, "field 'mDouView'", TextView.class);
    target.tv_back_home = Utils.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    target.onLandLineTimeView = Utils.findRequiredViewAsType(source, R.id.live_land_finish_online_time, "field 'onLandLineTimeView'", TextView.class);
    target.guestRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_land_finish_guest_recycler, "field 'guestRecyclerView'", RecyclerView.class);
    target.highestHotView = Utils.findRequiredViewAsType(source, R.id.live_land_finish_highest_hot_view, "field 'highestHotView'", TextView.class);
    // These two panels are toggled by bindSummary and onCallBackGuestInfo, so both layouts must
    // contain them.
    target.normalFinishView = Utils.findRequiredView(source, R.id.normal_finish_view, "field 'normalFinishView'");
    target.landGuestFinishView = Utils.findRequiredView(source, R.id.land_finish_view, "field 'landGuestFinishView'");
    // The back button has no field; only its listener is kept.
    view = Utils.findRequiredView(source, R.id.btn_back_homepage, "method 'backHomepage'");
    backHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backHomepage();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFinishView target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the target; code in LiveFinishView that reads
    // them afterwards would see null.
    target.backgroundView = null;
    target.portrait = null;
    target.liveFinishBanVG = null;
    target.contactServiceView = null;
    target.btnFollow = null;
    target.vgFollow = null;
    target.onLineTimeView = null;
    target.viewerNumView = null;
    target.likesView = null;
    target.mBeansView = null;
    target.mDouView = null;
    target.tv_back_home = null;
    target.onLandLineTimeView = null;
    target.guestRecyclerView = null;
    target.highestHotView = null;
    target.normalFinishView = null;
    target.landGuestFinishView = null;

    // Listeners are removed so the views stop calling the cleared target.
    portraitClickView.setOnClickListener(null);
    portraitClickView = null;
    contactServiceClickView.setOnClickListener(null);
    contactServiceClickView = null;
    vgFollowClickView.setOnClickListener(null);
    vgFollowClickView = null;
    backHomeClickView.setOnClickListener(null);
    backHomeClickView = null;
  }
}
