/*
 * Keeps a per-type event count behind synchronized increment and reset; increment starts a missing
 * type at 1, and reset swaps in an empty map.
 */
package chat.meme.inke.utils.logagent;

import java.util.HashMap;
import java.util.Map;

public class CounterStore {
    private Map<Integer, Integer> counts = new HashMap<>();

    public Map<Integer, Integer> getCounts() {
        return counts;
    }

    public synchronized void increment(int type) {
        if (counts.containsKey(type)) {
            int count = counts.get(type);
            counts.put(type, ++count);
        } else {
            counts.put(type, 1);
        }
    }

    public synchronized void reset(long millis) {
        counts = new HashMap<>();
    }
}
