/*
 * Shows a user's online status, level, and voice and video prices with their coin icons. Both
 * constructors inflate the panel layout into this frame and bind the annotated fields, so those
 * fields are set as soon as construction ends.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ludoking.chat.R;

public class P2PUserOnLinePanelView extends FrameLayout {

  @BindView(R.id.item_p2p_status_title_view) TextView statusTitleView;

  @BindView(R.id.item_p2p_line_view) View statusLineView;

  @BindView(R.id.item_p2p_level_view) TextView levelView;

  @BindView(R.id.p2p_status_online_view) TextView statusOnLineView;

  @BindView(R.id.p2p_status_online_icon) ImageView statusOnLineIconView;

  @BindView(R.id.p2p_status_video_price_view) TextView statusVideoPriceView;

  @BindView(R.id.p2p_status_voice_price_view) TextView statusVoicePriceView;

  @BindView(R.id.p2p_status_voice_mcoin_view) ImageView mVoiceCoinImg;

  @BindView(R.id.p2p_status_video_mcoin_view) ImageView mVideoCoinImg;

  public P2PUserOnLinePanelView(Context context) {
    super(context);

    inflateAndBind(context);
  }

  public P2PUserOnLinePanelView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateAndBind(context);
  }

  /**
   * Inflating with attachToRoot true puts the layout's children under this frame, which must
   * happen before bind so the required IDs can be found.
   */
  private void inflateAndBind(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_general_user_p2p_info, this, true);

    ButterKnife.bind(this);
  }

  /**
   * Only defers to the parent; the bindings are left in place on detach.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
