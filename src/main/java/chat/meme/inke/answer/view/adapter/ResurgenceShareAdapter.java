/*
 * Lists share targets as tappable rows, each showing the icon and label resources of one
 * ShareButtonBean. A tap builds the answer share link for the logged-in user, logs when that link
 * is empty, formats it and adds common parameters. It then hands the item and the final link to
 * ShareCallBack.
 */
package chat.meme.inke.answer.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.ShareButtonBean;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ResurgenceShareAdapter extends RecyclerView.Adapter<ResurgenceShareAdapter.ResurgenceShareHolder> {
  public interface ShareCallBack {
    /**
     * Receives the tapped item and its fully built share link.
     */
    void callback(ShareButtonBean item, String shareUrl);
  }

  private List<ShareButtonBean> items;
  private Context context;
  private ShareCallBack callback;

  /**
   * Takes an ArrayList but stores it as a List; a null list shows no rows.
   */
  public ResurgenceShareAdapter(Context context, ArrayList<ShareButtonBean> items, ShareCallBack callback) {
    this.context = context;
    this.items = items;
    this.callback = callback;
  }

  @Override
  public void onBindViewHolder(ResurgenceShareHolder holder, int position) {
    holder.bind(items, position);
  }

  @Override
  public ResurgenceShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_answer_share_item, parent, false);
    return new ResurgenceShareHolder(view);
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  /**
   * An inner, non-static class, so each holder can reach the adapter's context and callback.
   */
  public class ResurgenceShareHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.adapter_share_icon)
    AppCompatImageView shareIcon;

    @BindView(R.id.adapter_share_text)
    AppCompatTextView shareTv;

    @BindView(R.id.share_item_layout)
    ConstraintLayout shareItemLayout;

    public ResurgenceShareHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bind(List<ShareButtonBean> items, int position) {
      // getItemCount already returns 0 for null, so this guard only matters if bind is called
      // directly.
      if (items == null) {
        return;
      }
      final ShareButtonBean item = items.get(position);
      // Both the icon and the label are resource ids that are resolved through the adapter's
      // context.
      shareIcon.setImageDrawable(context.getResources().getDrawable(item.getImageRes()));
      shareTv.setText(context.getResources().getString(item.getWordRes()));
      // The listener is replaced on every bind, so a recycled holder acts on the item it now
      // shows.
      shareItemLayout.setOnClickListener(v -> {
        // With no callback, a tap does nothing and no link is built.
        if (callback != null) {
          // The uid is read at tap time, not at bind time, so it reflects the current login.
          final long uid = PersonalInfoHandler.getUserInfo().getUid();
          final String shareUrl = PrettyPreloader.getInstance().getShareAnswerUrl(uid);
          // An empty link is only logged; the flow continues and passes the empty string on.
          if (TextUtils.isEmpty(shareUrl)) {
            LogBuilder.create("share-answer").putTag("sub-flow", "share url is empty").send();
          }
          // formatUrl runs first, and the common parameters are appended to its result.
          String finalUrl = ShareUrlUtils.appendCommonParams(ImageLoader.formatUrl(shareUrl));
          callback.callback(item, finalUrl);
        }
      });

    }
  }
}
