/*
 * Callbacks from the photo and video chooser: image selection and preview, video clicks and
 * selection, and a request to refresh the folder list.
 */
package chat.meme.inke.moments.photo;

import android.view.View;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.moments.video_photo.model.VideoInfoBean;

/**
 * 图片选择点击监听
 */
public interface OnPhotoSelectListener {

    void onImageSelected(View itemView, BaseViewHolder holder, int position);

    void onVideoClick(VideoInfoBean videoInfo);

    void onImagePreview(int position, String path);

    /**
     * 刷新文件夹列表
     */
    void onRefreshFolder();

    void onVideoSelected();
}
