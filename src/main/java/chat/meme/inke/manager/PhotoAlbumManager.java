/*
 * Declares the callbacks that a photo album screen receives when its list data changes, and builds
 * multipart image parts for upload.
 */
package chat.meme.inke.manager;

import chat.meme.inke.bean.response.PhotoAlbumInfo;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoAlbumManager extends RoomManagerStub {

    /**
     * Description: PhotosAlbum页面数据change回调
     */
    public interface OnDataLoadingListener {
        void OnPullDownRefresh(final List<PhotoAlbumInfo> dataList);

        void OnPullUpRefresh(final List<PhotoAlbumInfo> dataList);

        void deleteOneInfo(PhotoAlbumInfo dataDelete, final int position);

        void addOneInfo(PhotoAlbumInfo dataAdd, final int size);

        void exchangeOneInfo(PhotoAlbumInfo data, final int size);
    }

    /**
     * Wraps the file at path value as an image/jpeg form field named key, using the file's own
     * name as the upload filename. OkHttp reads the file when the request body is written, not
     * here.
     */
    public static MultipartBody.Part createImagePart(String key, String value) {

        File file = new File(value);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
    }
}
