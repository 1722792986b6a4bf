/*
 * Shows a large level badge: a user's portrait framed by two ring images and two bottom decoration
 * images, with the level number as text. The layout is inflated into this ConstraintLayout in the
 * constructor and its child views are bound by ButterKnife, so the bind methods work only after
 * construction. Each bind method sets the text, picks a LevelIconDecorateRes for the level, passes
 * it to applyDecorate to set the four images, and loads the portrait URL through ImageLoader.
 * bindPerformLevel uses the anchor decoration tables on perform_level, while bindLevel uses the
 * user tables on getLevel().
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LevelBigView extends ConstraintLayout {
  /**
   * Ring images behind the portrait; the decoration returns a level-zero drawable or a normal one
   * for each.
   */
  @BindView(R.id.bg_ring_first) ImageView bgFirstRingView;
  @BindView(R.id.bg_ring_second) ImageView bgSecondRingView;
  @BindView(R.id.user_portrait) MeMeDraweeView userPortraitView;
  /**
   * Bottom decoration pair: the first receives the decoration's corner drawable and the second its
   * middle drawable.
   */
  @BindView(R.id.bottom_icon) ImageView bottomDecorateFirstView;
  @BindView(R.id.bottom_center_icon) ImageView bottomDecorateSecondView;
  @BindView(R.id.level_value) TextView levelValueView;

  public LevelBigView(Context context) {
    this(context, null);
  }

  public LevelBigView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LevelBigView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // With attachToRoot true the inflated children are added to this view and inflate returns this
    // view itself, so ButterKnife finds the ids inside it.
    View v = LayoutInflater.from(context).inflate(R.layout.view_level_big, this, true);
    // The six view fields are null until this bind runs, so no bind method may be called from a
    // superclass constructor.
    ButterKnife.bind(this, v);
  }

  /**
   * Sets only the four decoration images; the text and portrait are left to the callers. A null
   * decoration leaves the previous images in place.
   */
  private void applyDecorate(LevelIconDecorateRes decorateRes) {
    if (decorateRes == null) {
      return;
    }
    bgFirstRingView.setImageResource(decorateRes.getRingFirstRes());
    bgSecondRingView.setImageResource(decorateRes.getRingSecondRes());
    bottomDecorateFirstView.setImageResource(decorateRes.getBottomDecorateFirstRes());
    bottomDecorateSecondView.setImageResource(decorateRes.getBottomDecorateSecondRes());
  }

  /**
   * Anchor-style binding: perform_level drives both the level text and the anchor decoration
   * tables. A null user leaves every view unchanged.
   */
  public void bindPerformLevel(UserLiteInfo user) {
    if (user == null) {
      return;
    }
    // R.string.level_value is a format string that takes the level as its argument.
    levelValueView.setText(getResources().getString(R.string.level_value, user.perform_level));
    applyDecorate(UserLevelDecorate.AnchorLevelDecorate.create(user.perform_level));

    // photo
    ImageLoader loader = ImageLoader.with(userPortraitView);
    loader.configure();
    loader.load(user.getPortraitUrl());
  }

  public void bindLevel(UserLiteInfo user) {
    if (user == null) {
      return;
    }
    // The text uses the level as returned, while the decoration tables need an int, so the value
    // is cast there.
    levelValueView.setText(getResources().getString(R.string.level_value, user.getLevel()));
    applyDecorate(UserLevelDecorate.create((int) user.getLevel()));

    // photo
    ImageLoader loader = ImageLoader.with(userPortraitView);
    loader.configure();
    loader.load(user.getPortraitUrl());
  }

  /**
   * Supplies the four drawable resource ids that applyDecorate puts into the ring and bottom
   * decoration views.
   */
  public interface LevelIconDecorateRes {
    int getRingFirstRes();
    int getRingSecondRes();

    int getBottomDecorateFirstRes();
    int getBottomDecorateSecondRes();
  }

  /**
   * Maps a user level to drawables. Level 0 gets the none-level rings and default label images;
   * every other level, negative ones included, gets the normal rings.
   */
  static class UserLevelDecorate implements LevelIconDecorateRes {
    private int level;

    public UserLevelDecorate(int level) {
      this.level = level;
    }

    public static LevelIconDecorateRes create(int level) {
      return new UserLevelDecorate(level);
    }

    @Override
    public int getRingFirstRes() {
      if (level == 0) return R.drawable.bg_level_ring_first_none_level;
      return R.drawable.bg_level_ring_first;
    }

    @Override
    public int getRingSecondRes() {
      if (level == 0) return R.drawable.bg_level_ring_second_none_level;
      return R.drawable.bg_level_ring_second;
    }

    @Override
    public int getBottomDecorateFirstRes() {
      // Bands are upper-exclusive: 1 to 20 share lv_1, then 21–30, 31–45, 46–60, 61–75, 76–90,
      // 91–110 and 111–130 map to lv_2 through lv_8, and 131 or more to lv_9. For example level 50
      // fails every test up to < 61 and returns lv_4. A negative level takes the < 11 branch.
      if (level == 0) {
        return R.drawable.personal_anchor_default_label_corner;
      } else if (level < 11) {
        return R.drawable.personal_personal_head_corner_lv_1;
      } else if (level < 21) {
        return R.drawable.personal_personal_head_corner_lv_1;
      } else if (level < 31) {
        return R.drawable.personal_personal_head_corner_lv_2;
      } else if (level < 46) {
        return R.drawable.personal_personal_head_corner_lv_3;
      } else if (level < 61) {
        return R.drawable.personal_personal_head_corner_lv_4;
      } else if (level < 76) {
        return R.drawable.personal_personal_head_corner_lv_5;
      } else if (level < 91) {
        return R.drawable.personal_personal_head_corner_lv_6;
      } else if (level < 111) {
        return R.drawable.personal_personal_head_corner_lv_7;
      } else if (level < 131) {
        return R.drawable.personal_personal_head_corner_lv_8;
      } else {
        return R.drawable.personal_personal_head_corner_lv_9;
      }
    }
    @Override
    public int getBottomDecorateSecondRes() {
      // Uses the same bands as getBottomDecorateFirstRes but returns the middle drawable, so
      // corner and middle always match for a given level.
      if (level == 0) {
        return R.drawable.personal_anchor_default_label_middle_bg;
      } else if (level < 11) {
        return R.drawable.personal_personal_head_middle_lv_1;
      } else if (level < 21) {
        return R.drawable.personal_personal_head_middle_lv_1;
      } else if (level < 31) {
        return R.drawable.personal_personal_head_middle_lv_2;
      } else if (level < 46) {
        return R.drawable.personal_personal_head_middle_lv_3;
      } else if (level < 61) {
        return R.drawable.personal_personal_head_middle_lv_4;
      } else if (level < 76) {
        return R.drawable.personal_personal_head_middle_lv_5;
      } else if (level < 91) {
        return R.drawable.personal_personal_head_middle_lv_6;
      } else if (level < 111) {
        return R.drawable.personal_personal_head_middle_lv_7;
      } else if (level < 131) {
        return R.drawable.personal_personal_head_middle_lv_8;
      } else {
        return R.drawable.personal_personal_head_middle_lv_9;
      }
    }

    /**
     * Anchor variant, reached as UserLevelDecorate.AnchorLevelDecorate; the rings follow the same
     * level-zero rule, but the bottom images use anchor drawables in ten bands instead of nine.
     */
    static class AnchorLevelDecorate implements  LevelIconDecorateRes {
      private int level;

      public AnchorLevelDecorate(int level) {
        this.level = level;
      }

      public static LevelIconDecorateRes create(int level) {
        return new AnchorLevelDecorate(level);
      }

      @Override
      public int getRingFirstRes() {
        if (level == 0) return R.drawable.bg_level_ring_first_none_level;
        return R.drawable.bg_level_ring_first;
      }

      @Override
      public int getRingSecondRes() {
        if (level == 0) return R.drawable.bg_level_ring_second_none_level;
        return R.drawable.bg_level_ring_second;
      }

      @Override
      public int getBottomDecorateFirstRes() {
        // Bands: 1–10 lv_1, 11–20 lv_2, 21–30 lv_3, 31–45 lv_4, 46–60 lv_5, 61–75 lv_6, 76–90
        // lv_7, 91–110 lv_8, 111–130 lv_9, and 131 or more lv_10. For example level 100 passes
        // every test up to < 111 and gets lv_8.
        if (level == 0) {
          return R.drawable.personal_anchor_default_label_corner;
        } else if (level < 11) {
          return R.drawable.personal_anchor_head_corner_lv_1;
        } else if (level < 21) {
          return R.drawable.personal_anchor_head_corner_lv_2;
        } else if (level < 31) {
          return R.drawable.personal_anchor_head_corner_lv_3;
        } else if (level < 46) {
          return R.drawable.personal_anchor_head_corner_lv_4;
        } else if (level < 61) {
          return R.drawable.personal_anchor_head_corner_lv_5;
        } else if (level < 76) {
          return R.drawable.personal_anchor_head_corner_lv_6;
        } else if (level < 91) {
          return R.drawable.personal_anchor_head_corner_lv_7;
        } else if (level < 111) {
          return R.drawable.personal_anchor_head_corner_lv_8;
        } else if (level < 131) {
          return R.drawable.personal_anchor_head_corner_lv_9;
        } else {
          return R.drawable.personal_anchor_head_corner_lv_10;
        }
      }
      @Override
      public int getBottomDecorateSecondRes() {
        // Same bands as the anchor corner drawable, returning the matching middle drawable.
        if (level == 0) {
          return R.drawable.personal_anchor_default_label_middle_bg;
        } else if (level < 11) {
          return R.drawable.personal_anchor_head_middle_lv_1;
        } else if (level < 21) {
          return R.drawable.personal_anchor_head_middle_lv_2;
        } else if (level < 31) {
          return R.drawable.personal_anchor_head_middle_lv_3;
        } else if (level < 46) {
          return R.drawable.personal_anchor_head_middle_lv_4;
        } else if (level < 61) {
          return R.drawable.personal_anchor_head_middle_lv_5;
        } else if (level < 76) {
          return R.drawable.personal_anchor_head_middle_lv_6;
        } else if (level < 91) {
          return R.drawable.personal_anchor_head_middle_lv_7;
        } else if (level < 111) {
          return R.drawable.personal_anchor_head_middle_lv_8;
        } else if (level < 131) {
          return R.drawable.personal_anchor_head_middle_lv_9;
        } else {
          return R.drawable.personal_anchor_head_middle_lv_10;
        }
      }
    }
  }
}
