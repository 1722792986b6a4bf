/*
 * Connects RadioWavePanelView's fields to child views found by id in the source view. It also
 * routes clicks on the mute and notice icons to the panel's handler methods. Clicks go through
 * DebouncingOnClickListener, which drops repeat clicks that arrive before it re-enables itself on
 * the main thread. unbind undoes all of this once.
 */
package chat.meme.inke.radio.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class RadioWavePanelView_ViewBinding implements Unbinder {
  private RadioWavePanelView target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the click listeners after
   * those fields are nulled.
   */
  private View radioMuteClickView;
  private View radioNoticeClickView;

  /**
   * Each findRequired call throws IllegalStateException if its id is missing, and the quoted text
   * names the field, or the field and method, in that message.
   */
  public RadioWavePanelView_ViewBinding(RadioWavePanelView target, View source) {
    this.target = target;

    target.bgContentView = Utils.findRequiredView(source, R.id.bg_content, "field 'bgContentView'");
    target.audioAnimView = Utils.findRequiredViewAsType(source, R.id.audio_anim_view, "field 'audioAnimView'", AudioPillarFormView.class);
    target.audioStateView = Utils.findRequiredViewAsType(source, R.id.audio_state_text, "field 'audioStateView'", TextView.class);
    target.radioTimeView = Utils.findRequiredViewAsType(source, R.id.radio_time, "field 'radioTimeView'", TextView.class);
    View view;
    // One view serves as both a field and a click source; castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.radio_mute, "field 'radioMuteView' and method 'onRadioMuteClick'");
    target.radioMuteView = Utils.castView(view, R.id.radio_mute, "field 'radioMuteView'", ImageView.class);
    radioMuteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRadioMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_notice, "field 'radioNoticeView' and method 'onRadioNoticeClick'");
    target.radioNoticeView = Utils.castView(view, R.id.radio_notice, "field 'radioNoticeView'", ImageView.class);
    radioNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRadioNoticeClick();
      }
    });
    target.middleGuideView = Utils.findRequiredView(source, R.id.middle_guide, "field 'middleGuideView'");
    target.statementMuteTitleView = Utils.findRequiredView(source, R.id.statement_mute_title, "field 'statementMuteTitleView'");
    target.statementMuteSwitchView = Utils.findRequiredViewAsType(source, R.id.statement_mute_switch, "field 'statementMuteSwitchView'", SwitchCompat.class);
    target.radioMuteLineView = Utils.findRequiredView(source, R.id.radio_mute_line_view, "field 'radioMuteLineView'");
  }

  @Override
  public void unbind() {
    RadioWavePanelView target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgContentView = null;
    target.audioAnimView = null;
    target.audioStateView = null;
    target.radioTimeView = null;
    target.radioMuteView = null;
    target.radioNoticeView = null;
    target.middleGuideView = null;
    target.statementMuteTitleView = null;
    target.statementMuteSwitchView = null;
    target.radioMuteLineView = null;

    // Removing the listeners stops the views from calling into a target that has already been
    // released.
    radioMuteClickView.setOnClickListener(null);
    radioMuteClickView = null;
    radioNoticeClickView.setOnClickListener(null);
    radioNoticeClickView = null;
  }
}
