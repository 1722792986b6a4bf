/*
 * Builds a score line for rank rows: the week_rank_win string is filled with the score, then
 * rebuilt so the score is drawn larger in one color and the text around it smaller in another.
 * Text sizes are fixed in pixels at construction, from 12sp and 16sp for the given context.
 */
package chat.meme.inke.game.cocos_game.ludo.rank;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class RankTextStyleHelper {
    private final int largeTextSize;
    private final int smallTextSize;

    public RankTextStyleHelper(Context context) {
        this.smallTextSize = DisplayUtils.spToPx(context, 12.0f);
        this.largeTextSize = DisplayUtils.spToPx(context, 16.0f);
    }

    public void showScore(TextView textView, int scrore) {
        String score = String.valueOf(scrore);
        String winText = textView.getResources().getString(R.string.week_rank_win, score);
        winText.indexOf(score);
        // The pieces before and after the score are read below, so the formatted text must contain
        // the score with text after it; split drops a trailing empty piece, and the score digits
        // act as the pattern.
        String[] subStringArray = winText.split(score);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        new ForegroundColorSpan(1722891776) {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(RankTextStyleHelper.this.smallTextSize);
                ds.setColor(1722891776);
            }
        };
        new ForegroundColorSpan(-5161472) {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(RankTextStyleHelper.this.largeTextSize);
                ds.setColor(-5161472);
            }
        };
        // Applies the style first, then overrides its size and color with the large size and the
        // score color.
        TextAppearanceSpan largeAppearanceSpan = new TextAppearanceSpan(textView.getContext(), R.style.I18nTextMediumAppearance) {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(RankTextStyleHelper.this.largeTextSize);
                ds.setColor(-5161472);
            }
        };
        TextAppearanceSpan smallAppearanceSpan = new TextAppearanceSpan(textView.getContext(), R.style.NormalTextAppearance) {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(RankTextStyleHelper.this.smallTextSize);
                ds.setColor(1722891776);
            }
        };
        spannableString.append(subStringArray[0]);
        // 17 is SPAN_INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(smallAppearanceSpan, 0, spannableString.length(), 17);
        int scoreStart = spannableString.length();
        spannableString.append(score);
        spannableString.setSpan(largeAppearanceSpan, scoreStart, spannableString.length(), 17);
        int endStart = spannableString.length();
        spannableString.append(subStringArray[1]);
        // A span object can cover only one range of a Spannable, so wrap makes a new one for the
        // trailing piece; 18 is SPAN_INCLUSIVE_INCLUSIVE.
        spannableString.setSpan(CharacterStyle.wrap(smallAppearanceSpan), endStart, spannableString.length(), 18);
        textView.setText(spannableString);
    }
}
