/*
 * Lists the photo folders in the image chooser. Rows come from the PhotoSelection singleton rather
 * than from a list held by the adapter. Each row shows the folder's thumbnail, its name with a
 * count, and a check mark for the folder selected in PhotoSelection.
 */
package chat.meme.inke.moments.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.image.MeMeDraweeView;

import java.util.List;

import ludoking.chat.R;

/**
 * 图片选择文件夹adapter
 */

public class FolderAdapter extends BaseRecyclerViewAdapter<PhotoFolder> {


    public FolderAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, so the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_photo_chooser_folder, parent, false);
        return new DirHolder(view);
    }

    @Override
    public List<?> getDataList() {
        // The count and the items both read the shared folder list, so changes there show up after
        // the adapter is notified.
        return PhotoSelection.getInstance().getFolders();
    }

    @Override
    public PhotoFolder getItem(int position) {
        return PhotoSelection.getInstance().getFolder(position);
    }

    class DirHolder extends BaseViewHolder<PhotoFolder> {

        @BindView(R.id.image)
        MeMeDraweeView imageDraweeView;
        @BindView(R.id.folder_name)
        TextView folderNameView;
        @BindView(R.id.check_view)
        ImageView checkView;

        public DirHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(PhotoFolder data, int position) {
            folderNameView.setText(getContext().getString(R.string.image_folder_item_count, data.getName(), data.getCount()));
            imageDraweeView.setImageURI(data.getTitle());
            // The check mark shows only for the folder whose path equals
            // PhotoSelection.selectedFolder; every other row hides it with GONE.
            if (PhotoSelection.getInstance().selectedFolder.equals(data.getPath())) {
                checkView.setVisibility(View.VISIBLE);
                checkView.setSelected(true);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }
    }
}
