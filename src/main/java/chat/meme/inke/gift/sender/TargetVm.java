/*
 * Holds the chosen gift targets as LiveData: a uid list and a uid-to-nickname map, which
 * setTargets replaces together.
 */
package chat.meme.inke.gift.sender;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TargetVm extends ViewModel {
    private final MutableLiveData<List<Long>> uids = new MutableLiveData<>();
    private final MutableLiveData<HashMap<Long, String>> nicknames = new MutableLiveData<>();

    public MutableLiveData<List<Long>> getUids() {
        return uids;
    }

    /**
     * Returns null when no map has been set or the id is absent from it.
     */
    public String getNickname(long id) {
        if (nicknames.getValue() != null && nicknames.getValue().containsKey(id)) {
            return nicknames.getValue().get(id);
        }
        return null;
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void setTargets(List<Long> uids, HashMap<Long, String> names) {
        this.uids.setValue(uids);
        this.nicknames.setValue(names);
    }

    public void setTarget(Long uid, String name) {
        // A null uid with an empty name clears both values. Otherwise a one-entry list and map are
        // stored even if only one of the two is given, so (null, "a") stores a list holding null.
        if (uid == null && TextUtils.isEmpty(name)) {
            setTargets(null, null);
            return;
        }
        List<Long> targets = new ArrayList<>();
        targets.add(uid);
        HashMap<Long, String> map = new HashMap<>();
        map.put(uid, name);
        setTargets(targets, map);
    }
}
