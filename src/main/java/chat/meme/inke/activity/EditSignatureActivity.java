/*
 * Screen for editing the user's signature. It opens with the previous text from the launching
 * intent, shows a live length counter against a 200-character mark, and hands the new text back to
 * the caller. Typing drives the TextWatcher, which recolors the counter and the toolbar's Save
 * text. Save screens the text through SensiWordManager, then sets RESULT_OK with the new text,
 * posts a SignatureChangedEvent on the default EventBus and closes; Back sets RESULT_CANCELED. The
 * watcher is attached before the old text is filled in so the counter reflects it, and onResume
 * asks for the soft keyboard after a short delay.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.manager.SensiWordManager;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class EditSignatureActivity extends BaseActivity {
    @BindView(R.id.signature_eidt)
    EditText signatureEidt;
    @BindView(R.id.signature_lenght)
    TextView signatureLenghtTv;

    /**
     * Not a ButterKnife binding: it is looked up inside the toolbar in onCreate, so it stays null
     * until that runs.
     */
    TextView saveView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The "old_signature" key must match the one onCreate reads; a null or empty value opens the
     * editor blank.
     */
    public static Intent createIntent(final Context context, final String oldSignature) {
        Intent intent = new Intent(context, EditSignatureActivity.class);
        intent.putExtra("old_signature", oldSignature);
        return intent;
    }

    /**
     * Updates only the parts that are given: an empty text, or a color of 0, leaves that attribute
     * unchanged.
     */
    private void setTextAndColor(final TextView textView, final int color, final String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity, so the caller gets an explicit cancel
        // result.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_edit_signature);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.signature));
        saveView = toolbar.findViewById(R.id.toolbar_right_text);
        saveView.setText(R.string.save);

        // Save starts dimmed; the watcher below brightens it once the box has text.
        saveView.setTextColor(getResources().getColor(R.color.new_text_lowest_color));

        saveView.setVisibility(View.VISIBLE);
        // Nothing disables this listener, so an empty signature can also be saved and the dim
        // color is only a cue. Text flagged by SensiWordManager shows a toast and keeps the screen
        // open without setting a result.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String signature = signatureEidt.getText().toString();
                if (SensiWordManager.getInstance().containsSensiWord(signature)) {
                    Toast.makeText(EditSignatureActivity.this, R.string.bad_nick, Toast.LENGTH_SHORT).show();
                    return;
                }

                final Intent data = new Intent();
                data.putExtra("new_signature", signature);
                setResult(Activity.RESULT_OK, data);
                // Posted after the result is set and before finish, so listeners elsewhere hear of
                // the change within the same click.
                EventBus.getDefault().post(new SignatureChangedEvent(signature));
                finish();
            }
        });
        // Registered before the old signature is set further down, so that setText fires
        // afterTextChanged and the counter starts out correct.
        signatureEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // There are three bands by length. At 0 it shows "0/200" and dims Save. From 1 to
                // 199 it shows the count, so 57 characters give "57/200". At 200 or more it shows
                // "200/200" in the highlight color, so the label never reads above 200.
                if (s.length() <= 0) {
                    setTextAndColor(signatureLenghtTv, getResources().getColor(R.color.new_text_sub_color), "0/200");
                    saveView.setTextColor(getResources().getColor(R.color.new_text_lowest_color));

                } else if (s.length() < 200) {
                    setTextAndColor(signatureLenghtTv, getResources().getColor(R.color.new_text_sub_color), s.length() + "/200");
                    saveView.setTextColor(getResources().getColor(R.color.new_main_embellishment_color));
                } else {
                    setTextAndColor(signatureLenghtTv, getResources().getColor(R.color.new_main_embellishment_color), "200/200");
                    saveView.setTextColor(getResources().getColor(R.color.new_main_embellishment_color));
                }
            }

        });

        String signature = getIntent().getStringExtra("old_signature");
        // The counter is set by hand here because no setText runs in this branch, so the watcher
        // never fires.
        if (TextUtils.isEmpty(signature)) {
            setTextAndColor(signatureLenghtTv, getResources().getColor(R.color.new_text_sub_color), "0/200");
            saveView.setTextColor(getResources().getColor(R.color.new_text_lowest_color));
        } else {
            signatureEidt.setText(signature);
            // Puts the cursor at the end of the text, capped at 200: a 250-character old signature
            // leaves the cursor at position 200.
            signatureEidt.setSelection(Math.min(200, signature.length()));
        }

        signatureEidt.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the UI thread 100 ms later, giving the window time to take focus; focus is
        // requested again before asking, and the logged boolean shows whether the keyboard request
        // was accepted.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    signatureEidt.requestFocus();
                    boolean res = imm.showSoftInput(signatureEidt, InputMethodManager.SHOW_IMPLICIT);
                    Logger.log("showSoftInput : %b", res);
                }
            }
        }, 100);
    }

    /**
     * Posted on save. As an inner class, each instance holds a reference to the activity, and the
     * constructor keeps no copy of the signature.
     */
    public class SignatureChangedEvent {

        public SignatureChangedEvent(String signature) {

        }
    }
}
