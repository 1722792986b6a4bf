/*
 * Adapter that lists the user's owned live-chat bubble styles, each row showing a preview of the
 * bubble, its localized name, its expiry date and a use button. The fragment supplies rows through
 * setItems and the in-use id through setSelectedId; both repaint the whole list. Each bind
 * inflates a fresh preview into the row's container and styles it from the row's sub_type. A tap
 * on use is stopped for baron-level invisible users and for the row already in use; otherwise a
 * confirm dialog is shown, and OK passes the id to the OnEnterAdapterListener.
 */
package chat.meme.inke.profile.pretty.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.profile.pretty.model.LiveChatResourceData;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.svip.GradientBorderDrawable;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.dialog.ConfirmDialog;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class LiveChatBorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the chosen id on confirm; while it is null, use taps do nothing.
     */
    private OnEnterAdapterListener listener;
    /**
     * The adapter's own copy of the rows, created on the first setItems; null until then, which
     * getItemCount reports as 0.
     */
    private List<LiveChatResourceData> items;
    private int selectedId;

    /**
     * Width in pixels of text drawn at 14dp, truncated to int; bind uses it to leave room for the
     * comment text beside the nickname.
     */
    private int measureTextWidth(String text) {
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.dpToPxDefault(14.0F));
        return (int) paint.measureText(text);
    }

    /**
     * A null list is ignored and leaves the previous rows and selectedId as they were. Otherwise
     * the rows are copied into items, so later changes to the caller's list do not reach the
     * adapter.
     */
    public void setItems(List<LiveChatResourceData> response, int selectedId) {
        if (response == null) {
            return;
        }
        this.selectedId = selectedId;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(response);
        notifyDataSetChanged();
    }

    public void setListener(OnEnterAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    /**
     * Takes an Integer, so passing null throws on unboxing.
     */
    public void setSelectedId(Integer selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ChatColorViewHolder, so this cast holds for every row.
        ChatColorViewHolder ctHolder = (ChatColorViewHolder) holder;
        ctHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        holder = new ChatColorViewHolder(inflater.inflate(R.layout.item_pretty_enter, parent, false));
        return holder;
    }

    public class ChatColorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pretty_title_view)
        TextView titleView;

        @BindView(R.id.item_pretty_time_view)
        TextView timeView;

        @BindView(R.id.item_pretty_use_view)
        TextView useView;

        @BindView(R.id.word_container)
        FrameLayout typeContainer;

        /**
         * Captured once from the inflated button so each bind can undo the grey baron styling a
         * recycled holder may still carry.
         */
        private Drawable defaultUseBackground;
        private ColorStateList defaultUseTextColors;


        public ChatColorViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultUseBackground = useView.getBackground();
            defaultUseTextColors = useView.getTextColors();
        }

        public void bind(final int position) {
            // Recycled holders would otherwise keep the previous row's preview; inflating a fresh
            // one also means every visibility starts from the layout defaults, so no branch below
            // has to hide anything.
            typeContainer.removeAllViews();
            FrameLayout.LayoutParams typeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeLayoutParams.gravity = Gravity.CENTER;
            View typeView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_chat_color_view, null, false);
            typeContainer.addView(typeView, typeLayoutParams);
            MeMeDraweeView bgView = typeView.findViewById(R.id.item_chat_color_bg_view);
            ImageView topVIew = typeView.findViewById(R.id.item_chat_color_svip_view);
            ImageView bootView = typeView.findViewById(R.id.item_chat_color_noble_bottom_view);
            MeMeDraweeView borderView = typeView.findViewById(R.id.item_chat_color_border_icon_view);
            TextView nickView = typeView.findViewById(R.id.item_chat_color_nick_view);
            LevelView levelView = typeView.findViewById(R.id.item_chat_color_level_view);
            TextView contentView = typeView.findViewById(R.id.item_chat_color_content_view);
            LiveChatResourceData response = items.get(position);

            // The preview always shows the current user's level and nickname with a fixed sample
            // comment, whatever the row.
            levelView.setLevel(PersonalInfoHandler.getUserInfo().getLevel());
            nickView.setText(PersonalInfoHandler.getUserInfo().getNickName());
            contentView.setText(": " + itemView.getResources().getString(R.string.dressup_my_comment));
            // The preview background must sit inside a ConstraintLayout, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) bgView.getLayoutParams();
            // A sub_type outside 0 to 3 matches no case, and the background keeps its inflated
            // size with no image.
            switch (response.sub_type) {
                case 2:
                case 3:
                    layoutParams.width = DisplayUtils.dpToPxDefault(250.0F);
                    layoutParams.setMarginEnd(DisplayUtils.dpToPxDefault(8.0F));
                    layoutParams.setMargins(0, DisplayUtils.dpToPxDefault(12.0F), 0, DisplayUtils.dpToPxDefault(4.0F));
                    // Types 2 and 3 share one layout and differ only in their drawables: b for 2,
                    // c for 3.
                    ImageLoader.with(bgView).loadResource(response.sub_type == 2 ? R.drawable.live_message_bg_b : R.drawable.live_message_bg_c);
                    topVIew.setBackgroundResource(response.sub_type == 2 ? R.drawable.live_noble_imag_b : R.drawable.live_noble_imag_c);
                    topVIew.setVisibility(View.VISIBLE);
                    bootView.setImageResource(response.sub_type == 2 ? R.drawable.live_noble_imag_b_2 : R.drawable.live_noble_imag_c_2);
                    bootView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    layoutParams.width = DisplayUtils.dpToPxDefault(250.0F);
                    layoutParams.setMarginEnd(DisplayUtils.dpToPxDefault(8.0F));
                    // Type 1 draws a GradientBorderDrawable built from 13dp instead of an image.
                    GradientBorderDrawable gradientBorderDrawable = new GradientBorderDrawable(DisplayUtils.dpToPxDefault(13.0F));
                    ImageLoader.with(bgView).loadDrawable(gradientBorderDrawable);
                    topVIew.setBackgroundResource(R.drawable.svip_text_icon);
                    topVIew.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    // Type 0 with no pic1 gets the wider 259dp background and no end margin; with
                    // pic1 it gets 250dp plus an 8dp end margin and shows that picture in
                    // borderView.
                    layoutParams.width = DisplayUtils.dpToPxDefault(TextUtils.isEmpty(response.pic1) ? 259.0F : 250.0F);
                    layoutParams.setMarginEnd(TextUtils.isEmpty(response.pic1) ? 0 : DisplayUtils.dpToPxDefault(8.0F));
                    GradientDrawable drawable = AppUtils.createRoundRectGradient(response.bgColor, response.borderColor, DisplayUtils.dpToPxDefault(12.0F), DisplayUtils.dpToPxDefault(1.0F));
                    // When createRoundRectGradient returns null, the background and borderView
                    // both stay as inflated.
                    if (drawable != null) {
                        ImageLoader.with(bgView).loadDrawable(drawable);
                        if (!TextUtils.isEmpty(response.pic1)) {
                            ImageLoader.with(borderView).loadUrl(response.pic1);
                        }
                        borderView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            int contentWidth = measureTextWidth(contentView.getText().toString());
            // Caps the nickname so the nickname and the comment fit the background. For example,
            // with a 500px background, 60dp converting to 120px and a comment measuring 200px, the
            // nickname may take at most 180px.
            nickView.setMaxWidth(layoutParams.width - DisplayUtils.dpToPxDefault(60.0F) - contentWidth);
            titleView.setText(CommonUtils.getLocalizedName(response.language));
            // endTime is in seconds; the long literal keeps the conversion to milliseconds in long
            // arithmetic before formatting as yyyy/MM/dd.
            timeView.setText(BaseApplication.getContext().getString(R.string.dressup_time, DateUtils2.formatMillisWithPattern(response.endTime * 1000L, "yyyy/MM/dd")));
            timeView.setVisibility(View.VISIBLE);
            useView.setBackground(defaultUseBackground);
            useView.setTextColor(defaultUseTextColors);
            // Baron-level invisible users get a grey button with the mystery text instead of the
            // using or usable state; the click handler refuses them as well.
            if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())) {
                useView.setBackgroundResource(R.drawable.bg_corner_15dp_dbdbdb_border);
                useView.setTextColor(Color.parseColor("#dbdbdb"));
                useView.setText(R.string.dressup_my_mystery_button);
            } else if (selectedId == response.id) {
                useView.setSelected(true);
                useView.setText(R.string.dressup_status_using);
            } else {
                useView.setSelected(false);
                useView.setText(R.string.dressup_status_usable);
            }
            useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())) {
                            CustomToast.makeText(itemView.getContext(), R.string.dressup_my_mystery_tips, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The selected state set during bind marks the row already in use, so
                        // tapping it sends nothing.
                        if (useView.isSelected()) {
                            return;
                        }
                        confirmUse(response);
                    }
                }
            }));
        }

        /**
         * Asks for confirmation before switching; nothing is sent unless OK is pressed.
         */
        private void confirmUse(final LiveChatResourceData response) {
            if (response == null) return;
            if (itemView == null || itemView.getContext() == null) return;
            ConfirmDialog dialog = new ConfirmDialog(itemView.getContext());
            dialog.setTitle(R.string.dressup_my_pop_word);
            dialog.setOkTextRes(R.string.dressup_my_pop_ok);
            dialog.setCancelTextRes(R.string.dressup_my_pop_cancel);
            dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    // listener is read when OK is pressed, not when the dialog opens.
                    listener.onClickUseToChange(response.id);
                }
            });
            dialog.show();
        }
    }
}
