/*
 * Builds and shows a centred dialog listing the given strings. Each row reports its click to the
 * caller's listener along with the dialog and the row position. createDialog inflates the layout,
 * attaches a fixed-array adapter, shows the dialog and makes its window background transparent.
 * The adapter reuses row views through a tagged holder, and each bind updates the row's position
 * and hides the divider on the last row.
 */
package chat.meme.inke.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import ludoking.chat.R;

public class MeMeSelectDialogBuilder extends AlertDialog.Builder {

    /**
     * Assigned in createDialog; row click handlers read it only at click time, after it has been
     * set.
     */
    AlertDialog dialog;
    Context context;

    public MeMeSelectDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * show() both creates and displays the dialog; the window background is then made transparent
     * so only the inflated layout is drawn.
     */
    public AlertDialog createDialog(String[] contents, DialogInterface.OnClickListener listener) {
        MyListAdapter myListAdapter  = new MyListAdapter(contents,listener);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.meme_dialog,null,false);
        ListView listView = (ListView) view.findViewById(R.id.dialog_alert_list);
        listView.setAdapter(myListAdapter);
        this.setView(view);
        dialog = this.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // setForegroundGravity on the decor view is only called on API 23 and later.
        if (Build.VERSION.SDK_INT >= 23) {
            dialog.getWindow().getDecorView().setForegroundGravity(Gravity.CENTER);
        }
        return dialog;
    }

    public class MyListAdapter implements ListAdapter {
        private String[] items = {};

        DialogInterface.OnClickListener listener;

        public MyListAdapter(String[] contents, DialogInterface.OnClickListener clickListener) {
            items = contents;
            listener = clickListener;
        }

        /**
         * All rows report disabled, so selection does not go through the ListView; clicks come
         * from the listener each ViewHolder sets on its row view.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Observers are ignored because the items array never changes after construction.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // All ids are 0, which matches hasStableIds returning false.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; the holder travels with
            // the view as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_dialog, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind(items[position], position);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            // Reports non-empty even when there are no items.
            return false;
        }


        public class ViewHolder {
            @BindView(R.id.item_text)
            TextView itemText;
            @BindView(R.id.foot_view)
            View footView;
            @BindView(R.id._item)
            View itemView;
            /**
             * Updated on every bind, because a recycled row's click must report the row it now
             * shows.
             */
            int position;


            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, position);
                    }
                });
            }

            public void bind(String text, int pos) {
                position = pos;
                itemText.setText(text);
                // The divider is hidden only on the last row; with 3 items, position 2 hides it.
                footView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
