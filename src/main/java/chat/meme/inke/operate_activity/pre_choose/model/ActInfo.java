/*
 * Holds one selectable activity entry with a sequence id, a name and a numeric selection flag, and
 * compares entries by id and name only.
 */
package chat.meme.inke.operate_activity.pre_choose.model;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class ActInfo {

    private long seqId;
    private String actName;
    /**
     * Selection flag read by isSelected, where only the value 1 counts as selected and every other
     * number does not.
     */
    private int isSelect;

    public String getActName() {
        return actName;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public boolean isSelected() {
        return isSelect == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActInfo.class != obj.getClass()) {
            return false;
        }
        ActInfo o = (ActInfo) obj;
        // isSelect is left out, so two entries that differ only in selection compare equal; this
        // matches hashCode, which hashes the same two fields.
        return seqId == o.seqId && Objects.equals(actName, o.actName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(actName, seqId);
    }
}
