/*
 * Wraps the NIM SDK StatusCode as an INetStatus, reporting its integer value or INetStatus.INVALID
 * when no status code is held. convertType does nothing.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.im.model.INetStatus;

import com.netease.nimlib.sdk.StatusCode;

public class NIMNetStatus extends INetStatus<StatusCode> {

    public NIMNetStatus(StatusCode netStatus) {
        super(netStatus);
    }

    @Override
    public int getTypeValue() {
        return this.getType() != null? this.getType().getValue() : INetStatus.INVALID;
    }

    @Override
    public void convertType() {

    }
}
