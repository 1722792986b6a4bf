/*
 * Frame layout that lists the batch options of one gift in a vertical RecyclerView and lets the
 * user toggle a single choice. setGiftItem copies the gift's batches into the shared batches list
 * and rebuilds the adapter, whose holders read that same list. A tap on a row either selects it or
 * deselects it and reports to the registered listener with the row position. The list's height
 * grows with the number of batches up to a cap.
 */
package chat.meme.inke.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.gift.db.Batch;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.view.OnChoiceGroupGiftListener;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class GiftSendChoiceGroupView extends FrameLayout {

  @BindView(R.id.gift_send_left_recyclerview) RecyclerView recyclerView;
  private ChoiceGroupGiftAdapter adapter;
  /**
   * Filled in place by setGiftItem and read by the adapter and its holders for counts, labels and
   * click results.
   */
  List<Batch> batches = new ArrayList<>();
  private OnChoiceGroupGiftListener choiceListener;

  public GiftSendChoiceGroupView(Context context) {
    super(context);
    // Both constructors inflate and bind right away, so recyclerView exists before setGiftItem
    // runs.
    initView();
  }

  public GiftSendChoiceGroupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    // With attachToRoot true the layout becomes a child of this frame, which ButterKnife.bind then
    // searches for the bound views.
    LayoutInflater.from(getContext()).inflate(R.layout.gift_send_choice_group_gift, this, true);
    ButterKnife.bind(this);
  }

  void updateAdapter() {
    // A fresh adapter starts with selectedPosition -1, so every call drops any earlier choice.
    adapter = new ChoiceGroupGiftAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The next statement sets the list height to 30dp per batch, capped at 180dp: 4 batches give
    // 120dp, and 8 give 180dp instead of 240dp. Its cast needs the parent layout to use
    // LinearLayout params.
    recyclerView.setAdapter(adapter);
    ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).height =
        Math.min(DisplayUtils.dpToPxDefault(30.0F) * batches.size(), DisplayUtils.dpToPxDefault(180.0F));
  }

  public void setGiftItem(GiftItem giftItem) {
    // A null gift, description or batch list leaves the current list and adapter untouched.
    if (giftItem == null || giftItem.getDesc() == null || giftItem.getDesc().getBatches() == null) {
      return;
    }
    // Clear plus addAll copies the entries into this view's own list, so later structural changes
    // to the gift's list do not reach the adapter.
    batches.clear();
    batches.addAll(giftItem.getDesc().getBatches());
    updateAdapter();
  }

  public void setChoiceGroupGiftListener(OnChoiceGroupGiftListener listener) {
    choiceListener = listener;
  }

  public class ChoiceGroupGiftAdapter
      extends RecyclerView.Adapter<ChoiceGroupGiftAdapter.GroupViewHolder> {

    /**
     * -1 means nothing is selected; otherwise it holds the adapter position of the chosen row.
     */
    int selectedPosition = -1;
    /**
     * Icon of the selected row, kept so a new selection can reset it to the unselected image
     * without rebinding that row.
     */
    ImageView selectedIconView;

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(getContext())
                      .inflate(R.layout.item_choice_group_gift, parent, false);
      return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
      holder.bindPosition(position);
    }

    public void clearSelection() {
      selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
      return batches == null ? 0 : batches.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.item_choice_group_gift_iv) ImageView choiceIconView;
      @BindView(R.id.item_choice_group_gift_txt) TextView choiceTxtView;

      public GroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }

      public void bindPosition(int position) {
        if (selectedPosition == position) {
          choiceIconView.setImageResource(R.drawable.btn_sel_s_s);
          selectedIconView = choiceIconView;
        } else {
          choiceIconView.setImageResource(R.drawable.btn_sel_n_s);
        }
        Batch batch = batches.get(position);
        // Label is the number, a space, then the title; number 10 with title "Love" shows "10
        // Love".
        choiceTxtView.setText(batch.getNumber() + " " + batch.getTitle());
        // onClickChoice reads the position back from the tag of the view it receives.
        itemView.setTag(position);
      }

      @OnClick(R.id.item_choice_group_root) public void onClickChoice(View view) {
        int position = (int) view.getTag();
        // Tapping the selected row again deselects it and reports a count of 1; with row 2
        // selected, tapping row 2 calls onChoiceGroupGift(1, 2).
        if (position == selectedPosition) {
          clearSelection();
          selectedIconView = null;

          if (choiceListener != null) {
            choiceListener.onChoiceGroupGift(1, position);
          }
        } else {
          // The previous icon is reset directly because only the tapped row is refreshed below.
          if (selectedIconView != null) {
            selectedIconView.setImageResource(R.drawable.btn_sel_n_s);
          }
          selectedPosition = position;
          // If the bounds or null checks fail, the selection still moves but no callback fires.
          if (choiceListener != null && null != batches && selectedPosition < batches.size()) {
            if (null != batches.get(selectedPosition)) {
              choiceListener.onChoiceGroupGift(batches.get(selectedPosition).getNumber(), position);
            }
          }
        }
        // Rebinding the tapped row redraws its icon from selectedPosition; for a new selection
        // this also records its icon as selectedIconView.
        ChoiceGroupGiftAdapter.this.notifyItemChanged(position);
      }
    }
  }
}
