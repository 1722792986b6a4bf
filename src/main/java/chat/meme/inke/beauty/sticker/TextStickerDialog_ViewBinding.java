/*
 * Binds the dialog's four views by id and routes taps on the two tab titles to onClickLocalTitle
 * and onClickServerTitle through debouncing listeners. The constructor throws if a required view
 * is missing or has the wrong type. unbind reverses the binding by nulling the dialog's fields and
 * detaching both listeners.
 */
package chat.meme.inke.beauty.sticker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class TextStickerDialog_ViewBinding implements Unbinder {
  private TextStickerDialog target;

  /**
   * The two clickable title views are kept so that unbind can remove their listeners.
   */
  private View viewLocalTitle;

  private View viewServerTitle;

  public TextStickerDialog_ViewBinding(TextStickerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sticker_local_title, "field 'localTitleView' and method 'onClickLocalTitle'");
    target.localTitleView = Utils.castView(view, R.id.sticker_local_title, "field 'localTitleView'", TextView.class);
    viewLocalTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocalTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker_server_title, "field 'serverTitleView' and method 'onClickServerTitle'");
    target.serverTitleView = Utils.castView(view, R.id.sticker_server_title, "field 'serverTitleView'", TextView.class);
    viewServerTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServerTitle();
      }
    });
    target.stickerList = Utils.findRequiredViewAsType(source, R.id.sticker_content, "field 'stickerList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.sticker_empty_tip_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextStickerDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localTitleView = null;
    target.serverTitleView = null;
    target.stickerList = null;
    target.emptyView = null;

    viewLocalTitle.setOnClickListener(null);
    viewLocalTitle = null;
    viewServerTitle.setOnClickListener(null);
    viewServerTitle = null;
  }
}
