/*
 * Shows each GameButtonModel as a text button in a RecyclerView row. Tapping a row routes that
 * button's url through SchemaRouter, using the row's context. The click handler is wrapped in
 * ClickThrottleListener. setButtons swaps in the caller's list and redraws every row.
 */
package chat.meme.inke.game.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.game.payment.model.GameButtonModel;
import chat.meme.inke.link.SchemaRouter;

import java.util.List;

import ludoking.chat.R;

public class ButtonAdapter extends RecyclerView.Adapter {
    private List<GameButtonModel> buttons;

    /**
     * Keeps the caller's list object itself, not a copy, so later edits to that list only show
     * after another notify call.
     */
    public void setButtons(List<GameButtonModel> buttons) {
        this.buttons = buttons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bind never runs before setButtons has supplied data.
        return buttons == null ? 0 : buttons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ButtonsViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_button, parent, false);
        return new ButtonsViewHolder(v);
    }

    public class ButtonsViewHolder extends RecyclerView.ViewHolder {
        TextView buttonView;

        public ButtonsViewHolder(View itemView) {
            super(itemView);
            buttonView = itemView.findViewById(R.id.game_button_view);
        }

        public void bind(final int position) {
            buttonView.setText(buttons.get(position).btnName);
            // Each bind installs a fresh throttled listener, replacing the one left by the row's
            // previous binding.
            buttonView.setOnClickListener(
                    new ClickThrottleListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The list is read when the click happens, using the position
                                    // captured at bind time, so the url comes from whatever list
                                    // is current at that index.
                                    SchemaRouter.handleSchema(itemView.getContext(), buttons.get(position).url);
                                }
                            }
                    )
            );
        }
    }
}
