/*
 * Hosts the quiz in one container, showing a guide fragment on the first entry and the answer
 * fragment afterward. The guide choice is stored in preferences, so later launches go straight to
 * answering. A ShowAnswerEvent also swaps in the answer fragment, which is built from the
 * AnswerStatusEntity extra of the launching Intent. Back presses go through a confirm dialog that
 * posts AnswerCloseEvent before finishing.
 */
package chat.meme.inke.answer.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.answer.model.entity.AnswerStatusEntity;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.view.fragment.AnswerExampleFragment;
import chat.meme.inke.answer.view.fragment.AnswerFragment;
import chat.meme.inke.event.answer.bus.AnswerCloseEvent;
import chat.meme.inke.event.answer.bus.ShowAnswerEvent;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 答题界面
 * fragment分两种：
 * 一是全局的刚进入的指引，否则进入答题界面。
 */
public class AnswerActivity extends BaseActivity {
  public Unbinder unbinder;
  /**
   * Preference key; reading it defaults to true when absent, so a fresh install sees the guide.
   */
  String showExampleKey = "sp_show_example_fragment";

  @BindView(R.id.activity_comm_container)
  public FrameLayout container;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comm_frame);
    unbinder = ButterKnife.bind(this);

    //true ：展示页面，false ：不展示
    boolean isShow = PrefsManager.getInstance().getBoolean(showExampleKey, true);
    if (isShow) {
      // The flag is cleared before the guide shows, so the guide appears once even if the user
      // leaves it early.
      PrefsManager.getInstance().putBoolean(showExampleKey, false);
      showExampleFragment();
    } else {
      showAnswerFragment();
    }

    // Reset in onDestroy, so it reads true only while this activity exists.
    AnswerState.answerActive = true;
  }

  /**
   * MAIN delivery keeps the fragment transaction on the UI thread, whatever thread posted the
   * event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void OnEvent(ShowAnswerEvent showAnswerEvent) {
    showAnswerFragment();
  }

  /**
   * Uses replace so the answer fragment takes the guide's place instead of stacking over it; the
   * extra is null if the launcher did not supply one, and newInstance then receives null.
   */
  public void showAnswerFragment() {
    AnswerStatusEntity status = (AnswerStatusEntity) getIntent().getSerializableExtra("AnswerStatusEntity");
    AnswerFragment fragment = AnswerFragment.newInstance(status);
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
    beginTransaction.replace(R.id.activity_comm_container, fragment);
    // Allowing state loss lets the swap go through even after state is saved, at the price of the
    // change being dropped if the activity is restored.
    beginTransaction.commitAllowingStateLoss();
  }

  public void showExampleFragment() {
    AnswerExampleFragment fragment = AnswerExampleFragment.newInstance();
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
    // add is enough here because the container is still empty during onCreate.
    beginTransaction.add(R.id.activity_comm_container, fragment);
    beginTransaction.commitAllowingStateLoss();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // unbind throws when called twice, so the reference is nulled after the first call.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    AnswerState.answerActive = false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming Back stops the default finish; only the dialog's positive button ends the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      showExitDialog(this);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void showExitDialog(final Context context) {
    new AlertDialog.Builder(context)
            .setCancelable(true)
            .setTitle("")
            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
              dialog.dismiss();
              // The close event is posted before finish so subscribers hear of the exit while the
              // activity still exists.
              EventBus.getDefault().post(new AnswerCloseEvent());
              finish();
            }).setNegativeButton(R.string.dati_cancel, (dialog, which) -> dialog.dismiss())
            .setMessage(R.string.dati_close).show();
  }
}
