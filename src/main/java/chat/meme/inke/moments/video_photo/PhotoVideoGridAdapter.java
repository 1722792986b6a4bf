/*
 * RecyclerView adapter for a three-column grid of photos and videos, with square cells sized from
 * the screen's short side. Each ViewHolders cell reads the PhotoSelection singleton to decide its
 * check mark and overlays. Clicks are sent to an OnPhotoSelectListener, which is asked to select,
 * preview or play the item, or to refresh the folder. addItems and clearItems only change the
 * list, so the caller must notify the adapter.
 */
package chat.meme.inke.moments.video_photo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.photo.OnPhotoSelectListener;
import chat.meme.inke.moments.photo.PhotoSelection;
import chat.meme.inke.moments.video_photo.model.VideoInfoBean;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.view.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvonor.meme.common.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class PhotoVideoGridAdapter extends BaseRecyclerViewAdapter {

  private final int itemSize;
  private List<VideoInfoBean> items;

  private OnPhotoSelectListener photoSelectListener;

  private String folderPath;

  public PhotoVideoGridAdapter(Context context) {
    super(context);
    int space = DisplayUtils.dpToPxDefault(1.0F);

    // Three cells share the short side minus two 1dp gaps; for a 1080px side and a 3px gap, (1080
    // - 6) / 3 gives 358px per cell.
    itemSize = (DisplayUtils.getScreenShortSide() - 2 * space) / 3;
  }

  @Override
  public Object getItem(int position) {
    // A null or empty list yields null instead of an index error.
    if (items == null || items.isEmpty()) {
      return null;
    }
    return items.get(position);
  }

  @Override
  public List<?> getDataList() {
    return items;
  }

  @Override
  public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_moment_video_photo, parent, false);
    return new ViewHolders(view);
  }

  /**
   * The list is created on first use and items are appended; no change notification is sent.
   */
  public void addItems(List<VideoInfoBean> items) {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.addAll(items);
  }

  /**
   * Leaves items null if nothing was ever added.
   */
  public void clearItems() {
    if (items != null && !items.isEmpty()) {
      items.clear();
    }
  }

  /**
   * folderPath must have been set, since equals is called on it. An empty path gives "", and
   * "/sdcard/DCIM" gives "/sdcard/DCIM/".
   */
  public String getFolderPrefix() {
    if (folderPath.equals("")) {
      return "";
    }
    return folderPath + "/";
  }

  public void setFolderPath(String folderPath) {
    this.folderPath = folderPath;
  }

  public String getFolderPath() {
    return folderPath;
  }

  public void setPhotoSelectListener(OnPhotoSelectListener photoSelectListener) {
    this.photoSelectListener = photoSelectListener;
  }

  /**
   * One grid cell. Its look depends on the item type and on PhotoSelection's shared state, and its
   * clicks are routed by item type and by which view was tapped.
   */
  public class ViewHolders extends BaseViewHolder<VideoInfoBean> implements View.OnClickListener {

    public VideoInfoBean item;
    public String path;
    @BindView(R.id.photo_image)
    MeMeDraweeView ivImage;
    @BindView(R.id.check_image)
    ImageView imageCheck;
    @BindView(R.id.photo_video_icon_view)
    ImageView videoIconView;
    @BindView(R.id.photo_video_duration_view)
    TextView videoDurationView;
    @BindView(R.id.photo_cover_image)
    ImageView coverView;
    private View itemView;
    /**
     * ivImage and imageCheck are used right after super, so the views must already be bound by
     * then. Both taps go to onClick, which tells them apart by view id.
     */
    public ViewHolders(View itemView) {
      super(itemView);
      this.itemView = itemView;
      ivImage.setOnClickListener(this);
      imageCheck.setOnClickListener(this);
    }

    /**
     * Glide loads the local file with a centre crop; for a video path this shows a frame of the
     * video. A null path only logs a warning.
     */
    private void loadImagePath(String path) {
      if (path != null) {
        com.bumptech.glide.DrawableRequestBuilder builder = Glide.with(itemView.getContext())
                .load(new File(path));

        builder.transform(new CenterCrop(itemView.getContext()));
        builder.into(ivImage);
      } else {
        Log.w("PhotoAdapter", "loadAsPath: path is null");
      }
    }

    /**
     * Video cells hide the check mark and show the icon and duration. duration is in milliseconds
     * and is divided by 1000, so 125000 is passed as 125 seconds. The cover overlay appears while
     * any photo is selected. Photo cells show only the check mark unless PhotoSelection.lastIndex
     * is 0, when every overlay is hidden.
     */
    private void updateViewState(VideoInfoBean item) {
      if (item == null) return;
      if ("video".equals(item.type)) {
        imageCheck.setVisibility(View.GONE);
        videoIconView.setVisibility(View.VISIBLE);
        videoDurationView.setVisibility(View.VISIBLE);
        videoDurationView.setText(DateUtils2.formatMinutesSeconds(item.duration / 1000L));
        coverView.setVisibility(PhotoSelection.getInstance().getSelectedCount() <= 0 ? View.GONE : View.VISIBLE);
      } else {
        if (PhotoSelection.getInstance().lastIndex == 0) {
          imageCheck.setVisibility(View.GONE);
          videoIconView.setVisibility(View.GONE);
          videoDurationView.setVisibility(View.GONE);
          coverView.setVisibility(View.GONE);
        } else {
          imageCheck.setVisibility(View.VISIBLE);
          videoIconView.setVisibility(View.GONE);
          videoDurationView.setVisibility(View.GONE);
          coverView.setVisibility(View.GONE);
        }
      }
    }

    public boolean isChecked() {
      return imageCheck.isSelected();
    }


    @Override
    public void bind(VideoInfoBean item, int position) {
      this.item = item;
      path = item.cover;
      itemView.setTag(path);
      imageCheck.setSelected(PhotoSelection.getInstance().isSelected(path));
      updateViewState(item);

      // With no cover, the cell is sized by hand and loaded through Glide. path is reassigned to
      // the video path, so a later preview click uses it.
      if (TextUtils.isEmpty(path) && "video".equals(item.type)) {
        // No cover available: load a frame from the video file itself
        ivImage.getLayoutParams().width = itemSize;
        ivImage.getLayoutParams().height = itemSize;
        loadImagePath(path = item.videoPath);
      } else {
        // A non-null cover goes through ImageLoader, resized to the square cell size.
        if (item.cover != null) {
          ImageLoader loader = ImageLoader.with(ivImage);
          loader.setupDefaults();
          loader.resize(itemSize, itemSize);
          loader.load(item.cover);
        }
      }
    }

    /**
     * Refreshes the whole adapter, not just this cell, so other cells re-run updateViewState, for
     * example video overlays that depend on the selected count.
     */
    public void setChecked(boolean checked) {
      imageCheck.setSelected(checked);
      PhotoVideoGridAdapter.this.notifyDataSetChanged();
    }

    /**
     * Nothing happens without a listener. A video tap is ignored while photos are selected. A
     * missing file triggers a folder refresh and a toast, and a busy call or a shown
     * picture-in-picture panel of type 3 triggers a toast; only otherwise is onVideoClick called.
     * A photo tap selects when lastIndex is 0 or the check mark was hit, and previews otherwise.
     */
    @Override
    public void onClick(View view) {
      if (photoSelectListener != null) {
        if("video".equals(item.type)) {
          if(PhotoSelection.getInstance().getSelectedCount() > 0) {
            return;
          }
          if(!FileUtils.fileExists(item.videoPath)) {
            photoSelectListener.onRefreshFolder();
            CustomToast.makeText(itemView.getContext(), R.string.file_not_exist,
                    Toast.LENGTH_SHORT).show();
            return;
          }
          if(P2PCallState.getInstance().isBusy() || (PipManager.getInstance().isPanelShown()
                  && PipManager.getInstance().getPipType() == 3)) {
            CustomToast.makeText(BaseApplication.getContext(),
                    R.string.video_chat_toast, Toast.LENGTH_LONG).show();
            return;
          }
          photoSelectListener.onVideoClick(item);
        } else {
          if(PhotoSelection.getInstance().lastIndex == 0 || view.getId() == R.id.check_image) {
            photoSelectListener.onImageSelected(view, this, getAdapterPosition());
          } else {
            photoSelectListener.onImagePreview(getAdapterPosition(), path);
          }
        }
      }
    }
  }
}
