/*
 * Lays out a row of circular numbered balls parsed from a JSON array string, one TextView per
 * number. Each ball is highlighted when its number is in the winning list passed in, and shown on
 * a plain circle otherwise. Ball size and the gap between balls come from setBallPadding, which
 * must be called before setBallNumbers to take effect.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

import org.json.JSONArray;

public class BingoCardPanel extends LinearLayout {

  /**
   * The outer margin around the row, which setBallPadding does not change.
   */
  private int ballMargin = DisplayUtils.dpToPxDefault(5.0F);
  private int ballPadding = DisplayUtils.dpToPxDefault(16.0F);
  private int ballSize = DisplayUtils.dpToPxDefault(30.0F);

  public BingoCardPanel(Context context) {
    super(context);
  }

  public BingoCardPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private TextView createBallView(String value) {
    TextView ballView = new TextView(getContext());
    ballView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    ballView.setTextColor(Color.parseColor("#b118ff"));
    ballView.setTypeface(Typeface.DEFAULT_BOLD);
    ballView.setText(value);
    ballView.setGravity(Gravity.CENTER);
    return ballView;
  }

  public void setBallNumbers(String balls, List<Integer> luckBall) {
    // An empty string returns before anything is cleared, leaving any existing children as they
    // were; an array with no entries does the same.
    if (TextUtils.isEmpty(balls)) return;
    try {
      JSONArray jsonArray = new JSONArray(balls);
      if (jsonArray.length() == 0) {
        return;
      }
      // With more than three balls, the gap is reset to 16dp whatever setBallPadding set; with
      // three or fewer, the set value is used.
      if (jsonArray.length() > 3) {
        ballPadding = DisplayUtils.dpToPxDefault(16.0F);
      }
      // Existing balls are removed only after parsing succeeds, so a recycled panel never shows
      // old and new balls together.
      removeAllViews();
      for (int i = 0; i < jsonArray.length(); i++) {
        // optInt gives 0 for an entry that is not a number, and that same value is used in the
        // winning-number check below.
        TextView ballView = createBallView(String.valueOf(jsonArray.optInt(i)));
        LayoutParams ballParams;
        if (luckBall != null && !luckBall.isEmpty()) {
          // 获奖球
          if (luckBall.contains(jsonArray.optInt(i))) {
            ballView.setBackgroundResource(R.drawable.binguo_ic_winning);
          } else {
            ballView.setBackgroundResource(R.drawable.bg_circle_white);
          }
        } else {
          ballView.setBackgroundResource(R.drawable.bg_circle_white);
        }
        ballParams = new LayoutParams(ballSize, ballSize);
        // 第一个
        if (i == 0) {
          ballParams.setMargins(ballMargin, ballMargin, 0, ballMargin);
        } else if (i == jsonArray.length() - 1) {// 最后一个
          ballParams.setMargins(ballPadding, ballMargin, ballMargin, ballMargin);
        } else {
          ballParams.setMargins(ballPadding, ballMargin, 0, ballMargin);
        }
        addView(ballView, ballParams);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only stores the values; they affect only the next call to setBallNumbers.
   */
  public void setBallPadding(int ballPadding, int ballSize) {
    this.ballPadding = ballPadding;
    this.ballSize = ballSize;
  }
}
