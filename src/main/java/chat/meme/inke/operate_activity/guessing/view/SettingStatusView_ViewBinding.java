/*
 * Connects SettingStatusView's three annotated fields to views in the inflated layout, and clears
 * them again. The constructor looks up each id in source, and findRequiredViewAsType throws if a
 * view is missing or has another type. unbind sets the fields to null and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SettingStatusView_ViewBinding implements Unbinder {
  private SettingStatusView target;

  public SettingStatusView_ViewBinding(SettingStatusView target, View source) {
    this.target = target;

    target.guessingTimeRecycler = Utils.findRequiredViewAsType(source, R.id.guessing_time_layout, "field 'guessingTimeRecycler'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.startGuessingBtn = Utils.findRequiredViewAsType(source, R.id.start_guessing_btn, "field 'startGuessingBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    SettingStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guessingTimeRecycler = null;
    target.recyclerView = null;
    target.startGuessingBtn = null;
  }
}
