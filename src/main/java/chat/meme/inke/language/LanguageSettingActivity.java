/*
 * Shows the language settings screen: it binds and titles the toolbar, then places a
 * LanguageSettingFragment from newInstance in the content container, so the fragment's title and
 * description views stay hidden.
 */
package chat.meme.inke.language;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;

import ludoking.chat.R;

public class LanguageSettingActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.language_activity);
    ButterKnife.bind(this);
    setupToolbar(toolbar, getString(R.string.language_setting));
    addLanguageFragment();
  }

  private void addLanguageFragment() {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Using replace rather than add keeps a single fragment in the container when onCreate runs
    // again.
    fragmentTransaction.replace(R.id.lang_content, LanguageSettingFragment.newInstance());
    fragmentTransaction.commitAllowingStateLoss();
  }
}
