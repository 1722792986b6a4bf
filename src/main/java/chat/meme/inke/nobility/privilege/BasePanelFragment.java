/*
 * Base fragment for one nobility panel. It inflates a fixed or scrollable layout, finds the medal,
 * background, list, text and decoration views, and offers null-guarded setters plus empty hooks
 * for subclasses. onViewCreated wires the views and then calls onBackgroundReady, onContainerReady
 * and onMedalReady in that order, so overrides can rely on the view fields being set. When
 * shouldAnimateMedal is true, the medal's Animatable is started or stopped from
 * setUserVisibleHint, so only a visible panel animates. A tap on the underlined bottom text goes
 * to a PanelClickListener if one is set, otherwise to onBottomClickDefault, and is logged as an
 * analytics event.
 */
package chat.meme.inke.nobility.privilege;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.FrescoControllerListener;
import chat.meme.inke.image.FrescoLoadCallback;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import ludoking.chat.R;

public class BasePanelFragment extends Fragment
    implements View.OnClickListener, RecyclerViewItemListener.OnItemListener {

  private SimpleDraweeView medalView;
  private LinearLayout backgroundLayout;
  private RecyclerView container;
  private TextView bottomText;
  private TextView topText;
  private View shoulderView;
  private View flashView;
  protected RecyclerViewItemListener itemListener;
  private PanelClickListener clickListener;
  private TextView stateText;
  private Animatable animatable;

  public View getBottomText() {
    return this.bottomText;
  }

  public View getMedalView() {
    return medalView;
  }

  protected void setBottomText(String text) {
    if (this.bottomText != null) {
      this.bottomText.setText(text);
    }
  }

  /**
   * Call only after onViewCreated, since it uses backgroundLayout. The height is set on the next
   * global layout pass, when the medal and bottom text have measured heights. Example:
   * screenHeight 1000, medal 200 and bottom text 50 give 1000 - 140 - 50 = 810. Exceptions, such
   * as a null backgroundLayout, are printed and ignored.
   */
  protected void adjustPanelHeight(final int screenHeight) {
    try {
      final ViewGroup.LayoutParams layoutParams = backgroundLayout.getLayoutParams();
      if (layoutParams == null) {
        return;
      }
      ViewTreeObserver observer = backgroundLayout.getViewTreeObserver();
      observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          // The listener removes itself first, so the resize runs once and not on every later
          // layout pass.
          backgroundLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          // Given height minus 70% of the medal and the bottom text.
          layoutParams.height =
              (int) (screenHeight - 0.7 * getMedalView().getHeight() - getBottomText().getHeight());
          backgroundLayout.setLayoutParams(layoutParams);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void setMedalBackground(int drawableResId) {
    if (medalView != null) {
      try {
        medalView.setBackground(getResources().getDrawable(drawableResId));
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Converts dp to pixels and applies the same value to width and height, so the medal stays
   * square.
   */
  protected void setMedalSize(int sizeDp) {
    if (medalView != null) {
      int sizePx = DisplayUtils.dpToPx(getContext(), sizeDp);
      ViewGroup.LayoutParams params = medalView.getLayoutParams();
      params.height = sizePx;
      params.width = sizePx;
      medalView.setLayoutParams(params);
    }
  }

  @Override public void onClick(View view) {
    if (view.getId() == R.id.nobility_panel_bottom_tv) {
      if (clickListener != null) {
        clickListener.onBottomClick(view);
      } else {
        onBottomClickDefault();
      }
      AnalyticsTracker.traceEventDetailed("aristocrat_details_click", 0, 0, "", "", 0, "");
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Subclasses pick the layout by overriding isFixedLayout. Both layouts need the bottom text
    // and container ids, because onViewCreated uses those views without a null check; the other
    // views are null-guarded by their setters.
    int resId = isFixedLayout() ? R.layout.fragment_nobility_panel_fixed
        : R.layout.fragment_nobility_panel_scrollable;
    return inflater.inflate(resId, container, false);
  }

  @SuppressLint("ClickableViewAccessibility") @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.medalView = view.findViewById(R.id.nobility_panel_medal);
    this.backgroundLayout = view.findViewById(R.id.nobility_panel_bg);
    this.container = view.findViewById(R.id.nobility_panel_container);
    this.bottomText = view.findViewById(R.id.nobility_panel_bottom_tv);
    this.topText = view.findViewById(R.id.nobility_panel_top_tv);
    this.shoulderView = view.findViewById(R.id.nobility_panel_shoulder);
    this.flashView = view.findViewById(R.id.nobility_panel_flash_iv);
    this.stateText = view.findViewById(R.id.nobility_panel_state_tv);
    bottomText.getPaint().setUnderlineText(true);
    bottomText.setOnClickListener(this);
    // Routes list item taps to onItemClick and onItemLongClick, which are empty here for
    // subclasses to override.
    itemListener = new RecyclerViewItemListener(this);
    container.addOnItemTouchListener(itemListener);
    onBackgroundReady(this.backgroundLayout);
    onContainerReady(this.container);
    onMedalReady(this.medalView);
    try {
      if (shouldAnimateMedal()) {
        ImageLoader loader = ImageLoader.forView(medalView);
        loader.setControllerListener(new FrescoControllerListener(new FrescoLoadCallback<ImageInfo>() {
          @Override public void onSuccess(ImageInfo imageInfo, Animatable playable) {
            BasePanelFragment.this.animatable = playable;
            // The load can finish after the panel is no longer visible. The Animatable is stored
            // either way, but started only when the fragment is currently visible; otherwise
            // setUserVisibleHint starts it later.
            if (shouldAnimateMedal() && getUserVisibleHint()
                && BasePanelFragment.this.animatable != null) {
              BasePanelFragment.this.animatable.start();
            }
          }

          @Override public void onFailure(Throwable throwable) {
          }
        }));
        loader.setAutoPlay(false);
        loader.setPlaceholder(R.drawable.noble_hl);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Touches on the root view are consumed only when onTouchIntercept returns true; the default
    // false lets them pass on.
    getView().setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return onTouchIntercept(v);
      }
    });
  }

  @Override public void onItemClick(int position) {
  }

  @Override public void onItemLongClick(int position) {
  }

  public void setPanelClickListener(PanelClickListener listener) {
    this.clickListener = listener;
  }

  protected void setStateText(String state) {
    if (this.stateText != null) {
      this.stateText.setText(state);
    }
  }

  protected void setTopText(String text) {
    if (this.topText != null) {
      this.topText.setText(text);
    }
  }

  protected void setFlashVisible(boolean visible) {
    if (this.flashView != null) {
      this.flashView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Does nothing until the medal image has loaded. After that, becoming visible starts the
    // animation unless it is already running, and becoming hidden stops it.
    if (this.animatable != null && shouldAnimateMedal()) {
      if (isVisibleToUser) {
        if (!this.animatable.isRunning()) {
          this.animatable.start();
        }
      } else {
        this.animatable.stop();
      }
    }
  }

  protected void setShoulderVisible(boolean visible) {
    if (this.shoulderView != null) {
      shoulderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  protected void setStateVisibility(int visibility) {
    if (this.stateText != null) {
      stateText.setVisibility(visibility);
    }
  }

  protected boolean isFixedLayout() {
    return true;
  }

  protected void onBackgroundReady(ViewGroup container) {
  }

  protected void onContainerReady(RecyclerView container) {
  }

  protected void onMedalReady(View medalView) {
  }

  protected void onBottomClickDefault() {
  }

  protected boolean onTouchIntercept(View view) {
    return false;
  }

  /**
   * Off by default, so the base fragment never sets up the medal loader and its animatable stays
   * null.
   */
  protected boolean shouldAnimateMedal() {
    return false;
  }

  public interface PanelClickListener {
    void onBottomClick(View view);
  }
}
