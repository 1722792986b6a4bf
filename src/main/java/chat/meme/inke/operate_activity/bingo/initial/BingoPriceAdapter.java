/*
 * Shows a row of price or percentage choices as radio buttons, of which at most one should be
 * checked, with the last slot holding a custom value the user can edit. The adapter stores the
 * caller's prices list and checkedStates array as given and writes into both, so the caller sees
 * every change. Checking an item first clears any other checked entry through clearOtherChecked,
 * then records the new state and saves the choice through PrefsManager. setCustomValue fills the
 * last slot and makes it the only checked item. setOnEditListener must be called before view
 * holders are created, because each CustomViewHolder keeps the listener it got at creation.
 */
package chat.meme.inke.operate_activity.bingo.initial;

import android.annotation.SuppressLint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.utils.CommonUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

public class BingoPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int mode;//1--金额，2--比例
    private final List<Integer> prices;
    /**
     * Maps position to checked flag; a missing key reads as false. clearOtherChecked and
     * setCustomValue keep it to a single true entry.
     */
    private final SparseBooleanArray checkedStates;
    private OnEditListener editListener;//点击编辑的回调
    /**
     * Set as a side effect of getItemCount and read by getItemViewType, so the view type is right
     * only once getItemCount has run.
     */
    private int itemCount;

    public BingoPriceAdapter(final List<Integer> prices, final SparseBooleanArray checkedStates, final int mode) {
        this.prices = prices;
        this.checkedStates = checkedStates;
        this.mode = mode;
    }

    /**
     * Holder for the last slot, which shows either the saved custom value with a price tag and an
     * edit button, or a "customize" prompt when there is no value yet.
     */
    private static class CustomViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatRadioButton customButton;
        private final View editButton;
        private final OnEditListener editListener;
        private final View priceTag;

        public CustomViewHolder(final @NonNull View itemView, final OnEditListener editListener) {
            super(itemView);
            priceTag = itemView.findViewById(R.id.item_bingo_custom_price_tag);
            customButton = itemView.findViewById(R.id.item_bingo_custom_btn);
            editButton = itemView.findViewById(R.id.item_bingo_custom_edit_btn);
            this.editListener = editListener;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(final int price, final int mode, final boolean checked, final CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            // A negative price means no custom value is set. For example, -1 shows the customize
            // text with an edit icon, hides the tag with INVISIBLE (its space is kept) and removes
            // the edit button with GONE.
            final boolean hasPrice = price >= 0;

            priceTag.setVisibility(hasPrice ? View.VISIBLE : View.INVISIBLE);
            editButton.setVisibility(hasPrice ? View.VISIBLE : View.GONE);

            if (!hasPrice) {
                customButton.setText(R.string.bingo_customize);
                customButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.binguo_ic_edit, 0);
                customButton.setChecked(false);
            } else {
                if (mode == 1) {
                    customButton.setText(CommonUtils.formatInt(price));
                } else if (mode == 2) {
                    customButton.setText(String.valueOf(price) + "%");
                }
                customButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // On ACTION_UP with no value, returning true consumes the touch so the button never
            // toggles, and the editor is opened instead. With a value, returning false lets the
            // normal check behaviour run.
            customButton.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (hasPrice) {//自定义的
                        return false;
                    } else {//没有自定义的时候显示编辑
                        notifyEdit();
                        return true;
                    }
                }
                return false;
            });
            // The listener is removed before the stored state is applied, so restoring a recycled
            // view does not fire the listener from an earlier binding and write a wrong position
            // into checkedStates or the preferences.
            customButton.setOnCheckedChangeListener(null);
            customButton.setChecked(checked);
            customButton.setOnCheckedChangeListener(checkedChangeListener);

            // Always opens the editor, but it can only be tapped when a value exists, because
            // otherwise the button is GONE.
            editButton.setOnClickListener(v -> notifyEdit());
        }

        private void notifyEdit() {
            if (editListener != null) {
                editListener.onEdit();
            }
        }
    }

    private static class NormalViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatRadioButton radioButton;

        public NormalViewHolder(final @NonNull View itemView) {
            super(itemView);
            // The inflated layout root is itself the radio button; any other root type throws
            // ClassCastException here.
            radioButton = (AppCompatRadioButton) itemView;
        }

        public void bind(final int value, final int mode, final boolean checked, final CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            // Mode 1 formats through CommonUtils.formatInt, and mode 2 appends a percent sign, so
            // 15 shows as "15%". With any other mode, the text from the view's earlier binding is
            // left in place.
            if (mode == 1) {
                radioButton.setText(CommonUtils.formatInt(value));
            } else if (mode == 2) {
                radioButton.setText(String.valueOf(value) + "%");
            }
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(checked);
            radioButton.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    /**
     * Runs only when an item becomes checked. It finds the first true entry, sets it to false and
     * rebinds that row so its button shows unchecked. Only that first true entry is cleared.
     */
    private void clearOtherChecked(final boolean checked) {
        if (checked) {
            final int index = checkedStates.indexOfValue(true);//查找有无被选中的item
            if (index != -1) {
                final int position = checkedStates.keyAt(index);//获取item的位置
                if (position >= 0) {
                    checkedStates.put(position, false);
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 设置自定义编辑状态的item的数据，默认都直接选中
     *
     * @param customValue 自定义数值
     */
    public void setCustomValue(final int customValue) {
        // Each mode saves the custom value under its own key, so amount and ratio values do not
        // overwrite each other.
        if (mode == 1) {
            PrefsManager.getInstance().putInt("bingo_custom_price", customValue);
        } else if (mode == 2) {
            PrefsManager.getInstance().putInt("bingo_custom_rate", customValue);
        }
        // The custom value always goes into the last slot, so the list must not be empty; an empty
        // list throws IndexOutOfBoundsException.
        prices.set(prices.size() - 1, customValue);
        // Clearing before the put leaves the custom slot as the only checked entry.
        // notifyDataSetChanged then rebinds every row to show this.
        checkedStates.clear();
        checkedStates.put(prices.size() - 1, true);
        notifyDataSetChanged();
    }

    public void setOnEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list and also stores the count for getItemViewType.
        return itemCount = prices == null ? 0 : prices.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The last position uses type 2 (the custom slot) and every other position uses type 1.
        // For example, with 5 prices, position 4 is custom and positions 0 to 3 are normal.
        return position == itemCount - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = holder.getItemViewType();
        final int price = prices.get(position);
        // An unset position reads as false.
        final boolean checked = checkedStates.get(position);
        if (viewType == 1) {
            ((NormalViewHolder) holder).bind(price, mode, checked, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // Clearing comes before the put. If the order were reversed, indexOfValue
                    // would find this position's own new true entry and uncheck it.
                    clearOtherChecked(isChecked);
                    checkedStates.put(position, isChecked);// 保存新的状态
                    // The chosen price or rate is saved only when the item is checked, but the
                    // custom-check flag below is reset to false on every change.
                    if (isChecked) {//选中该项才更新
                        if (mode == 1) {
                            PrefsManager.getInstance().putInt("bingo_checked_price", price);
                        } else if (mode == 2) {
                            PrefsManager.getInstance().putInt("bingo_checked_rate", price);
                        }
                    }
                    if (mode == 1) {
                        PrefsManager.getInstance().putBoolean("bingo_custom_check", false);
                    } else if (mode == 2) {
                        PrefsManager.getInstance().putBoolean("bingo_custom_check_rate", false);
                    }
                }
            });
        } else {
            ((CustomViewHolder) holder).bind(price, mode, checked, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // The same clearing order applies here. The custom-check flag for the mode is
                    // set to true whenever the state changes.
                    clearOtherChecked(isChecked);
                    checkedStates.put(position, isChecked);// 保存新的状态
                    if (mode == 1) {
                        PrefsManager.getInstance().putBoolean("bingo_custom_check", true);
                    } else if (mode == 2) {
                        PrefsManager.getInstance().putBoolean("bingo_custom_check_rate", true);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The view type from getItemViewType chooses the layout: 1 gives a plain radio button, and
        // any other value gives the custom layout, which receives the current editListener.
        if (viewType == 1) {
            return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_price_normal, parent, false));
        } else {
            return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_price_custom, parent, false), editListener);
        }
    }

    public interface OnEditListener {
        void onEdit();
    }
}
