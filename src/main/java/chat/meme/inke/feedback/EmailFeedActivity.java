/*
 * Help screen whose underlined text link closes it and opens FeedbackEntryActivity. ButterKnife
 * binds helpFeedTv in onCreate, and the stored Unbinder clears it in onDestroy.
 */
package chat.meme.inke.feedback;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.activity.BaseActivity;

import ludoking.chat.R;

public class EmailFeedActivity extends BaseActivity {
    @BindView(R.id.help_feed_tv)
    public AppCompatTextView helpFeedTv;
    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_feed);

        // Must come after setContentView, because binding looks the view up in the inflated
        // layout.
        unbinder=ButterKnife.bind(this);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar,"帮助与反馈");

        // setFlags replaces every paint flag with the underline flag alone, so any flags set
        // earlier are dropped.
        helpFeedTv.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
        helpFeedTv.setOnClickListener(view -> {
            // finish only schedules this screen's destruction, so the following startActivity
            // still launches the feedback screen.
            finish();
            startActivity(new Intent(this, FeedbackEntryActivity.class));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(unbinder!=null)
            unbinder.unbind();
    }
}
