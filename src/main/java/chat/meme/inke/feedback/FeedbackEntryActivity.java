/*
 * Collects a name and an email, then sends the user to the Zendesk support request list. The next
 * button is re-evaluated after every change to either field and is enabled only when both fields
 * contain text. A click checks the trimmed email against emailPattern. If it matches, the click
 * sets an anonymous Zendesk identity, opens the request list with a configured request screen, and
 * finishes this screen. Otherwise it shows a toast.
 */
package chat.meme.inke.feedback;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.view.CustomToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ludoking.chat.R;

import zendesk.commonui.UiConfig;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

public class FeedbackEntryActivity extends BaseActivity {

    private EditText nameEt;
    private EditText emailEt;
    private View nextButton;
    /**
     * Compiled once and shared by all instances. matches() requires the whole trimmed email to fit
     * the pattern, not just a part of it.
     */
    private static Pattern emailPattern = Pattern.compile("\\S+?@[^(\\p{Punct})]([a-zA-Z0-9]+)\\.[^(\\p{Punct})&&\\S]+[[^(\\p{Punct})]([a-zA-Z0-9]+)\\.[^(\\p{Punct})&&\\S]+]*");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.white);
        setContentView(R.layout.activity_feedback_entry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar, getString(R.string.help_feedback));

        nameEt = (EditText) findViewById(R.id.feedback_name_et);
        emailEt = (EditText) findViewById(R.id.feedback_email_et);
        nextButton = findViewById(R.id.feedback_next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are removed before matching, so a stray trailing space does
                // not cause a rejection.
                String email = readText(emailEt, true);
                Matcher matcher = emailPattern.matcher(email);
                if (matcher.matches()) {
                    try {
                        // The identity is set before the screens open, so requests made there
                        // carry this email and name. The name is trimmed here, so a name made only
                        // of spaces becomes empty.
                        Zendesk.INSTANCE.setIdentity(new AnonymousIdentity.Builder()
                                .withEmailIdentifier(email)
                                .withNameIdentifier(readText(nameEt, true))
                                .build());
                        // Request screens allow file attachments and carry fixed tags plus the
                        // device's SDK level, model and manufacturer.
                        RequestUiConfig.Builder requestBuilder = RequestActivity.builder();
                        requestBuilder.withFiles();
                        requestBuilder.withTags("Android", "1.0.1", "100002", "" + Build.VERSION.SDK_INT, Build.MODEL,
                                Build.MANUFACTURER);
                        UiConfig requestActivityConfig = requestBuilder.config();
                        // The request list opens with the request screen config, so new requests
                        // started from the list use these settings.
                        RequestListActivity.builder().show(FeedbackEntryActivity.this, requestActivityConfig);

                        // Runs only if nothing above threw; on an exception the trace is printed
                        // and the user stays on this screen.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.makeTextFromResource(FeedbackEntryActivity.this, R.string.other_vaild).show();
                }
            }
        });

        // Both watchers act only in afterTextChanged, once the edit is applied, and they recheck
        // the button there.
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });

        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
    }

    /**
     * Reads untrimmed text, so a field holding only spaces counts as filled. The button can then
     * enable, and the trimmed email check on click fails and shows the toast. The length test and
     * the isEmpty test check the same thing.
     */
    private void updateNextButton() {
        boolean inputEmailOk = emailEt.length() > 0 && !TextUtils.isEmpty(readText(emailEt, false));
        boolean inputUidOk = nameEt.length() > 0 && !TextUtils.isEmpty(readText(nameEt, false));
        nextButton.setEnabled(inputUidOk && inputEmailOk);
    }

    /**
     * Returns an empty string when getText is null. trimmed decides whether surrounding whitespace
     * is cut off.
     */
    private String readText(EditText editText, boolean trimmed) {
        Editable editable = editText.getText();
        if (editable != null) {
            if (trimmed) {
                return editable.toString().trim();
            } else {
                return editable.toString();
            }
        } else {
            return "";
        }
    }
}
