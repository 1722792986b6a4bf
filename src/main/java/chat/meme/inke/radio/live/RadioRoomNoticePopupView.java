/*
 * Shows a room notice as an editable title and description. It reports edits through
 * OnContentEditListener. Inflating into itself and binding, the constructor gives hosts of type
 * CastActivity length limits and a keyboard "done" action, and other hosts empty hints.
 * submitContent checks both texts against SensiWordManager and reports them only when neither is
 * flagged. The close button submits first when editable is true, then calls onClose.
 */
package chat.meme.inke.radio.live;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.manager.SensiWordManager;

import ludoking.chat.R;

public class RadioRoomNoticePopupView extends ConstraintLayout {

    @BindView(R.id.des_edit)
    EditText desEditView;
    @BindView(R.id.title_edit)
    EditText titleEditView;
    @BindView(R.id.first_line)
    View firstLineView;
    @BindView(R.id.second_line)
    View secondLineView;
    @BindView(R.id.title_hint)
    TextView titleHintView;
    @BindView(R.id.des_hint)
    TextView desHintView;

    private OnContentEditListener onContentEditListener;
    /**
     * False by default, so closing submits nothing until setEditable(true) is called.
     */
    private boolean editable;

    public RadioRoomNoticePopupView(Context context) {
        this(context, null);
    }

    public RadioRoomNoticePopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioRoomNoticePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attach true, so the layout's views become children of this view and are
        // bound from it.
        View view = inflater.inflate(R.layout.pop_view_radio_notice, this, true);
        ButterKnife.bind(this, view);

        // Only a CastActivity host gets these limits: 16 characters for the title and 30 for the
        // description.
        if (context instanceof CastActivity) {
            titleEditView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            desEditView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            titleEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            desEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            titleEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Fires on the IME "done" action, or on any key event whose action is
                    // ACTION_DOWN, such as a hardware Enter press. A null event with another
                    // action id returns false.
                    if (actionId == EditorInfo.IME_ACTION_DONE || false == (event == null
                            || event.getAction() != KeyEvent.ACTION_DOWN)) {
                        hideKeyboard(titleEditView);
                        submitContent();
                        return true;
                    }
                    return false;
                }
            });
            desEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || false == (event == null
                            || event.getAction() != KeyEvent.ACTION_DOWN)) {
                        hideKeyboard(desEditView);
                        submitContent();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Other hosts get no hints, and their fields are not length-limited.
            titleEditView.setHint("");
            desEditView.setHint("");
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Title is checked before description, and the first flagged text shows a toast and stops
     * without notifying the listener. Empty texts skip the check and are passed on as empty
     * strings.
     */
    private void submitContent() {
        String title = titleEditView.getText().toString();
        if (!TextUtils.isEmpty(title) && SensiWordManager.getInstance().containsSensiWord(title)) {
            Toast.makeText(getContext(), R.string.bad_nick, Toast.LENGTH_SHORT).show();
            return;
        }
        String content = desEditView.getText().toString();
        if (!TextUtils.isEmpty(content) && SensiWordManager.getInstance().containsSensiWord(content)) {
            Toast.makeText(getContext(), R.string.bad_nick, Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard(titleEditView);
        if (onContentEditListener != null) {
            onContentEditListener.onEditFinished(title, content);
        }
    }

    @OnClick(R.id.close_view)
    void onCloseClick() {
        // onClose below runs even when submitContent stopped on a flagged word, so the listener
        // may get onClose without onEditFinished.
        if (this.editable) {
            hideKeyboard(titleEditView);
            submitContent();
        }
        if (onContentEditListener != null) {
            onContentEditListener.onClose();
        }
    }

    /**
     * Only false changes the views: fields disabled, divider lines hidden, colors switched to
     * read-only. Passing true only sets the flag and does not undo an earlier false.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            titleEditView.setEnabled(false);
            desEditView.setEnabled(false);
            titleEditView.setTextColor(getResources().getColor(R.color.new_text_main_color));
            desEditView.setTextColor(getResources().getColor(R.color.new_text_main_color));
            firstLineView.setVisibility(View.GONE);
            secondLineView.setVisibility(View.GONE);
            titleHintView.setTextColor(getResources().getColor(R.color.new_text_sub_color));
            desHintView.setTextColor(getResources().getColor(R.color.new_text_sub_color));
        }
    }

    public void setOnContentEditListener(OnContentEditListener onContentEditListener) {
        this.onContentEditListener = onContentEditListener;
    }

    public void setShowContent(String title, String content) {
        titleEditView.setText(title);
        desEditView.setText(content);
    }

    public interface OnContentEditListener {
        void onEditFinished(String title, String content);

        void onClose();
    }
}
