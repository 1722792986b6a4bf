/*
 * Shows one open guess with two options, their odds, bet counts and the award pool, and hands taps
 * back through ResultCallbackListener. bind fills the views and tags them: each text button
 * carries its OptionEntity and each image carries the guess's playId, which the click methods read
 * back. Two flags from bind pick the mode: enabled text buttons that start a bet, disabled text
 * buttons, or selectable images that commit a result.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.operate_activity.guessing.model.entity.GuessInfoEntity;

import java.util.List;

import ludoking.chat.R;

public class GuessingDoingHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.guess_doing_theme)
    AppCompatTextView guessingThemeTv;
    @BindView(R.id.guess_award)
    AppCompatTextView guessAwardTv;
    @BindView(R.id.guess_number)
    AppCompatTextView guessNumber;
    @BindView(R.id.result_a_tv)
    AppCompatTextView resultATv;
    @BindView(R.id.result_b_tv)
    AppCompatTextView resultBTv;
    @BindView(R.id.result_tv_a)
    AppCompatTextView resultTvA;
    @BindView(R.id.odds_result_a)
    AppCompatTextView oddsResultA;
    @BindView(R.id.result_tv_a_call)
    AppCompatTextView resultTvACall;
    @BindView(R.id.result_image_a_call)
    AppCompatImageView resultImageACall;
    @BindView(R.id.result_tv_b)
    AppCompatTextView resultTvB;
    @BindView(R.id.odds_result_b)
    AppCompatTextView oddsResultB;
    @BindView(R.id.result_tv_b_call)
    AppCompatTextView resultTvBCall;
    @BindView(R.id.result_image_b_call)
    AppCompatImageView resultImageBCall;

    private final Context context;
    private ResultCallbackListener callback;

    /**
     * Set on every bind, even with a null list, and checked by the commit handlers.
     */
    private boolean interactive;
    private boolean submittable;

    public GuessingDoingHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bind(List<GuessInfoEntity> guessInfoEntityList, final int position, final ResultCallbackListener callback, boolean isInteractive, boolean enable) {
        interactive = isInteractive;
        submittable = enable;
        // The flags are already stored at this point, but a null list leaves the callback and all
        // views as the previous bind set them.
        if (guessInfoEntityList == null) {
            return;
        }
        this.callback = callback;
        // Numbering is one-based: position 0 shows the guess string followed by 1.
        guessNumber.setText(context.getResources().getString(R.string.guess) + (position + 1));
        GuessInfoEntity guessInfo = guessInfoEntityList.get(position);
        guessingThemeTv.setText(guessInfo.getGuessTitle());
        guessAwardTv.setText("" + guessInfo.getAwardPool());

        List<GuessInfoEntity.OptionEntity> option = guessInfo.getOption();
        GuessInfoEntity.OptionEntity optionA = option.get(0);
        resultTvA.setText(optionA.getAnswer());
        oddsResultA.setText(context.getResources().getString(R.string.fruitSlots_odds) + optionA.getBetOdds());
        // Option A's OptionEntity goes on its text button and the playId on its image.
        // startABetToPay and commitAResult both pair these two tags, and option B repeats the
        // pattern with its own views.
        resultTvACall.setTag(optionA);
        resultImageACall.setTag(guessInfo.getPlayId());

        GuessInfoEntity.OptionEntity optionB = option.get(1);
        resultTvB.setText(optionB.getAnswer());
        oddsResultB.setText(context.getResources().getString(R.string.fruitSlots_odds) + optionB.getBetOdds());
        resultTvBCall.setTag(optionB);
        updateSubmitButtons(isInteractive, enable);
        resultImageBCall.setTag(guessInfo.getPlayId());

        showBetCounts(optionA.getBetCount(), optionB.getBetCount());

    }

    @OnClick(R.id.result_tv_a_call)
    public void startABetToPay() {
        if (callback != null) {
            // callback stays null until bind runs with a non-null list, and this check drops taps
            // before then.
            callback.startBetToPay((GuessInfoEntity.OptionEntity) resultTvACall.getTag(), (long) resultImageACall.getTag());
        }

    }

    @OnClick(R.id.result_tv_b_call)
    public void startBBetToPay() {
        if (callback != null) {
            callback.startBetToPay((GuessInfoEntity.OptionEntity) resultTvBCall.getTag(), (long) resultImageBCall.getTag());
        }

    }

    @OnClick(R.id.result_image_a_call)
    public void commitAResult() {
        // Every tap gives the chosen side's image the _s drawable and the other side the _n
        // drawable, whatever the flags. The callback runs only in interactive, enabled mode, which
        // is also the only mode in which the images are visible.
        resultImageBCall.setImageResource(R.drawable.cmn_singlebox_n_white);
        resultImageACall.setImageResource(R.drawable.cmn_singlebox_s_white);
        if (interactive && submittable) {
            callback.commitResult((GuessInfoEntity.OptionEntity) resultTvACall.getTag(), (long) resultImageACall.getTag());
        }
    }

    @OnClick(R.id.result_image_b_call)
    public void commitBResult() {
        resultImageBCall.setImageResource(R.drawable.cmn_singlebox_s_white);
        resultImageACall.setImageResource(R.drawable.cmn_singlebox_n_white);
        if (interactive && submittable) {
            callback.commitResult((GuessInfoEntity.OptionEntity) resultTvBCall.getTag(), (long) resultImageBCall.getTag());
        }
    }

    /**
     * commitResult is fired from the images and startBetToPay from the text buttons; each receives
     * the option and the guess's playId.
     */
    public interface ResultCallbackListener {
        void commitResult(GuessInfoEntity.OptionEntity option, long playId);

        void startBetToPay(GuessInfoEntity.OptionEntity option, long playId);

    }

    /**
     * A count of zero or less leaves the text view as it was, so a recycled holder keeps the text
     * that view already held.
     */
    private void showBetCounts(int betCountA, int betCountB) {
        if (betCountA > 0) {
            resultATv.setText(String.format(context.getResources().getString(R.string.guess_amount), betCountA + ""));
        }

        if (betCountB > 0) {
            resultBTv.setText(String.format(context.getResources().getString(R.string.guess_amount), betCountB + ""));
        }
    }

    /**
     * There are three cases. Interactive and enabled shows only the images; interactive and
     * disabled shows the text buttons but disabled; non-interactive shows enabled text buttons and
     * hides the images.
     */
    private void updateSubmitButtons(boolean isInteractive, boolean enable) {
        if (isInteractive) {
            if (enable) {
                resultTvACall.setEnabled(true);
                resultTvBCall.setEnabled(true);
                resultTvACall.setText(context.getResources().getString(R.string.guess_submit));
                resultTvBCall.setText(context.getResources().getString(R.string.guess_submit));

                resultImageACall.setVisibility(View.VISIBLE);
                resultImageBCall.setVisibility(View.VISIBLE);

                resultTvACall.setVisibility(View.GONE);
                resultTvBCall.setVisibility(View.GONE);
            } else {
                resultTvACall.setEnabled(false);
                resultTvBCall.setEnabled(false);
                resultTvACall.setVisibility(View.VISIBLE);
                resultTvBCall.setVisibility(View.VISIBLE);
                resultImageACall.setVisibility(View.GONE);
                resultImageBCall.setVisibility(View.GONE);
            }
        } else {
            resultTvACall.setEnabled(true);
            resultTvBCall.setEnabled(true);
            resultTvACall.setVisibility(View.VISIBLE);
            resultTvBCall.setVisibility(View.VISIBLE);
            resultImageACall.setVisibility(View.GONE);
            resultImageBCall.setVisibility(View.GONE);
        }
    }
}
