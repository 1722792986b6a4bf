/*
 * The constructor builds all the views in code, but they stay empty until showRoomInfo fills them
 * and sets who may edit. coverUrl and coverUploaded hold what the save button sends: showRoomInfo
 * resets them from the server info, and an upload result replaces them. A single
 * RadioRoomBgUpdateHelper is created on the first cover tap and only hears the results the host
 * forwards through handleActivityResult.
 */
package chat.meme.inke.party.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.radio.live.RadioRoomBgUpdateHelper;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import ludoking.chat.R;

/**
 * Shows a party room's cover, title and notice. The host can edit them: a new cover is picked,
 * cropped square and uploaded through RadioRoomBgUpdateHelper, and saving hands the values to the
 * listener, with needAudit set when the cover was newly uploaded.
 */
public class PartyLiveRoomInfoDialog extends Dialog {

    /**
     * title and notice arrive trimmed, and needAudit is true only when the cover was uploaded
     * since the last showRoomInfo.
     */
    public interface OnContentEditListener {
        void onContentEdit(String title, String notice, String coverUrl, boolean needAudit);
    }

    private final ImageView coverView;
    private final EditText titleView;
    private final EditText noticeView;
    private final Button saveButton;
    private OnContentEditListener onContentEditListener;
    private RadioRoomBgUpdateHelper coverHelper;
    private String coverUrl;
    /**
     * This flag is reset by every showRoomInfo, so an earlier upload that was never saved is not
     * flagged again.
     */
    private boolean coverUploaded;

    public PartyLiveRoomInfoDialog(Context context, int theme) {
        super(context, theme);
        // The padding is 16dp in pixels and also sets the cover size; for example, at density 2
        // the padding is 32px and the cover 160px square.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(coverView, new LinearLayout.LayoutParams(padding * 5, padding * 5));
        titleView = new EditText(context);
        titleView.setSingleLine(true);
        content.addView(titleView);
        noticeView = new EditText(context);
        content.addView(noticeView);
        saveButton = new Button(context);
        saveButton.setText(R.string.confirm);
        // Save sends the values even when nothing changed; with no listener set, it only closes
        // the dialog.
        saveButton.setOnClickListener(v -> {
            if (onContentEditListener != null) {
                onContentEditListener.onContentEdit(titleView.getText().toString().trim(),
                        noticeView.getText().toString().trim(), coverUrl, coverUploaded);
            }
            dismiss();
        });
        content.addView(saveButton);
        setContentView(content);
    }

    public void setOnContentEditListener(OnContentEditListener listener) {
        this.onContentEditListener = listener;
    }

    /**
     * Viewers get the same dialog read-only.
     */
    public void showRoomInfo(RadioRoomInfoResponse info, boolean isCast) {
        // Each call starts again from the server's cover and clears the upload flag.
        coverUrl = info.roomCoverUrl;
        coverUploaded = false;
        loadCover();
        titleView.setText(info.title);
        noticeView.setText(info.bulletin);
        titleView.setEnabled(isCast);
        noticeView.setEnabled(isCast);
        saveButton.setVisibility(isCast ? View.VISIBLE : View.GONE);
        // Only a cast host whose context is a FragmentActivity gets the cover tap, since the
        // helper needs that activity.
        if (isCast && getContext() instanceof FragmentActivity) {
            coverView.setOnClickListener(v -> pickCover((FragmentActivity) getContext()));
        }
        show();
    }

    /**
     * Forwarded from the host activity: the picker, crop and upload screens answer there.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored until the cover has been tapped once.
        if (coverHelper != null) {
            coverHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void pickCover(FragmentActivity activity) {
        if (coverHelper == null) {
            coverHelper = new RadioRoomBgUpdateHelper(activity);
            coverHelper.setPartyRoom(true);
            // A 1:1 crop keeps the cover square.
            coverHelper.setCropAspectX(1);
            coverHelper.setCropAspectY(1);
            // An upload shows the new cover at once, but nothing is saved until the save button is
            // pressed.
            coverHelper.setUploadListener(url -> {
                coverUrl = url;
                coverUploaded = true;
                loadCover();
            });
        }
        coverHelper.showPickDialog();
    }

    private void loadCover() {
        // An empty URL loads nothing and leaves the image the view already shows.
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(getContext()).load(ImageLoader.resolveUrl(coverUrl)).into(coverView);
        }
    }
}
