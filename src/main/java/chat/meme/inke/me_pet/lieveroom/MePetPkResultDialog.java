/*
 * Centered dialog that shows a win or lose icon with matching text and closes itself five seconds
 * after showing. The constructor inflates the layout and binds iconView and txtView, so showResult
 * can be called right after construction. showResult posts hideRunnable on iconView, and dismiss
 * removes it, so closing the dialog by hand also cancels the pending timer.
 */
package chat.meme.inke.me_pet.lieveroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class MePetPkResultDialog extends CenteredDialog {

  @BindView(R.id.dialog_me_pet_result_icon_view)
  ImageView iconView;
  @BindView(R.id.dialog_me_pet_result_txt_view)
  TextView txtView;

  Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      dismiss();
    }
  };

  public MePetPkResultDialog(Context context, int themeResId) {
    super(context, themeResId);
    initView();
  }

  /**
   * The content view must be set and bound before showResult runs, since showResult touches
   * iconView and txtView directly.
   */
  private void initView() {
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_me_pet_pk_result, null, false);
    setContentView(rootView);
    ButterKnife.bind(this, rootView);
    setCanceledOnTouchOutside(true);
    // Width is 180dp converted to pixels for this screen; the second argument passes 0f as the dim
    // value.
    setWidthAndDim(DisplayUtils.dpToPxDefault(180.0F), 0f);
  }

  @Override
  public void dismiss() {
    // Any exception from removing the callback or from super.dismiss is caught and printed, so a
    // failing dismiss never reaches the caller or the timer.
    try {
      if (iconView != null) {
        iconView.removeCallbacks(hideRunnable);
      }
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showResult(boolean isSuccess) {
    iconView.setImageResource(isSuccess ? R.drawable.mepet_img_success : R.drawable.mepet_img_lose);
    txtView.setText(isSuccess ? R.string.mepet_won : R.string.mepet_defeated);

    // show runs before the post, so the five-second delay counts from when the dialog appears.
    show();
    // 5秒后自动隐藏
    iconView.postDelayed(hideRunnable, 5000);
  }
}
