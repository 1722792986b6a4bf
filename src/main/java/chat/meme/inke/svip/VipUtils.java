/*
 * Helpers for membership display: VIP level checks, the level icon, an animated gradient name
 * style for any TextView, and opening the help center. applyVipNameStyle() records each view's
 * animator together with a detach listener in a shared map. A later call for the same view, or the
 * view's detach, cancels that animator and removes both.
 */
package chat.meme.inke.svip;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.Pair;
import android.util.Property;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import chat.meme.inke.svip.span.GradientColorSpan;
import chat.meme.inke.utils.CommonUtils;

import ludoking.chat.R;

import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterUiConfig;

public class VipUtils {
  /**
   * One entry per styled view; the animator and its listener are stored together so either cleanup
   * path can undo both.
   */
  private static final Map<TextView, Pair<ObjectAnimator, ViewTreeObserver.OnWindowAttachListener>> sNameStyleAnimations =
      new WeakHashMap<>();

  private static void cancelVipNameStyle(TextView textView) {
    // Does nothing if the view has no recorded style.
    Pair<ObjectAnimator, ViewTreeObserver.OnWindowAttachListener> previous = sNameStyleAnimations.remove(textView);
    if (previous != null) {
      previous.first.cancel();
      textView.getViewTreeObserver().removeOnWindowAttachListener(previous.second);
    }
  }

  public static void openHelpCenter(Activity activity) {
    try {
      // The identity is set before the screen is built; any exception from either step is printed
      // and swallowed, so the caller goes on without the help center.
      CommonUtils.setZendeskIdentity();
      HelpCenterUiConfig.Builder uiBuilder = HelpCenterActivity.builder();
      uiBuilder.withArticlesForSectionIds(Long.valueOf("900000065786"));
      uiBuilder.show(activity);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void setVipIcon(ImageView icon, int user_vip_level) {
    if (icon == null) return;

    // Made visible first, so a view hidden for level 0 shows again when reused for a member;
    // levels outside 0 to 3 keep whatever image it already had.
    icon.setVisibility(View.VISIBLE);

    switch (user_vip_level) {
      case 0://非会员
        icon.setVisibility(View.GONE);
        break;
      case 1://vip会员
        icon.setImageResource(R.drawable.vip_icon);
        break;
      case 2://svip会员
      case 3:
        icon.setImageResource(R.drawable.svip_icon);
        break;
    }
  }

  /**
   * Unlike VipTextView, this starts the animation immediately and ignores window visibility. It
   * stops when the view detaches or when this method styles the same view again.
   */
  public static void applyVipNameStyle(final TextView textView, String txt, int userViplevel) {
    if (textView == null) {
      return;
    }
    // Runs before anything else, so restyling, even to plain text, stops the previous animation.
    cancelVipNameStyle(textView);
    final SpannableString spannable = new SpannableString(txt);
    GradientColorSpan cs = null;
    if (isSvip(userViplevel)) {
      cs = new GradientColorSpan(new int[]{Color.parseColor("#d18b32"), Color.parseColor("#f4cb6c")}, txt);
    } else if (isVip(userViplevel)) {
      cs = new GradientColorSpan(new int[]{Color.parseColor("#9b8869"), Color.parseColor("#c6ab8a")}, txt);
    }
    spannable.setSpan(cs, 0, txt.length(), 0);
    // Levels that are neither VIP nor SVIP, such as 0, get unanimated text.
    if (cs == null) {
      textView.setText(spannable);
      return;
    }

    Property<GradientColorSpan, Float> gradientColorSpanProperty = new Property<GradientColorSpan, Float>(Float.class,
        "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
      @Override
      public Float get(GradientColorSpan cs) {
        return cs.getOffset();
      }

      @Override
      public void set(GradientColorSpan cs, Float value) {
        cs.setOffset(value);
      }
    };
    final ObjectAnimator animator = ObjectAnimator.ofFloat(cs, gradientColorSpanProperty, 0, 100);

    animator.setEvaluator(new FloatEvaluator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Unlike VipTextView, frames redraw unconditionally, because there is no enable flag here.
        textView.setText(spannable);
      }
    });

    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(120000);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.start();
    // This listener cancels the animator unless a later call restyles the view first. It removes
    // itself on the first detach, so re-attaching the view does not restart the animation.
    ViewTreeObserver.OnWindowAttachListener attachListener = new ViewTreeObserver.OnWindowAttachListener() {
      @Override
      public void onWindowAttached() {
      }

      @Override
      public void onWindowDetached() {
        textView.getViewTreeObserver().removeOnWindowAttachListener(this);
        animator.cancel();
        sNameStyleAnimations.remove(textView);
      }
    };
    textView.getViewTreeObserver().addOnWindowAttachListener(attachListener);
    // Stored after the listener is registered, so the next call's cancelVipNameStyle() finds both
    // parts.
    sNameStyleAnimations.put(textView, new Pair<ObjectAnimator, ViewTreeObserver.OnWindowAttachListener>(animator, attachListener));
  }

  public static boolean isSvip(int userVipLevel) {
    // Levels 2 and 3 count as SVIP; 3 also passes isVip(), so callers test isSvip() first to pick
    // the SVIP style.
    return userVipLevel == 2 || userVipLevel == 3;
  }

  public static boolean isVip(int userVipLevel) {
    // Level 1 is VIP only, 2 is SVIP only, and 3 is both.
    return userVipLevel == 1 || userVipLevel == 3;
  }

}
