/*
 * Screen with one switch that turns a noble user's invisibility on or off, plus a toolbar button
 * that opens help-center articles. The activity serves as IPrivacyView for PrivacyPresenter. A tap
 * lets the switch flip first; the presenter then reads isChecked as the requested state, sends it,
 * and calls onChecked to undo the flip on failure or onShowMessage to show a toast. A recreated
 * screen restores the switch from saved instance state; otherwise it starts from the cached user
 * info.
 */
package chat.meme.inke.nobility.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import chat.meme.infrastructure.ui.MeMeAppBarLayout;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterUiConfig;

public class NoblePrivacyActivity extends AppCompatActivity
    implements IPrivacyView, View.OnClickListener {

  private final PrivacyPresenter presenter = new PrivacyPresenter(this);
  private SwitchCompat switchView;
  private Toast toast;

  private void initAppBar() {
    MeMeAppBarLayout appBar = findViewById(R.id.top_appbar);
    appBar.setBackgroundColor(0x00000000);
    appBar.setBottomLineVisible(View.GONE);
    appBar.setNavigationIconRes(R.drawable.nav_icon_back_gold);
    appBar.setTitleTextColor(getResources().getColor(R.color.color_ebb57f));
    appBar.setRightImage(R.drawable.noble_btn_rule);
    appBar.setRightImageClickListener(this);
    appBar.setTitleText(R.string.noble);
    appBar.getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Any exception from startActivity is swallowed, so a failed launch does nothing visible.
   */
  public static void start(Context context) {
    try {
      Intent intent = new Intent(context, NoblePrivacyActivity.class);
      context.startActivity(intent);
    } catch (Exception ignored) {
    }
  }

  /**
   * Returns false until onCreate has found the switch.
   */
  @Override public boolean isChecked() {
    return this.switchView != null && this.switchView.isChecked();
  }

  @Override public void onChecked(boolean checked) {
    this.switchView.setChecked(checked);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.nobility_privacy_switch:
        // By the time this listener runs, the switch has already toggled itself. When offline, the
        // toggle is reverted so the switch shows the state it had before the tap.
        if (NetworkUtils.isNetworkConnected()) {
          this.presenter.toggleInvisible();
        } else {
          this.switchView.setChecked(!this.switchView.isChecked());
        }
        break;
      case R.id.toolbar_right_image:
        try {
          // Any exception on the help-center path is printed, and the screen stays as it is.
          CommonUtils.setZendeskIdentity();

          HelpCenterUiConfig.Builder builder = HelpCenterActivity.builder();
          // The literal is parsed with Long.valueOf and passed as the only section id to show.
          builder.withArticlesForSectionIds(Long.valueOf("900000065806"));
          builder.show(this);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nobility_privacy);
    initAppBar();
    this.switchView = (SwitchCompat) findViewById(R.id.nobility_privacy_switch);
    this.switchView.setOnClickListener(this);
    // The key is written by onSaveInstanceState below, so a recreated screen keeps the switch
    // position it had instead of rereading the cache. With no cached user, the switch keeps its
    // layout default.
    if (savedInstanceState != null) {
      boolean checked = savedInstanceState.getBoolean("anonymous_checked");
      this.switchView.setChecked(checked);
    } else {
      UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
      if (userInfo != null) {
        this.switchView.setChecked(userInfo.getInvisible() == 1);
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (toast != null) {
      this.toast.cancel();
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("anonymous_checked", this.switchView.isChecked());
  }

  @Override public void onShowMessage(String message) {
    // Keeps the latest toast so onDestroy can cancel it; a null toast is tolerated.
    toast = CustomToast.makeShortText(this, message);
    if (toast != null) {
      toast.show();
    }
  }
}
