/*
 * Binds a text chat message to one TextView, choosing content and styling from the item. IconItem
 * items get a leading gift drawable, then the text, then an optional trailing icon. Text colour
 * and bubble background come from the enabled and checked flags.
 */
package chat.meme.inke.p2pchat.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.p2pchat.model.IconItem;
import chat.meme.inke.p2pchat.model.TextItem;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;

import ludoking.chat.R;

public class TextMessageHolder extends BaseViewHolder<TextItem> {
	@BindView(R.id.content_view)
	TextView contentView;

	public TextMessageHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(TextItem data, int position) {
		if (data instanceof IconItem) {
			// The result is a 16dp gift drawable, a space, the text, and then the item's own icon
			// at 20dp when it has one.
			SpanBuilder sb = new SpanBuilder();
			sb.appendImage(getContext().getResources().getDrawable(R.drawable.private_ic_gift), DisplayUtils.dpToPxDefault(16f), 0);
			sb.appendChar(' ');
			sb.appendText(data.text);
			Drawable gift = ((IconItem) data).icon;
			if (gift != null) {
				sb.appendImage(gift, DisplayUtils.dpToPxDefault(20f), 0);
			}
			contentView.setText(sb.build());
		} else {
			contentView.setText(data.text);
		}

		// enabled takes priority over checked, giving yellow text with no bubble. Otherwise the
		// text is white on the mine bubble when checked and on the opposite bubble when not.
		if (data.enabled) {
			contentView.setTextColor(0xFFFFFF00);
			contentView.setBackground(null);
		} else if (data.checked) {
			contentView.setTextColor(0xFFFFFFFF);
			contentView.setBackgroundResource(R.drawable.bg_p2p_chat_text_msg_mine);
		} else {
			contentView.setTextColor(0xFFFFFFFF);
			contentView.setBackgroundResource(R.drawable.bg_p2p_chat_text_msg_opposite);
		}
	}
}
