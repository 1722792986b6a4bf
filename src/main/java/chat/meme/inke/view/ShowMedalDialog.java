/*
 * Full-screen translucent dialog that shows one medal: its image, a description, a status line and
 * an unlock button that only shows a toast. The halfHeight and special flags choose both the
 * layout and the window size, gravity and background. ButterKnife binds the views and click
 * handlers through ShowMedalDialog_ViewBinding, and that binding must run after setContentView.
 */
package chat.meme.inke.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class ShowMedalDialog extends Dialog implements DialogInterface.OnShowListener {

    @BindView(R.id.medal_img)
    MeMeDraweeView medalImg;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.medal_desc)
    TextView mMedalDesc;
    @BindView(R.id.medal_status)
    TextView mMedalStatus;
    @BindView(R.id.medal_btn)
    Button mUnLockBtn;

    private boolean completed;
    private String medalImageUrl;
    private String medalDesc;
    private int completedTimes;
    private boolean special;
    private boolean halfHeight;
    private int medalType;


    public ShowMedalDialog(Context context, String medalDesc, boolean completed, String medalImageUrl, int completedTimes, boolean special, boolean halfHeight, int medalType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.completed = completed;
        this.medalImageUrl = medalImageUrl;
        this.medalDesc = medalDesc;
        this.special = special;
        this.completedTimes = completedTimes;
        this.halfHeight = halfHeight;
        this.medalType = medalType;
    }

    @OnClick(R.id.close)
    public void clickClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A half-height dialog uses the half layout unless it is special. A special half-height
        // dialog gets its own layout only on API 24. Every other case uses the full layout.
        if (halfHeight && !special) {
            setContentView(R.layout.dialog_show_medal_half);
        } else if (halfHeight && special && android.os.Build.VERSION.SDK_INT == 24) {
            setContentView(R.layout.dialog_show_medal_special_7);
        } else {
            setContentView(R.layout.dialog_show_medal);
        }

        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();	//获取dialog的位置属性
        params.dimAmount = 0.0f; // transparent dim
        // Width is always the short side of the screen; height and gravity change only for the two
        // cases below.
        params.width = DisplayUtils.getScreenShortSide();	//宽度

        if (special) { // 特殊徽章
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.height = DisplayUtils.getScreenShortSide();
            getWindow().setBackgroundDrawableResource(R.drawable.bg_414152_to_141420);
        } else if (halfHeight) {
            params.gravity = Gravity.BOTTOM;
            // 60% of the long side, truncated to an int: a 1920 px long side gives 1152.
            params.height = (int)(DisplayUtils.getScreenLongSide() * 0.6f);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_corner_8dp_414152_to_141420);
        }

        getWindow().setAttributes(params);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMedalDesc.setText(medalDesc);
        // A completed medal shows completedTimes in the Honor_completed_times string; otherwise
        // the startnow text is shown.
        if (completed) {
            mMedalStatus.setText(getContext().getResources().getString(R.string.Honor_completed_times, String.valueOf(completedTimes)));

        } else {
            mMedalStatus.setText(getContext().getResources().getString(R.string.startnow));
        }

        mUnLockBtn.setText(getContext().getResources().getString(R.string.unlock));

        ImageLoader.with(medalImg)
                .load(medalImageUrl);

        setOnShowListener(this);
    }

    @OnClick(R.id.medal_btn)
    public void unLock() {
        // medalType 4 selects the unlockachievements message; every other value selects
        // unlockachievementsstramer.
        if (medalType == 4) {
            new CustomToast(getContext(), getContext().getResources().getString(R.string.unlockachievements)).show();
        } else {
            new CustomToast(getContext(), getContext().getResources().getString(R.string.unlockachievementsstramer)).show();
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
