/*
 * LinearLayout hosting a paged emoji keyboard with three parts. A ViewPager shows pages as
 * 7-column grids of 20 emojis plus a delete cell. A dot indicator has one dot per page, and there
 * is an optional send button. The constructor computes the page count, which onFinishInflate then
 * uses to size the indicator and the pager adapter uses for its pages. Clicks from every page go
 * through itemClickListener, which turns a page-relative position back into an absolute emoji
 * index and reports it to the IEmoticonSelectedListener.
 */
package chat.meme.inke.im.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.OnItemClickListener;
import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator;
import chat.meme.inke.moments.photo.StaggeredGridSpace;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class EmojiPanelLayout extends LinearLayout {

  private ViewPager viewPager;
  private View sendView, sendLayout;
  private int pageCount;

  private IEmoticonSelectedListener listener;

  public EmojiPanelLayout(Context context) {
    this(context, null);
  }

  public EmojiPanelLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmojiPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // In the layout editor the count stays 0, which the pager adapter turns into a single page.
    if (isInEditMode()) return;
    // Ceiling division by 20 emojis per page: 45 emojis give 2 full pages plus 1 partial page, so
    // 3 pages.
    pageCount = EmojiManager.getInstance().getEmojiCount() / 20;
    if (EmojiManager.getInstance().getEmojiCount() % 20 != 0) {
      pageCount++;
    }
  }

  public void showSendPanel(EmojiPanelSendListener listener) {
    // Needs onFinishInflate to have run and the view to have layout params, since it sets the
    // height field and shows sendLayout directly.
    this.getLayoutParams().height = BaseApplication.getContext()
          .getResources()
          .getDimensionPixelSize(R.dimen.emoji_panel_max_height);

    sendLayout.setVisibility(View.VISIBLE);

    sendView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // This is the method parameter, not the field, so a null argument leaves the send button
        // doing nothing.
        if (listener != null) {
          listener.onSendClick();
        }
      }
    });
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    viewPager = findViewById(R.id.view_page);
    sendView = findViewById(R.id.send_view);
    sendLayout = findViewById(R.id.send_layout);
    MagicIndicator emojiPageIndicator = findViewById(R.id.emoji_page_indicator);
    ScaleCircleNavigator navigator = new ScaleCircleNavigator(getContext());
    // pageCount is already set here because the constructor runs before inflation finishes.
    navigator.setCircleCount(pageCount);
    navigator.setNormalCircleColor(
          BaseApplication.getContext().getResources().getColor(R.color.new_text_lowest_color));
    navigator.setSelectedCircleColor(BaseApplication.getContext().getResources().getColor(R.color.new_text_embellishment_color));
    navigator.setMaxRadius(DisplayUtils.dpToPx(getContext(), 4.0F));
    emojiPageIndicator.setNavigator(navigator);
    ViewPagerHelper.bind(emojiPageIndicator, viewPager);
    viewPager.setAdapter(new EmojiPagerAdapter());
    // Keeps one page on each side of the visible one alive.
    viewPager.setOffscreenPageLimit(1);
  }

  public void setListener(IEmoticonSelectedListener listener) {
    if (listener != null) {
      this.listener = listener;
    } else {
      // A null listener is only logged; any listener set earlier stays in place.
      Timber.i("%s emoji panel listener is null", "MEME-IM");
    }
  }

  private class EmojiPagerAdapter extends PagerAdapter {

    private int edgeSpacing, itemSpacing;

    public EmojiPagerAdapter() {
      edgeSpacing = DisplayUtils.dpToPx(getContext(), 8.0F);
      itemSpacing = DisplayUtils.dpToPx(getContext(), 4.0F);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      RecyclerView v = new RecyclerView(getContext());
      v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
      layoutManager.setOrientation(RecyclerView.VERTICAL);
      v.setLayoutManager(layoutManager);

      v.addItemDecoration(new StaggeredGridSpace(itemSpacing, edgeSpacing, edgeSpacing, 7));
      BaseRecyclerViewAdapter<String> adapter =
          new EmojiPageAdapter(getContext(), position * 20);
      adapter.setOnItemClickListener(itemClickListener);
      v.setAdapter(adapter);
      v.setFadingEdgeLength(0);
      container.addView(v);
      return v;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override public int getCount() {
      // At least one page is shown even when no emojis are counted.
      return pageCount == 0 ? 1 : pageCount;
    }

    @Override public int getItemPosition(Object object) {
      // POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged is called.
      return POSITION_NONE;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  public OnItemClickListener itemClickListener = new OnItemClickListener() {
    @Override public void onItemClick(View view, BaseViewHolder holder, int position) {
      // Converts a page-relative position back to an absolute index, taking the page from the
      // pager's current item: position 3 on page 1 gives 23.
      int index = (position + (viewPager.getCurrentItem() * 20));

      if (listener != null) {
        // The delete cell is recognised by its holder type, not by index, so its computed index is
        // never used.
        if (holder instanceof EmojiPageAdapter.EmojiDeleteHolder) {
          listener.onEmojiconBackspaceClicked();
        } else {
          listener.onEmojiSelected(EmojiManager.getInstance().getEmojiAt(index));
        }
      }
    }
  };
}
