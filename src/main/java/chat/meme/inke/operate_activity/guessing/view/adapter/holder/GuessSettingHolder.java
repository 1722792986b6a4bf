/*
 * Backs one editable row of the guess setup list: it shows the title and two answer options of the
 * entry at a given position and copies edits into the shared QuestionState.question model.
 * bindData fills the fields and swaps in fresh text watchers tied to this bind's position. Each
 * watcher calls saveInput with only its own field set. The delete icon appears on every row but
 * the first, and posts a BetCounter carrying the row position on the default EventBus.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter.holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.operate_activity.guessing.input.LengthInputFilter;
import chat.meme.inke.operate_activity.guessing.input.QuestionState;
import chat.meme.inke.operate_activity.guessing.model.event.BetCounter;
import chat.meme.inke.operate_activity.guessing.model.entity.InitGuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.OptionResultEntity;
import chat.meme.inke.utils.SimpleTextWatcher;

import java.util.List;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Edit row for one guess in the setup list: a title and two answer options. Typing writes each
 * value back into QuestionState.question at this row's position.
 */
public class GuessSettingHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.guessing_theme_edit)
    AppCompatEditText guessingThemeEdit;
    @BindView(R.id.guessing_result_one_edit)
    AppCompatEditText resultOneCb;
    @BindView(R.id.guessing_result_tow_edit)
    AppCompatEditText resultTwoCb;
    @BindView(R.id.guessing_delete)
    AppCompatImageView guessingDelete;

    private SimpleTextWatcher themeWatcher;
    private SimpleTextWatcher optionOneWatcher;
    private SimpleTextWatcher optionTwoWatcher;


    public GuessSettingHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind finds GuessSettingHolder_ViewBinding by class name and lets it fill the
        // @BindView fields and the delete click handler.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The entry needs at least two options. Empty values clear the field.
     */
    private void bindGuessInfo(InitGuessInfoEntity guessInfo) {
        guessingThemeEdit.setText(guessInfo.getGuessTitle());
        // Indexes 0 and 1 are read without checks, so fewer than two options throws
        // IndexOutOfBoundsException.
        resultOneCb.setText(guessInfo.getOption().get(0).getAnswer());
        resultTwoCb.setText(guessInfo.getOption().get(1).getAnswer());
    }

    public void bindData(List<InitGuessInfoEntity> guessInfos, final int position) {
        // With a null list nothing is rebound: views, tag and watchers stay as the last bind left
        // them.
        if (guessInfos == null) {
            return;
        }
        // Row 0 never shows the delete icon, so it cannot be removed; other rows store their
        // position in the icon's tag for onDeleteGuess.
        if (position != 0) {
            guessingDelete.setVisibility(View.VISIBLE);
            guessingDelete.setTag(position);
        } else {
            guessingDelete.setVisibility(View.GONE);
        }
        // A recycled holder needs the previous watchers detached before setText. Otherwise writing
        // this row's text would fire watchers still tied to the old position and copy it into that
        // entry.
        guessingThemeEdit.removeTextChangedListener(themeWatcher);
        resultOneCb.removeTextChangedListener(optionOneWatcher);
        resultTwoCb.removeTextChangedListener(optionTwoWatcher);
        bindGuessInfo(guessInfos.get(position));
        // Each watcher passes empty strings for the other two fields, and saveInput skips empty
        // values, so a keystroke updates only its own field. Clearing a field is not stored:
        // deleting the last character of "a" leaves "a" in the model.
        themeWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String guessTitle = guessingThemeEdit.getText().toString();
                saveInput(guessTitle, "", "", position);
            }
        };
        guessingThemeEdit.addTextChangedListener(themeWatcher);
        optionOneWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String option1 = resultOneCb.getText().toString();
                saveInput("", option1, "", position);
            }
        };
        resultOneCb.addTextChangedListener(optionOneWatcher);
        optionTwoWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String option2 = resultTwoCb.getText().toString();
                saveInput("", "", option2, position);
            }
        };
        resultTwoCb.addTextChangedListener(optionTwoWatcher);

        // The limits of 30 for the title and 16 per option are set after bindGuessInfo. On a
        // holder's first bind the initial text is therefore written before any filter exists, and
        // later binds run setText under the previous bind's filters.
        InputFilter[] titleFilters = new InputFilter[1];
        titleFilters[0] = new LengthInputFilter(30);
        guessingThemeEdit.setFilters(titleFilters);

        InputFilter[] optionFilters = new InputFilter[1];
        optionFilters[0] = new LengthInputFilter(16);
        resultOneCb.setFilters(optionFilters);
        resultTwoCb.setFilters(optionFilters);
    }

    // Empty arguments leave the stored value unchanged.
    public void saveInput(String title, String option1, String option2, int position) {
        // A position at or past the list size writes nothing; for example, position 3 in a list of
        // 3 entries.
        if (QuestionState.question.getGuessInfo().size() > position) {
            InitGuessInfoEntity guessInfo = QuestionState.question.getGuessInfo().get(position);

            if (!TextUtils.isEmpty(title)) {
                guessInfo.setGuessTitle(title);
            }
            if (!TextUtils.isEmpty(option1)) {
                guessInfo.getOption().get(0).setAnswer(option1);
            }
            if (!TextUtils.isEmpty(option2)) {
                guessInfo.getOption().get(1).setAnswer(option2);
            }
        }
    }

    @OnClick(R.id.guessing_delete)
    public void onDeleteGuess() {
        Logger.log("onClick delete guess " + guessingDelete.getTag());
        // Only rows other than 0 get this tag, and only they show the icon; the cast unboxes it
        // back to the position sent in BetCounter.
        EventBus.getDefault().post(new BetCounter((Integer) guessingDelete.getTag()));
    }
}
