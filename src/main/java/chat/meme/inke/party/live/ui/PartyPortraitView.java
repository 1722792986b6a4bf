/*
 * Custom FrameLayout that inflates a layout with a background ImageView and an avatar view, then
 * shows a user's circular portrait over a background chosen by sex. The constructor inflates the
 * layout and looks up both views. setPortrait passes a zero margin to updatePortrait, and
 * resetViews clears the avatar and restores the unknown-state background.
 */
package chat.meme.inke.party.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import com.facebook.drawee.generic.RoundingParams;

import ludoking.chat.R;

public class PartyPortraitView  extends FrameLayout {

  private ImageView backgroundView;
  private MeMeDraweeView portraitView;

  public PartyPortraitView(Context context) {
    this(context, null);
  }

  public PartyPortraitView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PartyPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews(){
    LayoutInflater.from(getContext()).inflate(R.layout.view_party_portrait, this, true);
    backgroundView = (ImageView) findViewById(R.id.party_portrait_background_view);
    portraitView = (MeMeDraweeView) findViewById(R.id.party_portrait_view);
  }

  /**
   * Null checks cover views that findViewById did not find in the inflated layout.
   */
  public void resetViews(){
    if(portraitView != null){
      portraitView.setImageDrawable(null);
    }
    if(backgroundView != null){
      backgroundView.setBackgroundResource(R.drawable.bg_party_guest_voice_anim_unknow);
    }
  }

  public void setPortrait(int sex, String imageUrl){
    updatePortrait(sex, imageUrl, 0);
  }

  /**
   * The margin is applied only when positive; zero or a negative value leaves the avatar's layout
   * margins as they are, so margins from an earlier call remain. A null or empty URL loads the
   * default cover instead of a network image.
   */
  public void updatePortrait(int sex, String imageUrl, int margin){
    if(margin > 0){
      LayoutParams layoutParams = (LayoutParams) portraitView.getLayoutParams();
      layoutParams.setMargins(margin, margin, margin, margin);
    }
    RoundingParams roundingParams = new RoundingParams();
    roundingParams.setRoundAsCircle(true);
    if (TextUtils.isEmpty(imageUrl)) {
      ImageLoader.with(portraitView).setRoundingParams(roundingParams).loadResource( R.drawable.default_cover);
    } else {
      ImageLoader.with(portraitView).setRoundingParams(roundingParams).loadUrl(imageUrl);
    }

    // Sex 1 selects the boy background and 2 the girl background; any other value, such as 0, gets
    // the unknown background.
    switch (sex){
      case 1:
        backgroundView.setBackgroundResource( R.drawable.bg_party_sex_boy);
        break;
      case 2:
        backgroundView.setBackgroundResource( R.drawable.bg_party_sex_girl);
        break;
       default:
         backgroundView.setBackgroundResource( R.drawable.bg_party_sex_unkonw);
         break;
    }
  }
}
