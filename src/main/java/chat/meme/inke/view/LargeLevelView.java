/*
 * A card that shows a user's or a streamer's level and flips to a progress view when tapped.
 * setLevel or setStreamerLevel stores the level, turns the experience range into a whole percent
 * and fills both text pairs. levelType chooses which background image updateViews loads, and
 * showTitle chooses whether the level pair or the progress pair, with its bar, is visible. A tap
 * runs a short rotation, after which showTitle is toggled and the views are updated. onMeasure
 * sizes the progress bar image to that percent of the measured width.
 */
package chat.meme.inke.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.LevelResources;

import util.log.Logger;

import ludoking.chat.R;

/**
 * 个人等级
 */
public class LargeLevelView extends RelativeLayout {

  @BindView(R.id.background)
  MeMeDraweeView background;
  @BindView(R.id.level_title)
  TextView levelTitle;
  @BindView(R.id.level_process_title)
  TextView levelProcessTitle;
  @BindView(R.id.level_num)
  TextView levelNum;
  @BindView(R.id.level_process_num)
  TextView levelProcessNum;
  @BindView(R.id.progress_iv)
  ImageView progressIv;

  /**
   * Resolves a measure spec against a preferred size. EXACTLY keeps the spec size, AT_MOST caps
   * the preferred size at the spec size, and UNSPECIFIED takes the preferred size.
   */
  private int measureDimension(int measureSpec, int defaultDimension) {
    int result = View.MeasureSpec.getSize(measureSpec);
    int specMode = View.MeasureSpec.getMode(measureSpec);
    switch (specMode) {
      case MeasureSpec.AT_MOST:
        result = Math.min(defaultDimension, result);
        break;
      case MeasureSpec.EXACTLY:
        break;
      default:
        result = defaultDimension;
        break;
    }
    return result;
  }

  /**
   * Inflates the layout into this view and binds the annotated fields. It runs from the
   * constructor, so the fields are set before any setter is called.
   */
  public void initView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.view_large_level, this, true);
    ButterKnife.bind(this, view);
  }

  public LargeLevelView(Context context) {
    this(context, null);
  }

  public LargeLevelView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LargeLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private long level;
  private int progress;
  //0：普通用户    1：主播
  private int levelType = -1;
  //true 简略  false 详细
  private boolean showTitle = true;

  /**
   * Returns how far curr is from start to end, as a rounded percent from 0 to 99. A share at or
   * below 0 gives 0, a positive share under 1.5 gives 1, and anything above 98.5 gives 99, so 100
   * is never returned. Example: curr 150, start 100, end 300 gives 25.
   */
  private int computePercent(float curr, float start, float end) {
    float percent = (curr - start) * 100 / (end - start);
    if (percent <= 0) {
      return 0;
    } else if (percent < 1.5) {
      return 1;
    } else if (percent > 98.5) {
      return 99;
    } else {
      return Math.round(percent);
    }
  }

  private int maxWidth;
  private int maxHeight;

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // A positive maximum size replaces the size measured from the children, and each dimension is
    // then resolved against the parent's spec.
    int desiredWidth = maxWidth > 0 ? maxWidth : getMeasuredWidth();
    int desiredHeight = maxHeight > 0 ? maxHeight : getMeasuredHeight();
    int width = measureDimension(widthMeasureSpec, desiredWidth);
    int height = measureDimension(heightMeasureSpec, desiredHeight);

    //按进度百分比调整progressIv的宽度
    if (height > 0 && width > 0) {
      RelativeLayout.LayoutParams params =
          (LayoutParams) progressIv.getLayoutParams();
      // Integer arithmetic: a width of 300 with progress 25 gives a bar 75 pixels wide.
      params.width = width * progress / 100;
      progressIv.setLayoutParams(params);
    }

    //最后调用setMeasuredDimension(int width,int height)方法将测量结果存储。
    setMeasuredDimension(width, height);
  }

  /**
   * Re-applies the current state. The background image depends on levelType and showTitle. The
   * level texts show when showTitle is true, and the progress texts and bar show when it is false.
   * A levelType other than 0 or 1 leaves the background unchanged.
   */
  private void updateViews() {
    //图片
    switch (levelType) {
      case 0:
        ImageLoader.with(background)
            .load(LevelResources.getLevelPopDrawable(level, showTitle));
        break;
      case 1:
        ImageLoader.with(background)
            .load(LevelResources.getAnchorLevelPopDrawable(level, showTitle));
        break;
    }
    //title
    levelTitle.setVisibility(showTitle ? VISIBLE : GONE);
    levelProcessTitle.setVisibility(showTitle ? GONE : VISIBLE);
    //number
    levelNum.setVisibility(showTitle ? VISIBLE : GONE);
    levelProcessNum.setVisibility(showTitle ? GONE : VISIBLE);
    //process
    progressIv.setVisibility(showTitle ? GONE : VISIBLE);
  }

  private ObjectAnimator animator;
  private Animator.AnimatorListener animatorListener;

  /**
   * The animator is built once and reused. It turns the view about its X axis from 180 to 0
   * degrees over 300 ms, and the content is swapped only when the turn ends.
   */
  private void playFlip() {
    if (animator == null) {
      animator = ObjectAnimator.ofFloat(this, "rotationX", 180, 0);
      animator.setDuration(300);
      animatorListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {

        }

        @Override public void onAnimationEnd(Animator animation) {
          showTitle = !showTitle;
          updateViews();
        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }
      };
      animator.addListener(animatorListener);
    }
    animator.start();
  }

  @OnClick public void onClick() {
    Logger.d("bosbha onClick");
    playFlip();
  }

  /**
   * 普通用户等级
   *
   * @param level                   等级
   * @param currentExperienceInRank 当前等级经验
   */
  public void setLevel(long level, long currentExperienceInRank,
                       long currentRankMinExperience, long nextRankMinExperience) {

    // Each call returns the view to the level side and loads the regular level image. The layout
    // request lets onMeasure resize the progress bar to the new percent.
    this.level = level;
    this.progress = computePercent(currentExperienceInRank ,currentRankMinExperience, nextRankMinExperience);

    this.levelType = 0;
    this.showTitle = true;
    //图片
    ImageLoader.with(background)
        .load(LevelResources.getLevelPopDrawable(level, showTitle));
    //title
    levelTitle.setText(getContext().getString(R.string.user_level));
    levelProcessTitle.setText(getContext().getString(R.string.user_level_process));
    //number
    levelNum.setText(String.valueOf(this.level));
    levelProcessNum.setText(this.progress + "%");

    updateViews();
    requestLayout();
    postInvalidate();
  }

  /**
   * 主播等级
   */
  public void setStreamerLevel(long level, long currentExperienceInRank,
                               long currentRankMinExperience, long nextRankMinExperience) {
    // Same steps as setLevel, but with the streamer image source and strings and levelType 1.
    this.level = level;
    this.progress = computePercent(currentExperienceInRank, currentRankMinExperience, nextRankMinExperience);

    this.levelType = 1;
    this.showTitle = true;
    //图片
    ImageLoader.with(background)
        .load(LevelResources.getAnchorLevelPopDrawable(level, showTitle));
    //title
    levelTitle.setText(getContext().getString(R.string.broadcast_level));
    levelProcessTitle.setText(getContext().getString(R.string.broadcast_level_process));
    //number
    levelNum.setText(String.valueOf(this.level));
    levelProcessNum.setText(this.progress + "%");

    updateViews();
    requestLayout();
    postInvalidate();
  }
}
