/*
 * Shows a row for messages that have no dedicated view type. The constructor fills in the
 * unknown-type text, and bindNullContent replaces it with the message text followed by an icon and
 * a coloured moment label. After binding, a tap posts the raw message text on the EventBus.
 */
package chat.meme.inke.im.viewholders;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.model.IMessageContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImNullMessageHolder extends ImBaseMessageHolder {
    @BindView(R.id.notice_tv)
    TextView noticeTv;

    public ImNullMessageHolder(View itemView) {
        super(itemView);
        // This placeholder stays until bindNullContent is called.
        noticeTv.setText(context.getString(R.string.msg_type_unknown));
    }

    public void bindNullContent(IMessageContent message, long lastMessageTs) {
        String momentLabel = context.getString(R.string.makefriend_send_moment);
        // Layout is message, " ★", momentLabel, " ", second string. For "Hi" and momentLabel "Moment", ★ sits at
        // index 3. The icon covers [3,4) and blue covers [4,10).
        String noticeText = message.getMessage() + " ★" + momentLabel + " " + context.getString(R.string.makefriend_send_moment2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(noticeText);
        String regex = "★";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(noticeText);
        // Every ★ gets spans, including any inside the message text. The colour range assumes momentLabel
        // follows each one.
        while (m.find()) {//循环找出所有符合规则的字符串
            ssb.setSpan(new ImageSpan(context, R.drawable.chat_icon_dynamic), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at the label's end take the blue
            // as well.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a95ff")), m.start() + 1, m.start() + momentLabel.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        noticeTv.setText(ssb);
        // The event carries message.getMessage() as is, without the icon and label that were
        // appended for display.
        noticeTv.setOnClickListener((v) -> EventBus.getDefault().post(new ImReflectionUtils.TextHolder(message.getMessage())));
    }
}
