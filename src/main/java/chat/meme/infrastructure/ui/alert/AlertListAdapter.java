/*
 * Feeds a list of AlertItem rows to a ListView-style widget. The varargs are copied into the
 * adapter's own list, so positions match the order given. Each row is inflated from
 * alert_list_simple_text once. Its views are cached in a ViewHolder stored as the view's tag and
 * reused when the row is recycled.
 */
package chat.meme.infrastructure.ui.alert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ludoking.chat.R;

public class AlertListAdapter extends BaseAdapter {

    private List<AlertItem> items;

    public AlertListAdapter(AlertItem... items) {
        this.items = new ArrayList<>(items.length);
        this.items.addAll(Arrays.asList(items));
    }

    public static AlertListAdapter of(AlertItem... items) {
        return new AlertListAdapter(items);
    }

    @Override
    public AlertItem getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids are stable only while the list is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    class ViewHolder {
        TextView contentText;
        View bottomLine;
    }

    /**
     * Every field, including the line's visibility, is set on each call because a recycled view
     * still shows the previous row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates with the application context rather than the parent's.
            convertView = LayoutInflater.from(BaseApplication.getContext())
                    .inflate(R.layout.alert_list_simple_text, parent, false);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.contentText.setText(getItem(position).text);
        viewHolder.contentText.setTextColor(getItem(position).textColor);
        viewHolder.contentText.setTextSize(getItem(position).textSize);
        // The last row always hides its divider. With three items, position 2 gets INVISIBLE even
        // when showBottomLine is true. INVISIBLE rather than GONE keeps every row the same height.
        if (getItem(position).showBottomLine) {
            if (position == getCount() - 1) {
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
