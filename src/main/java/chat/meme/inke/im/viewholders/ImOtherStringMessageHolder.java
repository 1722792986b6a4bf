/*
 * Text row variant that masks sensitive words before the parent binds the text. For poke messages
 * of type 14 or 15 whose poke type is 1, it builds the poke prompt followed by a button label and
 * passes it to PokeSpan together with a copy of the poke data.
 */
package chat.meme.inke.im.viewholders;

import android.text.SpannableStringBuilder;
import android.view.View;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.im.mdouleImpl.PokeAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.utils.PokeSpan;

import ludoking.chat.R;

public class ImOtherStringMessageHolder extends ImStringMessageHolder {

    public ImOtherStringMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(IMessageContent message, long lastMessageTs) {
        // The masked text is stored back on the message before super.bindContent reads it.
        message.setMessage(SensiWordManager.getInstance().replaceSensiWords(message.getMessage()));
        super.bindContent(message, lastMessageTs);
        if (message.getMessageUiContentType() == 14
                || message.getMessageUiContentType() == 15) {
            PokeBean msg = ((PokeAttachment) message.getMessageAttachment()).getMessage();
            if (msg != null && msg.getPokeType() == 1) {
                try {
                    // PokeSpan is given the clone rather than the attachment's own PokeBean.
                    PokeBean mPokeBean = (PokeBean) msg.clone();
                    SpannableStringBuilder sb = new SpannableStringBuilder(StreamingApplication.getInstance().getString(R.string.poke_message));
                    String topTip = StreamingApplication.getInstance().getResources().getString(R.string.poke_message_button);
                    sb.append(topTip);
                    // The new PokeSpan is not stored, so only the work its constructor does with
                    // the builder and the text view has any effect here.
                    new PokeSpan(sb, topTip, imContentTv, mPokeBean, imContentTv.getContext(), 0);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
