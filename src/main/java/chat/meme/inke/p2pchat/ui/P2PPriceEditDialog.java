/*
 * A bottom dialog sets voice and video prices with two seek bars. showWithPrices sets each bar's
 * max, current value and labels, then shows the dialog. Dragging a bar updates its price label,
 * and the save click passes both bars' progress to the listener given to showWithPrices and then
 * closes the dialog. Exceptions while showing, saving or dismissing are caught and printed rather
 * than thrown.
 */
package chat.meme.inke.p2pchat.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.p2pchat.presenter.OnP2PPriceEditListener;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class P2PPriceEditDialog extends Dialog {


    @BindView(R.id.price_voice_price_view)
    TextView voicePriceView;
    @BindView(R.id.price_voice_2_view)
    TextView voicePriceView2;
    @BindView(R.id.price_video_price_view)
    TextView videoPriceView;
    @BindView(R.id.price_video_2_view)
    TextView videoPriceView2;
    @BindView(R.id.price_seek_bar_view)
    SeekBar voiceSeekBar;
    @BindView(R.id.price_pb_end_view)
    TextView voicePriceMaxView;
    @BindView(R.id.price_video_seek_bar_view)
    SeekBar videoSeekBar;
    @BindView(R.id.price_video_pb_end_view)
    TextView videoPriceMaxView;
    @BindView(R.id.price_edit_complete_view)
    TextView completeView;

    private OnP2PPriceEditListener priceListener;
    /**
     * Defaults kept until showWithPrices overwrites both; the bars' max is set only there.
     */
    private int voiceMaxPrice = 349;
    private int videoMaxPrice = 349;

    public P2PPriceEditDialog(Context context, int style) {
        super(context, style);
        initContent(context);
    }

    private void initContent(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_edit_p2p_price, null);
        // Binding before setContentView works because the binder targets the inflated contentView,
        // not the dialog window.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // 300dp is converted to pixels for the window height.
        applyWindowHeight(DisplayUtils.dpToPxDefault(300f));

        bindSeekBarListeners();
    }

    /**
     * The window spans the full screen width at the given height, anchored to the bottom with a
     * 0.6 dim behind it.
     */
    private void applyWindowHeight(int windowHeight) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.6f;
        params.width = DisplayUtils.getScreenDimension(true);
        params.height = windowHeight;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }


    private void bindSeekBarListeners() {
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (voicePriceView != null) {
                    // The label shows the raw progress, which is the price itself because the bar
                    // runs from 0 to its max.
                    voicePriceView.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoPriceView != null) {
                    videoPriceView.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Each max is set before its progress because setProgress clamps to the current max; with the
     * default 349, a price of 500 set first would be cut to 349.
     */
    public void showWithPrices(int voicePrice, int videoPrice, int voiceMax, int videoMax, OnP2PPriceEditListener listener) {
        try {
            priceListener = listener;
            voiceMaxPrice = voiceMax;
            videoMaxPrice = videoMax;

            voicePriceMaxView.setText(String.valueOf(voiceMax));
            videoPriceMaxView.setText(String.valueOf(videoMaxPrice));

            voiceSeekBar.setMax(voiceMaxPrice);
            videoSeekBar.setMax(videoMaxPrice);

            voicePriceView.setText(String.valueOf(voicePrice));
            videoPriceView.setText(String.valueOf(videoPrice));

            voiceSeekBar.setProgress(voicePrice);
            videoSeekBar.setProgress(videoPrice);

            // show is the last step, so an exception in any earlier step is printed and the dialog
            // is not shown.
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss swallows exceptions, so callers such as onClickSave never see a dismiss failure.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void onClickSave() {
        // With no listener, save does nothing and the dialog stays open.
        if (priceListener == null) {
            return;
        }
        try {
            // Both values are the bars' current progress, which lies between 0 and the max set by
            // showWithPrices.
            priceListener.onEditPrice(voiceSeekBar.getProgress(), videoSeekBar.getProgress());
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
