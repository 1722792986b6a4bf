/*
 * Shows a list of noble rights, each row an icon and a name, and marks the ones the user owns.
 * ownedStates is keyed by adapter position: an owned row uses the icon's highLight URL and the
 * selected colour, and any other row uses the lowLight URL and the default colour.
 */
package chat.meme.inke.nobility.privilege;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.nobility.model.NobleConfigResponse;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import ludoking.chat.R;

public class PrivilegeAdapter extends RecyclerView.Adapter {
  private final LayoutInflater inflater;
  private final ArrayList<NobleConfigResponse.NobleItem> items;
  private final SparseBooleanArray ownedStates;

  /**
   * The adapter keeps references to the given list and array rather than copying them, so later
   * changes to either show after a data-set change notification.
   */
  public PrivilegeAdapter(Context context, ArrayList<NobleConfigResponse.NobleItem> items,
      SparseBooleanArray ownedStates) {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.ownedStates = ownedStates;
  }

  @Override public int getItemCount() {
    return this.items == null ? 0 : items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Any bind error, such as a holder of another type, is swallowed, and the recycled row keeps
    // showing its previous content.
    try {
      PrivilegeViewHolder pvh = (PrivilegeViewHolder) holder;
      NobleConfigResponse.NobleItem item = items.get(position);
      pvh.bind(item, position);
    } catch (Exception e) {
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new PrivilegeViewHolder(inflater.inflate(R.layout.item_nobility_privilege, parent, false));
  }

  private class PrivilegeViewHolder extends RecyclerView.ViewHolder{
    private final SimpleDraweeView iconView;
    private final TextView nameView;
    /**
     * Both colours are resolved once per holder, so binding does not look them up again.
     */
    private final int selectedColor;
    private final int defaultColor;

    public PrivilegeViewHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.privilege_item_iv);
      nameView = itemView.findViewById(R.id.privilege_item_name_tv);
      defaultColor = itemView.getResources().getColor(R.color.noble_tab_default);
      selectedColor = itemView.getResources().getColor(R.color.color_ebb57f);
    }

    public void bind(NobleConfigResponse.NobleItem rightItem, int position) {
      NobleConfigResponse.NobleItem.IconBean icon = rightItem.getIcon();
      // A null array, or a position missing from it, counts as not owned.
      boolean owned =
          PrivilegeAdapter.this.ownedStates != null && ownedStates.get(position, false);
      String url;
      if (owned) {
        // A null icon gives a null URL, which is still passed to the loader.
        url = icon == null ? null : icon.getHighLight();
        nameView.setTextColor(selectedColor);
      } else {
        url = icon == null ? null : icon.getLowLight();
        nameView.setTextColor(defaultColor);
      }
      ImageLoader loader = ImageLoader.forView(iconView);
      loader.setSize(iconView.getWidth(), iconView.getHeight());
      loader.setUrl(url);
      nameView.setText(rightItem.getRightName());
    }
  }

}
