/*
 * Wires GuessSettingHolder to its layout. The constructor looks up the three edit fields and the
 * delete icon by id, assigns them to the holder and routes icon clicks to onDeleteGuess. unbind
 * undoes all of this and may run only once.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GuessSettingHolder_ViewBinding implements Unbinder {
    private GuessSettingHolder target;

    /**
     * Kept separately so unbind can still remove the icon's listener after nulling the holder's
     * field.
     */
    private View deleteView;

    public GuessSettingHolder_ViewBinding(final GuessSettingHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or is another view type, so a layout without one of these views fails at bind
        // time.
        target.guessingThemeEdit = Utils.findRequiredViewAsType(source, R.id.guessing_theme_edit, "field 'guessingThemeEdit'", AppCompatEditText.class);
        target.resultOneCb = Utils.findRequiredViewAsType(source, R.id.guessing_result_one_edit, "field 'resultOneCb'", AppCompatEditText.class);
        target.resultTwoCb = Utils.findRequiredViewAsType(source, R.id.guessing_result_tow_edit, "field 'resultTwoCb'", AppCompatEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.guessing_delete, "field 'guessingDelete' and method 'onDeleteGuess'");
        target.guessingDelete = Utils.castView(view, R.id.guessing_delete, "field 'guessingDelete'", AppCompatImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteGuess();
            }
        });
    }

    @Override
    public void unbind() {
        GuessSettingHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.guessingThemeEdit = null;
        target.resultOneCb = null;
        target.resultTwoCb = null;
        target.guessingDelete = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
