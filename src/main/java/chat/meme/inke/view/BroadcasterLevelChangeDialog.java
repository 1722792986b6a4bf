/*
 * Shows a level badge dialog. initViews loads a background image, formats the level text and picks
 * a ribbon with getRibbonResId. In mode 0 it starts a three-second auto-dismiss timer; in any
 * other mode it shows the learn-more link and makes the decoration taller. Once the content is
 * measured, the dialog fades and springs in. The timer and spring are kept in fields so the close
 * click, the learn-more click and onDestroy can stop them, and
 * BroadcasterLevelChangeDialog_ViewBinding wires up both click methods.
 */
package chat.meme.inke.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.activity.UserLevelActivity;
import chat.meme.inke.animation.rebound.ReboundListener;
import chat.meme.inke.animation.rebound.ReboundSpring;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class BroadcasterLevelChangeDialog extends BaseDialogFragment {

  @BindView(R.id.bg_image)
  MeMeDraweeView bgDraweeView;
  @BindView(R.id.level_value)
  TextView       levelValueView;
  @BindView(R.id.decorate_ribbon)
  ImageView      decorateRibbonView;
  @BindView(R.id.decorate_bg)
  View           decorateBgView;
  @BindView(R.id.learn_more)
  View           learnMoreView;

  /**
   * Kept so a later measurement or onDestroy can stop the running scale spring.
   */
  private ReboundSpring spring;

  /**
   * Set through the setters in newInstance, before the views exist, and read only in initViews;
   * Java's default of 0 applies if it is never set.
   */
  private int level;
  public  int mode = 0;
  /**
   * Only created in mode 0 and stays null otherwise, which is why every cancel is null-checked.
   */
  CountDownTimer countDownTimer;

  /**
   * Stores level and mode directly on the new instance; any mode other than 0 takes the learn-more
   * branch in initViews.
   */
  public static BroadcasterLevelChangeDialog newInstance(int level, int mode) {
    BroadcasterLevelChangeDialog fragment = new BroadcasterLevelChangeDialog();
    fragment.setLevel(level);
    fragment.setMode(mode);
    return fragment;
  }

  @Override
  protected void initViews() {
    ImageLoader imageLoader = ImageLoader.with(bgDraweeView);
    imageLoader.prepare();
    imageLoader.load(R.drawable.day_signin_pop_radioactive_bg);
    levelValueView.setText(getString(R.string.level_value, level));
    decorateRibbonView.setImageResource(getRibbonResId(level));
    // Mode 0 has no link, and the dialog closes itself after 3000 ms; onTick is empty, so the 1000
    // ms interval has no visible effect.
    if (mode == 0) {
      learnMoreView.setVisibility(View.GONE);
      countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
          // Allows state loss because the timer can fire after the host has saved its state.
          dismissAllowingStateLoss();
        }
      };
      countDownTimer.start();
    } else {
      learnMoreView.setVisibility(View.VISIBLE);
      // Writes 283 dp, converted to pixels, straight into the existing layout params before the
      // first layout, so the taller size is used when the view is laid out.
      decorateBgView.getLayoutParams().height = DisplayUtils.dpToPx(getActivity(), 283);
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void onContentAdded() {

  }

  @Override
  protected void onContentMeasured(int width, int height) {
    // Fades the content from 30% to full opacity over 300 ms while the spring below grows it from
    // 80% to full scale.
    ValueAnimator alphaAnim = ObjectAnimator.ofFloat(0.3f, 1f);
    alphaAnim.setDuration(300);
    alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        contentView.setAlpha((float) animation.getAnimatedValue());
      }
    });
    alphaAnim.start();

    // Stops a spring left from an earlier measurement so two springs never drive the scale at the
    // same time.
    if (spring != null) {
      spring.stop();
    }
    spring = ReboundSpring.create(0.8f, 1.0f);
    spring.setConfig(16, 14);
    spring.setListener(new ReboundListener() {
      @Override
      public void onReboundUpdate(double value) {
        float scale = (float) value;
        contentView.setScaleY(scale);
        contentView.setScaleX(scale);
      }

      @Override
      public void onReboundEnd() {

      }
    });
    spring.start();
  }

  @OnClick
  void onCloseDialog() {
    // Cancels the auto-dismiss timer first so onFinish cannot dismiss a second time.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    dismissAllowingStateLoss();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops both the timer and the spring so neither calls back into a destroyed dialog's views.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (spring != null) {
      spring.stop();
    }
  }

  @OnClick
  void onLearnModeClick() {
    // Opens the level page for the signed-in user's uid, then closes this dialog.
    startActivity(UserLevelActivity.createOtherLevelIntent(getActivity(), PersonalInfoHandler.getUserInfo().getUid()));
    dismiss();
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_broadcaster_level_change;
  }

  /**
   * Maps a level to one of ten ribbons by upper bounds: up to 10 gives ribbon 1, 11–20 ribbon 2,
   * 21–30 ribbon 3, 31–45 ribbon 4, and so on, with 131 and above giving ribbon 10. For example,
   * level 50 fails each test until level < 61 and gets ribbon 5, while zero or negative levels get
   * ribbon 1.
   */
  public int getRibbonResId(int level) {
    if (level < 11) {
      return R.drawable.anchor_pop_ribbon_lv_1;
    } else if (level < 21) {
      return R.drawable.anchor_pop_ribbon_lv_2;
    } else if (level < 31) {
      return R.drawable.anchor_pop_ribbon_lv_3;
    } else if (level < 46) {
      return R.drawable.anchor_pop_ribbon_lv_4;
    } else if (level < 61) {
      return R.drawable.anchor_pop_ribbon_lv_5;
    } else if (level < 76) {
      return R.drawable.anchor_pop_ribbon_lv_6;
    } else if (level < 91) {
      return R.drawable.anchor_pop_ribbon_lv_7;
    } else if (level < 111) {
      return R.drawable.anchor_pop_ribbon_lv_8;
    } else if (level < 131) {
      return R.drawable.anchor_pop_ribbon_lv_9;
    } else {
      return R.drawable.anchor_pop_ribbon_lv_10;
    }
  }
}
