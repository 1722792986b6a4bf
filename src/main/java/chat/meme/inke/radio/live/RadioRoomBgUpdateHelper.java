/*
 * Lets a user pick one photo from the album or camera, crop it to a set aspect ratio, and hand the
 * result to an upload screen that applies it as the room background; it can also clear the
 * background on the server. showBgDialog offers the choices, and the picker listener set up in the
 * constructor opens the crop screen. onActivityResult then takes two steps: request code 203
 * carries the crop result and opens the upload screen, and request code 3000 carries the final URL
 * back. bgImageUrl decides whether the dialog offers a remove item, and uploadListener is told the
 * new URL or an empty string.
 */
package chat.meme.inke.radio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.infrastructure.ui.alert.AlertListAdapter;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImagePicker;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.party.live.PartyRoomImageUploadActivity;
import chat.meme.inke.radio.live.model.RoomBkImageUpdateRequestParams;
import chat.meme.inke.utils.DisplayUtils;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

import ludoking.chat.R;

public class RadioRoomBgUpdateHelper extends ImagePicker {

    /**
     * Background URL as this helper knows it. Empty or null makes showBgDialog leave out the
     * remove item. It is set from upload results only when isPartyRoom is false.
     */
    private String bgImageUrl;
    private boolean showTitle = true;
    /**
     * Chooses which upload screen follows a crop, and whether upload results are kept in
     * bgImageUrl.
     */
    private boolean isPartyRoom = false;
    private FragmentActivity activity;
    private OnRoomBgUploadListener uploadListener;
    /**
     * Used twice: as the crop screen's fixed aspect ratio and, joined as "9:16" by default, as the
     * ratio string passed to the upload screen.
     */
    private int cropAspectX = 9, cropAspectY = 16;
    /**
     * With RESIZE_INSIDE the cropped output is only scaled down to fit these bounds. With the
     * defaults, a large 9:16 crop comes out at most 720×1280.
     */
    private int maxWidth = 1280, maxHeight = 1280;
    /**
     * Whether the crop window is meant to be round. The crop screen offers only the rectangular
     * window, so a round request still crops a rectangle.
     */
    private boolean circleCrop = false;

    public RadioRoomBgUpdateHelper(FragmentActivity activity) {
        super(activity);
        this.activity = activity;

        offsetRequestCodes(100);
        setMaxCount(1);
        setListener(new OnImagePickerListener() {
            @Override
            public void onImagePicked(List<String> paths) {
                // Only a list of exactly one path starts the crop. A null, empty or longer list is
                // ignored.
                if (paths != null && paths.size() == 1) {
                    String path = paths.get(0);
                    CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(new File(path)));
                    builder.setGuidelines(CropImageView.Guidelines.ON);
                    builder.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);
                    builder.setAspectRatio(cropAspectX, cropAspectY);
                    builder.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
                    builder.setRequestedSize(maxWidth, maxHeight, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
                    // The crop screen is started on activity, so its result (request code 203) is
                    // handled below only if that activity passes its results to onActivityResult
                    // here.
                    builder.start(activity);
                }
            }

            @Override
            public void onVideoPicked(PublishPhotoVideoBean videoBean) {
                // do nothing
            }
        });
    }

    /**
     * Dialog title row: 26dp high with 10dp top padding, so the 12sp text sits low and centred in
     * it.
     */
    private TextView createTitleView() {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxDefault(26.0F)));
        textView.setTextSize(12.0F);
        textView.setPadding(0, DisplayUtils.dpToPxDefault(10.0F), 0, 0);
        textView.setTextColor(getColorRes(R.color.new_text_sub_color));
        textView.setGravity(Gravity.CENTER);
        textView.setText(getStringRes(R.string.radio_word));
        return textView;
    }

    /**
     * Asks the server to remove the room background by sending the current group id with an empty
     * image URL.
     */
    public void clearRoomBg() {
        RoomBkImageUpdateRequestParams request = new RoomBkImageUpdateRequestParams();
        request.streamId = RtmConnectionManager.getGroupId();
        request.bkImageUrl = "";

        FpnnClient.setRoomBkImage(request, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(activity) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                if (response == null) {
                    return;
                }
                CodeFpnnResponse result = response.getReturnObject(CodeFpnnResponse.class);
                // A code of 0 counts as success. Any other code, a null result or an error leaves
                // bgImageUrl and the listener untouched.
                if (result != null && result.code == 0) {
                    if (uploadListener != null) {
                        bgImageUrl = "";
                        uploadListener.onRoomBgUploadFinished(bgImageUrl);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Same as showBgDialog, so the remove item appears only when a background is known.
     */
    public void openPicker() {
        showBgDialog();
    }

    public int getColorRes(@ColorRes int colorRes) {
        return activity.getResources().getColor(colorRes);
    }

    public String getStringRes(@StringRes int strId) {
        return activity.getResources().getString(strId);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setUploadListener(OnRoomBgUploadListener listener) {
        this.uploadListener = listener;
    }

    public void setPartyRoom(boolean partyRoom) {
        isPartyRoom = partyRoom;
    }

    public void setCropAspectX(int cropAspectX) {
        this.cropAspectX = cropAspectX;
    }

    public void setCropAspectY(int cropAspectY) {
        this.cropAspectY = cropAspectY;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    /**
     * Two-item variant with album and camera only. It has neither the remove item nor a cancel
     * row.
     */
    public void showPickDialog() {
        int textColor = activity.getResources().getColor(R.color.new_text_main_color);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        AlertItem[] items = new AlertItem[2];
        AlertItem albumItem = AlertItem.create();
        albumItem.withText(getStringRes(R.string.moments_publish_album));
        albumItem.withTextColor(textColor);
        items[0] = albumItem;
        AlertItem cameraItem = AlertItem.create();
        cameraItem.withText(getStringRes(R.string.moments_publish_take_photo));
        cameraItem.withTextColor(textColor);
        items[1] = cameraItem;
        AlertListAdapter listAdapter = AlertListAdapter.of(items);
        if (showTitle) {
            alertDialogBuilder.setCustomTitle(createTitleView());
        }
        alertDialogBuilder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 (album) passes 1 to onSourceSelected and row 1 (camera) passes 2. Any
                // other index does nothing.
                switch (which) {
                    case 0:
                        onSourceSelected(1);
                        break;
                    case 1:
                        onSourceSelected(2);
                        break;
                    default:
                        break;
                }
            }
        }).show();

    }

    public void showBgDialog() {
        int textColor = activity.getResources().getColor(R.color.new_text_main_color);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // No known background gives three rows: album, camera, cancel. A known one adds a remove
        // row on top, which shifts the other indexes by one.
        if (TextUtils.isEmpty(bgImageUrl)) {
            AlertItem[] items = new AlertItem[3];
            AlertItem albumItem = AlertItem.create();
            albumItem.withText(getStringRes(R.string.moments_publish_album));
            albumItem.withTextColor(textColor);
            items[0] = albumItem;
            AlertItem cameraItem = AlertItem.create();
            cameraItem.withText(getStringRes(R.string.moments_publish_take_photo));
            cameraItem.withTextColor(textColor);
            items[1] = cameraItem;
            AlertItem cancelItem = AlertItem.create();
            cancelItem.withText(getStringRes(R.string.cancel));
            cancelItem.withTextColor(textColor);
            items[2] = cancelItem;
            AlertListAdapter listAdapter = AlertListAdapter.of(items);
            if (showTitle) {
                alertDialogBuilder.setCustomTitle(createTitleView());
            }
            alertDialogBuilder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            onSourceSelected(1);
                            break;
                        case 1:
                            onSourceSelected(2);
                            break;
                        case 2:
                            // The cancel row only closes the dialog.
                            break;
                    }
                }
            }).show();

        } else {
            AlertItem[] items = new AlertItem[4];
            AlertItem removeItem = AlertItem.create();
            removeItem.withText(getStringRes(R.string.radio_change));
            // The remove row gets a fixed color of its own instead of textColor, and tapping it
            // calls clearRoomBg rather than the picker.
            removeItem.withTextColor(Color.parseColor("#f05161"));
            items[0] = removeItem;
            AlertItem albumItem = AlertItem.create();
            albumItem.withText(getStringRes(R.string.moments_publish_album));
            albumItem.withTextColor(textColor);
            items[1] = albumItem;
            AlertItem cameraItem = AlertItem.create();
            cameraItem.withText(getStringRes(R.string.moments_publish_take_photo));
            cameraItem.withTextColor(textColor);
            items[2] = cameraItem;
            AlertItem cancelItem = AlertItem.create();
            cancelItem.withText(getStringRes(R.string.cancel));
            cancelItem.withTextColor(textColor);
            items[3] = cancelItem;
            AlertListAdapter listAdapter = AlertListAdapter.of(items);
            if (showTitle) {
                alertDialogBuilder.setCustomTitle(createTitleView());
            }
            alertDialogBuilder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 removes the background, 1 opens the album (source 1), 2 opens the
                    // camera (source 2), and 3 is cancel.
                    switch (which) {
                        case 0:
                            clearRoomBg();
                            break;
                        case 1:
                            onSourceSelected(1);
                            break;
                        case 2:
                            onSourceSelected(2);
                            break;
                        case 3:
                            break;
                    }

                }
            }).show();

        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Final step: the upload screen returned under request code 3000 with the applied URL in
        // "key_image_path". A result that is not OK or has no data falls through to the
        // superclass.
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK && data != null) {
            String imageUrl = data.getStringExtra("key_image_path");
            // Party rooms do not keep the URL, so for them the dialog keeps offering no remove
            // item even after an upload.
            if (!isPartyRoom) {
                bgImageUrl = imageUrl;
            }
            if (uploadListener != null) {
                uploadListener.onRoomBgUploadFinished(imageUrl);
            }
            return true;
        } else if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (result != null) {
                Uri uri = result.getUri();
                if (isPartyRoom) {
                    PartyRoomImageUploadActivity.launchForResult(uri.getPath(), cropAspectX + ":" + cropAspectY, activity, 3000);
                } else {
                    RadioRoomImageUploadActivity.start(uri.getPath(), cropAspectX + ":" + cropAspectY, activity, 3000);
                }
            }
            // Returns true even when no crop result could be read, so the superclass never sees
            // request code 203.
            return true;
        }
        // All other request codes, including a cancelled crop or upload, are left to ImagePicker.
        return super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the applied background URL, or an empty string after a successful clear.
     */
    public interface OnRoomBgUploadListener {
        void onRoomBgUploadFinished(String url);
    }

}
