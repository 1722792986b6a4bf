/*
 * Generic wrapper for a real-time message: an action string plus an ActData that carries an int
 * type and a payload of type DATA. getData returns the payload directly and gives null when
 * actData is missing, so callers can read the payload without a separate null check on actData.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

@Keep
public class BingoRtmBase<DATA> {
    private String                   action;
    private BingoRtmBase.ActData<DATA> actData;

    public ActData<DATA> getActData() {
        return actData;
    }

    public DATA getData() {
        if (actData != null) {
            return actData.getData();
        }
        return null;
    }

    public String getAction() {
        return action;
    }

    public void setActData(final ActData<DATA> actData) {
        this.actData = actData;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    @Keep
    public static class ActData<DATA> {
        /**
         * Package-private rather than private, so classes in this package can set it without the
         * setter.
         */
        int type;
        private DATA data;

        public DATA getData() {
            return data;
        }

        public int getType() {
            return type;
        }

        public void setData(final DATA data) {
            this.data = data;
        }

        public void setType(final int type) {
            this.type = type;
        }
    }
}
