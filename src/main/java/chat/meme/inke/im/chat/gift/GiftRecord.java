/*
 * Row model for one recorded gift message, persisted through GiftRecordAdapter.
 */
package chat.meme.inke.im.chat.gift;

import androidx.annotation.Keep;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class GiftRecord extends BaseModel {
    long id;
    long fromUid;
    long toUid;
    long uid;
    boolean hasRead;
    String msgUuid;
    long insertTime;

    /**
     * Has no column in the adapter, so it is never stored or loaded.
     */
    transient IMMessage imMsgPayload;
}
