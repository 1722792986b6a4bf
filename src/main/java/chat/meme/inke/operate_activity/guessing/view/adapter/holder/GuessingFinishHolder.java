/*
 * Shows one finished guess: its one-based number, title, award pool, both options with odds, each
 * option's bet count and which option won. The winner is found by comparing the guess's win option
 * with option A's bet option. The winner's mark is then shown, and its count line may switch to a
 * won message.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.operate_activity.guessing.model.entity.GuessInfoEntity;

import java.util.List;

import ludoking.chat.R;

public class GuessingFinishHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.guess_finish_theme)
    AppCompatTextView guessingThemeTv;
    @BindView(R.id.guess_award_finish)
    AppCompatTextView guessAwardTv;

    @BindView(R.id.guess_number_finish)
    AppCompatTextView guessNumber;
    @BindView(R.id.result_a_tv_finish)
    AppCompatTextView resultATv;
    @BindView(R.id.result_b_tv_finish)
    AppCompatTextView resultBTv;

    @BindView(R.id.result_tv_a_finish)
    AppCompatTextView resultTvA;
    @BindView(R.id.odds_result_a_finish)
    AppCompatTextView oddsResultA;
    @BindView(R.id.result_tv_a_call_finish)
    AppCompatTextView resultTvACall;

    @BindView(R.id.result_tv_b_finish)
    AppCompatTextView resultTvB;
    @BindView(R.id.odds_result_b_finish)
    AppCompatTextView oddsResultB;
    @BindView(R.id.result_tv_b_call_finish)
    AppCompatTextView resultTvBCall;

    @BindView(R.id.result_img_a_finish)
    AppCompatImageView resultFinishImgA;

    @BindView(R.id.result_img_b_finish)
    AppCompatImageView resultFinishImgB;

    private final Context context;

    public GuessingFinishHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bind(List<GuessInfoEntity> guessInfoEntityList, final int position) {
        if (guessInfoEntityList == null) {
            return;
        }
        // One-based numbering: position 2 shows the guess string followed by 3.
        guessNumber.setText(context.getResources().getString(R.string.guess) + (position + 1));

        GuessInfoEntity guessInfo = guessInfoEntityList.get(position);
        guessingThemeTv.setText(guessInfo.getGuessTitle());
        // The pool is shown through string concatenation, so it prints in Java's default form for
        // its type.
        guessAwardTv.setText("" + guessInfo.getAwardPool());

        List<GuessInfoEntity.OptionEntity> option = guessInfo.getOption();
        // Options 0 and 1 are read without checks, so each guess needs at least two options.
        GuessInfoEntity.OptionEntity optionA = option.get(0);
        resultTvA.setText(optionA.getAnswer());
        oddsResultA.setText(context.getResources().getString(R.string.fruitSlots_odds) + optionA.getBetOdds());

        // INVISIBLE, rather than GONE, keeps the space the line takes in the layout.
        if (optionA.getBetCount() <= 0) {
            resultATv.setVisibility(View.INVISIBLE);
        } else {
            resultATv.setText(String.format(context.getResources().getString(R.string.guess_amount), optionA.getBetCount() + ""));

            resultATv.setVisibility(View.VISIBLE);
        }

        GuessInfoEntity.OptionEntity optionB = option.get(1);
        resultTvB.setText(optionB.getAnswer());
        oddsResultB.setText(context.getResources().getString(R.string.fruitSlots_odds) + optionB.getBetOdds());
        if (optionB.getBetCount() <= 0) {
            resultBTv.setVisibility(View.INVISIBLE);
        } else {
            resultBTv.setText(String.format(context.getResources().getString(R.string.guess_amount), optionB.getBetCount() + ""));

            resultBTv.setVisibility(View.VISIBLE);
        }
        // With an empty or null win option both marks are hidden. Any non-empty value that does
        // not equal option A's bet option marks B as the winner.
        if (!TextUtils.isEmpty(guessInfo.getWinOption())) {
            if (guessInfo.getWinOption().equals(optionA.getBetOption())) {
                // With an award above zero the count line is replaced by the won text, built from
                // bet count and award; for example, bet 5 and award 20 fill the two format slots
                // with "5" and "20". This also runs when the bet count is 0 and the line was made
                // INVISIBLE, so it stays hidden.
                if (optionA.getAwardCount() > 0) {
                    resultATv.setText(String.format(context.getResources().getString(R.string.guess_result_won), optionA.getBetCount() + "", optionA.getAwardCount() + ""));
                }
                resultFinishImgA.setVisibility(View.VISIBLE);
                resultFinishImgB.setVisibility(View.GONE);
            } else {
                resultFinishImgB.setVisibility(View.VISIBLE);
                resultFinishImgA.setVisibility(View.GONE);
                if (optionB.getAwardCount() > 0) {
                    resultBTv.setText(String.format(context.getResources().getString(R.string.guess_result_won), optionB.getBetCount() + "", optionB.getAwardCount() + ""));
                }
            }
        } else {
            resultFinishImgB.setVisibility(View.GONE);
            resultFinishImgA.setVisibility(View.GONE);
        }
    }


}
