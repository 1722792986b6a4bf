package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AgentsInfo extends FpnnResponse implements Serializable {
    @Expose
    @SerializedName("list")
    private List<UserCard> list;
    @Expose
    @SerializedName("maxAgents")
    private long           maxAgents;

    /**
     * A null card is ignored, and the list is created lazily as a LinkedList. An earlier card with
     * the same uid is removed before the new card is appended, so adding uid 5 twice leaves one
     * card, the newer one, at the end.
     */
    public void addAgent(UserCard invitee) {
        if (invitee == null) return;
        if (list == null) {
            list = new LinkedList<>();
        }
        Iterator<UserCard> iter = list.iterator();
        while (iter.hasNext()) {
            UserCard ic = iter.next();
            if (ic.getUid() == invitee.getUid()) {
                iter.remove();
                break;
            }
        }
        list.add(invitee);
    }

    public void clear() {
        if (list != null) list.clear();
    }

    public List<UserCard> getList() {
        return list;
    }

    public long getMaxAgents() {
        return maxAgents;
    }

    /**
     * Builds a probe card with only the uid set and lets contains compare it through UserCard
     * equality. Any exception during the check gives false, as does a missing list.
     */
    public boolean isAgent(long uid) {
        if (list == null) {
            return false;
        }
        try {
            UserCard ic = new UserCard();
            ic.setUid(uid);
            return list.contains(ic);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void removeAgent(long uid) {
        if (list != null) {
            Iterator<UserCard> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getUid() == uid) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public void setList(List<UserCard> list) {
    }

    public void setMaxAgents(long maxAgents) {
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
