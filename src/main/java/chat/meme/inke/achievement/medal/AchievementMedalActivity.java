/*
 * Full-screen activity that shows the current user's medals by hosting an AchievementMedalFragment
 * in mode 2. Its FAQ button asks that fragment to show its rule dialog through
 * AchievementMedalShowDialog. The fragment is saved in the instance state, so a re-created
 * activity reuses it rather than building a new one.
 */
package chat.meme.inke.achievement.medal;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.StatusBarUtils;

import ludoking.chat.R;

public class AchievementMedalActivity extends AppCompatActivity implements View.OnClickListener {
    private AchievementMedalShowDialog showDialog;

    public void setShowDialog(AchievementMedalShowDialog dialog) {
        showDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.achievement_detail_close:
                finish();
                break;
            case R.id.achievement_detail_faq:
                if (showDialog != null) {
                    showDialog.showRuleMedalDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_medal);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_414152_to_141420));
        StatusBarUtils.setTransparentStatusBar(getWindow(), true);
        StatusBarUtils.setStatusBarDarkMode(this, false);

        findViewById(R.id.achievement_detail_close).setOnClickListener(this);
        findViewById(R.id.achievement_detail_faq).setOnClickListener(this);

        // uid defaults to 0 when the intent has no extra. performLevel comes from the stored user
        // info, not from the intent.
        long uid = getIntent().getLongExtra("uid", 0);
        if (savedInstanceState != null) {
            try {
                // On restore this returns the fragment the manager re-created. A failure is
                // printed and a fresh fragment is built below instead.
                medalFragment = (AchievementMedalFragment) getSupportFragmentManager().getFragment(savedInstanceState, "achievement_fragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (medalFragment == null) {
            medalFragment = AchievementMedalFragment.newInstance(uid, PersonalInfoHandler.getUserInfo().perform_level, 2);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.achievement_detail_container, medalFragment);
        fragmentTransaction.commit();
        // The fragment doubles as the FAQ handler, and the FAQ button does nothing until this
        // assignment runs.
        if (medalFragment != null) {
            setShowDialog(medalFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store the fragment reference so onCreate can restore it
        getSupportFragmentManager().putFragment(outState, "achievement_fragment", medalFragment);
    }

    private AchievementMedalFragment medalFragment;

    public interface AchievementMedalShowDialog {
        void showRuleMedalDialog();
    }
}
