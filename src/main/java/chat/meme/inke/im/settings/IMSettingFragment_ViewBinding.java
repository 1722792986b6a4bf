/*
 * Connects IMSettingFragment's annotated fields and click handlers to views found under a source
 * view. The constructor assigns each field and wires the report, user info and delete-messages
 * rows to their handler methods. unbind reverses all of it and may run only once.
 */
package chat.meme.inke.im.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class IMSettingFragment_ViewBinding implements Unbinder {
  private IMSettingFragment target;

  private View reportLineView;

  private View userInfoView;

  private View deleteMessagesLineView;

  /**
   * Each lookup fails if its id is missing or, for typed lookups, if the view has another type;
   * the description string names the field or method in that error.
   */
  public IMSettingFragment_ViewBinding(final IMSettingFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'portraitView'", MeMeDraweeView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nickName'", TextView.class);
    target.genderIcon2 = Utils.findRequiredViewAsType(source, R.id.gender_icon2, "field 'genderIcon2'", ImageView.class);
    target.levelView2 = Utils.findRequiredViewAsType(source, R.id.level_panel2, "field 'levelView2'", LevelView.class);
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureTv'", TextView.class);
    target.inBlackSwitch = Utils.findRequiredViewAsType(source, R.id.in_black_list, "field 'inBlackSwitch'", SwitchCompat.class);
    target.pushStatusView = Utils.findRequiredViewAsType(source, R.id.chat_push_open_switch, "field 'pushStatusView'", SwitchCompat.class);
    target.pusStatusContainer = Utils.findRequiredView(source, R.id.chat_status_view, "field 'pusStatusContainer'");
    target.pushTopLineView = Utils.findRequiredView(source, R.id.line_1_view, "field 'pushTopLineView'");
    view = Utils.findRequiredView(source, R.id.report_line, "method 'onReport'");
    // The clickable views are kept in fields so unbind can remove their listeners.
    reportLineView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it handled, so a fast
    // double tap does not start two reports or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info, "method 'onShowUserInfo'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_messages_line, "method 'onDeleteMessages'");
    deleteMessagesLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteMessages();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running again; nulling the
    // fields drops the fragment's references to the old views.
    IMSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.portraitView = null;
    target.nickName = null;
    target.genderIcon2 = null;
    target.levelView2 = null;
    target.signatureTv = null;
    target.inBlackSwitch = null;
    target.pushStatusView = null;
    target.pusStatusContainer = null;
    target.pushTopLineView = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment.
    reportLineView.setOnClickListener(null);
    reportLineView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    deleteMessagesLineView.setOnClickListener(null);
    deleteMessagesLineView = null;
  }
}
