/*
 * Serializes each outbound message to JSON with Gson, encodes its UTF-8 bytes as single-line
 * Base64 and writes that text to the buffer, the same format the decoder reads.
 */
package chat.meme.inke.netty.i;

import android.util.Base64;

import chat.meme.inke.netty.msg.UpLinkBase;

import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.StandardCharsets;

public class UpLinkEncoder extends MessageToByteEncoder<UpLinkBase> {

    private final Gson gson = new Gson();

    /**
     * clazz limits which outbound messages this encoder accepts; preferDirect asks for a direct
     * buffer for the output.
     */
    public UpLinkEncoder(Class<? extends UpLinkBase> clazz, boolean preferDirect) {
        super(clazz, preferDirect);
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, UpLinkBase msg, ByteBuf out) throws Exception {
        String json = gson.toJson(msg);
        String jsonBase64 = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        out.writeBytes(jsonBase64.getBytes());
    }
}
