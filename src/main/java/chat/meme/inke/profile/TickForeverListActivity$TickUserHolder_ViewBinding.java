/*
 * Connects a `TickUserHolder` to its row view. The constructor looks up the avatar, name, gender
 * icon and level views by id and writes them into the holder's fields. It also puts a debounced
 * click listener on the remove view that calls the holder's `onRemoveClick`. `unbind` undoes all
 * of this exactly once.
 */
package chat.meme.inke.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class TickForeverListActivity$TickUserHolder_ViewBinding implements Unbinder {
  private TickForeverListActivity.TickUserHolder target;

  /**
   * Kept so `unbind` can detach the click listener it installed.
   */
  private View removeViewClick;

  public TickForeverListActivity$TickUserHolder_ViewBinding(final TickForeverListActivity.TickUserHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted string names the field
    // in that error.
    target.avatarDraweeView = Utils.findRequiredViewAsType(source, R.id.avatar_draweeview, "field 'avatarDraweeView'", MeMeDraweeView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.genderIconView = Utils.findRequiredViewAsType(source, R.id.gender_icon, "field 'genderIconView'", ImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'levelView'", LevelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.remove_view, "method 'onRemoveClick'");
    removeViewClick = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  public void unbind() {
    TickForeverListActivity.TickUserHolder target = this.target;
    // A second `unbind` fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarDraweeView = null;
    target.nameView = null;
    target.genderIconView = null;
    target.levelView = null;

    removeViewClick.setOnClickListener(null);
    removeViewClick = null;
  }
}
