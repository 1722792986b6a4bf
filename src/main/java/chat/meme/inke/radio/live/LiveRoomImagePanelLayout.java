/*
 * Panel with a gallery button and a camera button that lets the user pick one image, shows it at
 * once as a pending local chat message, uploads it and then sends the final message. bindActivity
 * or bindFragment must run before any click, result forwarding or release, because they create the
 * ImagePicker and the upload manager. A click goes to imagePicker.onSourceSelected, the pick
 * arrives in onImagePicked, which disables both buttons, reports the local message and starts the
 * upload; onUploadFinished or onUploadError re-enable the buttons and report the outcome through
 * OnImageMessageSenderListener. pendingMessage holds the UUID that links the local message to
 * those status updates.
 */
package chat.meme.inke.radio.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImagePicker;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.rtm.RTMMessage;

import java.util.List;
import java.util.UUID;

import ludoking.chat.R;

public class LiveRoomImagePanelLayout extends ConstraintLayout implements ImagePicker.OnImagePickerListener, LiveRoomImageUploadManager.ImageUploadListener {
    private ImagePicker imagePicker;
    private ImageView galleryButton;
    private View photoTextView;
    private ImageView photoButton;
    private FragmentActivity activity;
    private LiveRoomImageUploadManager uploadManager;
    private OnImageMessageSenderListener messageSenderListener;
    private FilterLevelForAnchorListener filterListener;
    //Pending
    private PendingImageMessage pendingMessage;

    public LiveRoomImagePanelLayout(Context context) {
        this(context, null);
    }

    public LiveRoomImagePanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomImagePanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this lets onFinishInflate find the child buttons.
        LayoutInflater.from(context).inflate(R.layout.view_radio_room_image_panel, this, true);
    }

    /**
     * 构建RTMMessage
     *
     * @param userInfo 当前用户的用户信息
     */
    private RTMMessage buildImageMessage(UserInfo userInfo) {
        // Content starts empty; type 61 with extensionType marks an image message and chatContent
        // is the text shown by clients that cannot render it.
        RTMMessage rtmMessage = new RTMMessage<>(userInfo.getUid(),
                userInfo.getNickName(),
                userInfo.getLevel(),
                userInfo.getCustomId(),
                userInfo.getUserRole(),
                "");
        rtmMessage.portraitUrl = userInfo.getPortraitUrl();
        rtmMessage.type = 61;
        rtmMessage.extensionType = "msg_type_image";
        rtmMessage.chatContent = "Image message, please update to the latest version to check it";
        return rtmMessage;
    }

    // 0 表示当前没有上传任务
    private boolean isUploadIdle() {
        // The manager uses 0 for idle and 2 while compressing or uploading.
        return uploadManager.getUploadState() == 0;
    }


    public void release() {
        // The listener is cleared before cancelling so no late upload callback reaches this panel.
        imagePicker.release();
        uploadManager.clearUploadListener();
        uploadManager.cancelUpload();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether the picker consumed the result, so the host can pass on results that
        // belong elsewhere.
        return imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A click listener makes the panel clickable, so taps on empty areas are consumed instead
        // of reaching views behind it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        galleryButton = findViewById(R.id.gallery);
        photoButton = findViewById(R.id.takePhoto);
        photoTextView = findViewById(R.id.takePhotoText);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while an upload runs or when the filter listener reports
                // true.
                if (isUploadIdle() && !(filterListener != null && filterListener.getFilter())) {
                    // 1: 相册
                    imagePicker.onSourceSelected(1);
                }
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUploadIdle() && !(filterListener != null && filterListener.getFilter())) {
                    // 2: 拍照
                    imagePicker.onSourceSelected(2);
                }
            }
        });
    }

    //ImagePicker.OnImagePickerListener 拍照回执
    @Override
    public void onImagePicked(List<String> imagePaths) {
        // Only exactly one path is accepted, matching setMaxCount(1) in the bind methods.
        if (imagePaths == null || imagePaths.size() != 1) {
            return;
        }
        // Both buttons stay disabled until the upload finishes or fails.
        setGalleryPickEnable(false);
        setPhotoTakeEnable(false);
        final String imagePath = imagePaths.get(0);
        //临时存储
        pendingMessage = new PendingImageMessage();

        RTMMessage message = buildImageMessage(PersonalInfoHandler.getUserInfo());

       /*
        * 表示该条消息没有被服务器返回
        */
        message.messageUUID = pendingMessage.messageUuid;
        message.chatThumbnailImageUrl = imagePath;
        message.chatImageUrl = imagePath;
        message.messageStatus = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only reads the image bounds without decoding pixels; if decoding fails, outWidth and
        // outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        message.chatImageWidth = options.outWidth;
        message.chatImageHeight = options.outHeight;

        if (messageSenderListener != null) {
            messageSenderListener.onAddLocalImageMessage(message);
        }
        // May call onUploadError synchronously for an empty or missing path, and returns silently
        // if an upload is already running.
        uploadManager.uploadImage(imagePath);
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadError() {
        // UI work is skipped once the host activity is finishing or destroyed; with no bound
        // activity it proceeds.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        setGalleryPickEnable(true);
        setPhotoTakeEnable(true);
        // The -1 status and clearing of pendingMessage happen 300ms later on the view's handler.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageSenderListener != null) {
                    messageSenderListener.onImageMessageUpdate(pendingMessage.messageUuid, -1);
                }
                pendingMessage = null;
            }
        }, 300L);
    }

    @Override
    public void onVideoPicked(PublishPhotoVideoBean video) {

    }

    //来自LiveRoomImageUploadManager.ImageUploadListener#onUploadFinished
    @Override
    public void onUploadFinished(LiveRoomImageUploadManager.UploadResult uploadResult) {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }

        setGalleryPickEnable(true);
        setPhotoTakeEnable(true);

        if (messageSenderListener != null) {
            //状态更新
            messageSenderListener.onImageMessageUpdate(pendingMessage.messageUuid, 0);
        }
        //发送服务端
        if (messageSenderListener != null) {
            UserInfo userInfo = PersonalInfoHandler.getUserInfo();
            // The server message is built fresh with the uploaded URLs and size; it does not carry
            // the pending UUID.
            RTMMessage rtmMessage = buildImageMessage(userInfo);
            //图片消息赋值
            rtmMessage.chatImageUrl = uploadResult.imageUrl;
            rtmMessage.chatThumbnailImageUrl = uploadResult.thumbnailUrl;
            rtmMessage.chatImageWidth = uploadResult.width;
            rtmMessage.chatImageHeight = uploadResult.height;
            messageSenderListener.onSendImageMessageToServer(rtmMessage);
        }
        pendingMessage = null;
    }

    public void setFilterLevelForAnchor(FilterLevelForAnchorListener listener) {
        this.filterListener = listener;
    }

    public void setGalleryPickEnable(boolean enable) {
        galleryButton.setEnabled(enable);
        if (enable) {
            galleryButton.setImageResource(R.drawable.radio_chat_ic_photo);
        } else {
            galleryButton.setImageResource(R.drawable.radio_chat_ic_photo_d);
        }
        galleryButton.setEnabled(enable);
    }

    public void setOnImageMessageSenderListener(OnImageMessageSenderListener listener) {
        this.messageSenderListener = listener;
    }

    public void setPhotoTakeEnable(boolean enable) {
        photoButton.setEnabled(enable);
        if (enable) {
            photoButton.setImageResource(R.drawable.radio_chat_ic_camera);
        } else {
            photoButton.setImageResource(R.drawable.radio_chat_ic_camera_d);
        }
        photoButton.setEnabled(enable);
    }

    public void setPhotoTakeVisible(boolean visible) {
        // INVISIBLE keeps the space in the layout so other views do not shift.
        photoButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        photoTextView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void bindActivity(FragmentActivity activity) {
        this.activity = activity;
        imagePicker = new ImagePicker(activity);
        imagePicker.setMaxCount(1);
        imagePicker.offsetRequestCodes(300);
        imagePicker.setListener(this);

        //构造uploadManager实例
        uploadManager = new LiveRoomImageUploadManager();
        uploadManager.setUploadListener(this);
    }

    public void bindFragment(Fragment fragment) {
        // getActivity returns null when the fragment is not attached, in which case the finishing
        // checks in the upload callbacks are skipped.
        activity = fragment.getActivity();
        imagePicker = new ImagePicker(fragment);
        imagePicker.setMaxCount(1);
        imagePicker.offsetRequestCodes(300);
        imagePicker.setListener(this);

        uploadManager = new LiveRoomImageUploadManager();
        uploadManager.setUploadListener(this);
    }

    public interface OnImageMessageSenderListener {

        void onAddLocalImageMessage(RTMMessage rtmMessage);

        void onSendImageMessageToServer(RTMMessage rtmMessage);

        /**
         * Values used here are -1 after a failed upload and 0 after success; local messages start
         * at 1.
         */
        void onImageMessageUpdate(String messageUuid, int messageStatus);

    }

    class PendingImageMessage {

        String messageUuid;

        public PendingImageMessage() {
            // Random per instance, so each pick gets a distinct key.
            messageUuid = UUID.randomUUID().toString();
        }
    }

    /**
     * When getFilter returns true both buttons ignore clicks.
     */
    public interface FilterLevelForAnchorListener {
        // Get anchor filter level
        boolean getFilter();
    }
}
