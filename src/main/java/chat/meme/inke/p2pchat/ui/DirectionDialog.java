/*
 * A centered guide dialog that is dimmed behind, three quarters of the screen's short side wide,
 * and closed by the close button or by tapping outside. The constructor sets up the layout and
 * window once. Each later call to showDirection picks the guide image, sets the text and shows the
 * same dialog again.
 */
package chat.meme.inke.p2pchat.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class DirectionDialog extends Dialog {

  private ImageView directionImageView;// 引导图片
  private TextView contentTextView;

  public DirectionDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.init(context);
  }

  private void init(Context context) {
    View contentView =
        LayoutInflater.from(context).inflate(R.layout.dialog_direction, null);
    this.setContentView(contentView);
    this.setCanceledOnTouchOutside(true);
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    lp.dimAmount = 0.75f;
    // Multiplication runs before integer division. A short side of 1080 px gives 1080*3 = 3240,
    // and 3240/4 = 810 px wide.
    lp.width = DisplayUtils.getScreenShortSide()*3/4;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    this.getWindow().setAttributes(lp);
    ImageView closeBtn = (ImageView) this.findViewById(R.id.closeBtn);
    closeBtn.setOnClickListener(v -> dismiss());
    directionImageView = (ImageView) this.findViewById(R.id.directionImageView);
    contentTextView = (TextView) this.findViewById(R.id.contentView);
  }

  /** @param direction 0：图片；1：视频 */
  public void showDirection(int direction, int strResource) {
    // A direction other than 0 or 1 leaves the image unchanged, so it keeps whatever was set
    // before or the layout's default.
    if (direction == 0) {
      directionImageView.setImageResource(R.drawable.letter_image);
    } else if (direction == 1) {
      directionImageView.setImageResource(R.drawable.letter_video_image);
    }
    // strResource is a string resource id, not literal text.
    contentTextView.setText(strResource);
    this.show();
  }
}
