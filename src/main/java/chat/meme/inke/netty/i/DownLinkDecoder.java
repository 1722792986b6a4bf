/*
 * Turns each inbound buffer into a typed message. The bytes are Base64-decoded into JSON, which is
 * read once as the common base to learn its type and then read again into the class registered for
 * that type. Messages of types other than 3 and 4 are checked against a bounded list of recently
 * seen message ids. Each of them is also answered with an acknowledgement written back on the same
 * channel. The type table is filled in the constructor and can be extended with registerType
 * before traffic arrives.
 */
package chat.meme.inke.netty.i;

import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import chat.meme.inke.netty.msg.DownLinkAuth;
import chat.meme.inke.netty.msg.DownLinkBase;
import chat.meme.inke.netty.msg.DownLinkCompat;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.DownLinkPing;
import chat.meme.inke.netty.msg.UpLinkMsgAsk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownLinkDecoder extends ByteToMessageDecoder {

    private static final String TAG = "a";

    /**
     * Synchronized list that keeps insertion order, so index 0 always holds the oldest id and is
     * the one evicted.
     */
    private final List<String> receivedMids = Collections.synchronizedList(new ArrayList<String>());

    private final Gson gson = new Gson();

    /**
     * Maps the numeric type field to the Gson target class; types 10 and 11 both decode to the
     * same datagram class.
     */
    private final SparseArray<TypeToken<?>> typeTokens = new SparseArray<>();

    public DownLinkDecoder() {
        typeTokens.put(1, TypeToken.get(DownLinkAuth.class));
        typeTokens.put(4, TypeToken.get(DownLinkPing.class));
        typeTokens.put(6, TypeToken.get(DownLinkCompat.class));
        typeTokens.put(10, TypeToken.get(DownLinkDatagram.class));
        typeTokens.put(11, TypeToken.get(DownLinkDatagram.class));
        receivedMids.clear();
    }

    /**
     * 注册消息类型 <br>
     * 如果某个类型的消息对应的VO实体类的TypeToken没有在构造函数中注册，
     * 需要使用registerType进行注册。
     *
     * @param type  链接Type
     * @param clazz DownLinkBase 子类的类类型
     */

    public void registerType(int type, Class<?> clazz) {
        // A later call with the same type replaces the earlier mapping, including the defaults set
        // in the constructor.
        typeTokens.put(type, TypeToken.get(clazz));
    }


    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        // Drains every readable byte, so the whole buffer is handled as one message.
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        String json = new String(Base64.decode(bytes, Base64.NO_WRAP));
        DownLinkBase base = gson.fromJson(json, new TypeToken<DownLinkBase>() {
        }.getType());
        // The first parse only needs the shared header fields; the full parse into the concrete
        // class happens below, once the type is known.
        final int type = base.getType();
        final TypeToken<?> typeToken = typeTokens.get(type);
        if (typeToken != null) {
            // 类型 3 和 4 不去重也不回执
            if (type == 3 || type == 4) {
                list.add(gson.fromJson(json, typeToken.getType()));
            } else {
                // 只保留最近 500 个消息 id 用于去重
                if (receivedMids.size() >= 500) {
                    // Eviction happens before the contains check, so with 500 ids stored the
                    // oldest is dropped first and at most 500 remain after the add.
                    receivedMids.remove(0);
                }
                if (!receivedMids.contains(base.getMid())) {
                    receivedMids.add(base.getMid());
                    list.add(gson.fromJson(json, typeToken.getType()));
                }
                // The acknowledgement is sent even for a duplicate id, so a resent message is
                // still answered although it is not emitted again.
                try {
                    UpLinkMsgAsk ask = new UpLinkMsgAsk();
                    ask.setMid(base.getMid());
                    ask.setMType(base.getMType());
                    ask.setStreamId(base.getStreamId());
                    ask.setGroupId(base.getGroupId());
                    ask.setRid(base.getSid());
                    ask.setSid(base.getUid());
                    ask.setUid(base.getUid());
                    ask.setVersion(base.getVersion());
                    channelHandlerContext.channel().writeAndFlush(ask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The bytes are already consumed, so a message of unknown type is dropped after
            // logging and nothing is added to the output list.
            Log.w(TAG, "decode: unknown message type!" + type);
        }
    }
}
