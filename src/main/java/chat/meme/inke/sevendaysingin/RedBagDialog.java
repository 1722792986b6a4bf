/*
 * Shows a centered reward popup for a red-bag response. showRedBag inflates the layout and picks
 * the message text and picture by awardType. Types 1 and 2 use bundled drawables, while types 3 to
 * 5 load the server picture through loadPicture, which resizes the view once the image arrives.
 * The go button opens a screen chosen by awardType and then dismisses, and show is overridden so a
 * failure inside the platform show is printed instead of thrown.
 */
package chat.meme.inke.sevendaysingin;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskRedBagResp;
import chat.meme.inke.profile.pretty.MyPrettyActivity;
import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class RedBagDialog extends CenteredDialog {

    public RedBagDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Loads url with fit-center scaling and resizes the view to the decoded image. An image no
     * wider than the 120 limit keeps its own pixel size, and a wider one is scaled down to that
     * width with its aspect ratio kept.
     */
    private void loadPicture(final MeMeDraweeView view, String url) {
        ImageLoader loader = ImageLoader.with(view);
        loader.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            // Captured once when the listener is built, so the view must already carry layout
            // params; the same object is changed and set again on load so the view lays out anew.
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // A null image info leaves the view at its inflated size.
                if (imageInfo == null) {
                    return;
                }
                int durPx = DisplayUtils.dpToPxDefault(120.0F);
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();

                if (width <= durPx) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                } else {
                    layoutParams.width = durPx;
                    // Example: with a 240 px limit, a 480×300 image gives width 240 and height
                    // 240*300/480 = 150; the float divisor keeps the fraction until the final
                    // cast.
                    layoutParams.height = (int) (durPx * height / (float) width);
                }

                view.setLayoutParams(layoutParams);
            }
        });
        loader.loadUrl(url);
    }

    /**
     * A null response shows nothing; an awardType outside 1 to 5 still shows the dialog, with the
     * layout's own text and picture left unchanged.
     */
    public void showRedBag(UserTaskRedBagResp userTaskRedBagResp) {
        if (userTaskRedBagResp == null) {
            return;
        }

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_task_red_bag, null);
        TextView getTextView = (TextView) contentView.findViewById(R.id.dialog_user_task_get_view);
        MeMeDraweeView picView = (MeMeDraweeView) contentView.findViewById(R.id.dialog_user_task_pic_view);
        switch (userTaskRedBagResp.awardType) {
            //1-积分
            case 1:
                getTextView.setText(getContext().getResources().getString(R.string.usertask8, String.valueOf(userTaskRedBagResp.awardCount)));
                ImageLoader.with(picView).loadResource(R.drawable.task_pop_integral);
                // Only the type 1 reward posts this event.
                EventBus.getDefault().post(new ProgressEvent(2));
                break;

            //2-热度
            case 2:
                getTextView.setText(getContext().getResources().getString(R.string.usertask10, String.valueOf(userTaskRedBagResp.awardCount)));
                ImageLoader.with(picView).loadResource(R.drawable.task_pop_heart);
                break;

            // Types 3 and 4 share the text and the remote picture and differ only in where the go
            // button leads.
            case 3:
            case 4:
                getTextView.setText(getContext().getResources().getString(R.string.usertask9, String.valueOf(userTaskRedBagResp.awardCount), userTaskRedBagResp.awardName));
                loadPicture(picView, userTaskRedBagResp.awardPic);
                break;

            case 5:
                getTextView.setText(getContext().getResources().getString(R.string.usertask12, userTaskRedBagResp.awardName));
                loadPicture(picView, userTaskRedBagResp.awardPic);
                break;

            default:
                break;
        }

        TextView goView = (TextView) contentView.findViewById(R.id.dialog_user_task_go_view);
        goView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 2 and any other value open nothing and just close the dialog.
                switch (userTaskRedBagResp.awardType) {
                    case 3:
                        MyPrettyActivity.startWithTab(getContext(), 1);
                        break;
                    case 4:
                        MyPrettyActivity.start(getContext());
                        break;
                    case 5:
                        MePetDressActivity.start(getContext());
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        }));

        ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.dialog_user_task_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        // The layout was inflated with no parent, so its root size from XML is not applied; the
        // width is fixed here to the pixel value for 300 instead.
        setFixedWidthLayout(DisplayUtils.dpToPxDefault(300.0F));
        show();
    }

    @Override
    public void show() {
        // Any exception from the platform show is printed rather than propagated, so the dialog
        // then simply does not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
