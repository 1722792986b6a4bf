/*
 * Shows an alert dialog with a two-row single-choice list built from string resources and reports
 * the pick through a callback. showKickOutDialog fills one list of TickChoiceItem objects, hands
 * it to TickChoiceAdapter and puts the adapter's ListView in the dialog. Row clicks change the
 * checked flags in that same list, and the confirm button reads the second row's flag. Cancelling
 * reports nothing.
 */
package chat.meme.inke.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class TickConfirmDialogHelper {

    /**
     * The callback gets true only if the second row is checked when confirm is pressed; a null
     * callback makes confirm just close the dialog.
     */
    public static void showKickOutDialog(Context context, final OnTickChooseCallback callback) {
        final List<TickChoiceItem> choices = new ArrayList<>();
        final TickChoiceAdapter adapter = new TickChoiceAdapter();
        TickChoiceItem item1 = new TickChoiceItem();
        // The first row starts checked, so confirming without touching the list reports false.
        item1.checked = true;
        item1.title = context.getResources().getString(R.string.kick_out_msg1_1);
        item1.message = context.getResources().getString(R.string.kick_out_msg1_2);
        choices.add(item1);
        TickChoiceItem item2 = new TickChoiceItem();
        item2.checked = false;
        item2.title = context.getResources().getString(R.string.kick_out_msg2_1);
        item2.message = context.getResources().getString(R.string.kick_out_msg2_2);
        choices.add(item2);
        // The adapter keeps this same list, not a copy, so the click listener's edits are what the
        // rows render.
        adapter.setItems(choices);
        ListView lv = new ListView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lv.setLayoutParams(layoutParams);
        // Adds 10dp of top padding, converted to pixels, and removes the dividers between rows.
        lv.setPadding(0, DisplayUtils.dpToPxDefault(10), 0, 0);
        lv.setDividerHeight(0);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks only the tapped row, like radio buttons: tapping position 1 leaves the
                // flags false, true.
                for (int i=0;i<choices.size();i++) {
                    choices.get(i).checked = (i == position);
                }
                // Without this the check images keep showing the old choice, because rows are only
                // rebound on a redraw.
                adapter.notifyDataSetChanged();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(lv)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    // Cancelling only closes the dialog and never calls the callback.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Index 1 is the second option; the first option's state follows,
                            // since exactly one row is checked.
                            callback.onChoose(choices.get(1).checked);
                        }
                    }
                })
                .show();
        // getButton returns the buttons only after show() has created the dialog, so the colouring
        // must come after it.
        Button btNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btNegative.setTextColor(context.getResources().getColor(R.color.new_text_main_color));
        Button btPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btPositive.setTextColor(context.getResources().getColor(R.color.color_ff1e76));
    }

    /**
     * One row: title and message text, plus the flag that picks the selected or unselected check
     * image.
     */
    static class TickChoiceItem {
        public String title;
        public String message;
        public boolean checked;
    }

    /**
     * getCount reads the list given to setItems, so setItems must be called before the adapter is
     * attached.
     */
    static class TickChoiceAdapter extends BaseAdapter {
        private List<TickChoiceItem> items;

        public void setItems(List<TickChoiceItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public TickChoiceItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemHolder holder;
            // A row is inflated once and its three child views are cached in an ItemHolder stored
            // as the view's tag; recycled views reuse the holder and skip findViewById.
            if (view == null) {
                holder = new ItemHolder();
                // Inflated with the application context; attachToRoot is false because the
                // ListView adds the row itself.
                view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.alert_list_choose_item, viewGroup, false);
                holder.titleView = (TextView) view.findViewById(R.id.title_view);
                holder.messageView = (TextView) view.findViewById(R.id.message_view);
                holder.checkImage = (ImageView) view.findViewById(R.id.check_image);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }

            final TickChoiceItem item = getItem(i);
            holder.titleView.setText(item.title);
            holder.messageView.setText(item.message);
            // Each bind sets text and image again, so a recycled row does not keep another row's
            // state.
            holder.checkImage.setImageResource(item.checked ? R.drawable.pop_singlebox_s : R.drawable.pop_singlebox_n);
            return view;
        }

        class ItemHolder {
            TextView titleView;
            TextView messageView;
            ImageView checkImage;
        }
    }

    /**
     * onChoose gets whether the second option was selected when confirm was pressed.
     */
    public interface OnTickChooseCallback {
        void onChoose(boolean check);
    }
}
