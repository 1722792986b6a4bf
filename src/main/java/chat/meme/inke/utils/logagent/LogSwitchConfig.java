/*
 * Decides whether a named log switch is on. It prefers in-memory options set from outside and
 * otherwise falls back to values stored in preferences under "<name>.open" and "<name>.endTime".
 * setOptions keeps the map and writes every entry to preferences, which isEnabled reads for names
 * the map lacks. The preferences store is opened lazily on first use.
 */
package chat.meme.inke.utils.logagent;

import com.google.gson.internal.LinkedTreeMap;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.Map;
import java.util.Set;

public class LogSwitchConfig {
    private static LogSwitchConfig instance;
    private LinkedTreeMap<String, Option> options;
    private PrefsManager prefs;

    private LogSwitchConfig(){
    }

    private long getEndTime(String content) {
        initPrefs();
        return prefs.getLong(content + ".endTime", 0L);
    }

    private boolean isActive(String content) {
        long endTime = getEndTime(content);
        // endTime is in seconds, and zero or negative means no expiry. An open switch with endTime
        // 0 stays on, while endTime 100 turns off once the clock passes 100 seconds.
        return isOpen(content) && (endTime > System.currentTimeMillis() / 1000 || endTime <= 0);
    }

    private boolean isOpen(String content) {
        initPrefs();
        return prefs.getBoolean(content + ".open", false);
    }

    public static LogSwitchConfig getInstance() {
        if (instance == null) {
            synchronized (LogSwitchConfig.class) {
                if (instance == null) {
                    instance = new LogSwitchConfig();
                }
            }
        }
        return instance;
    }

    private void initPrefs() {
        if (prefs == null) {
            prefs = PrefsManager.getInstance("kibana_options");
        }
    }

    /**
     * A key that is present but maps to a null Option falls back to the persisted value.
     */
    public boolean isEnabled(String content) {
        if (options != null && options.containsKey(content)) {
            Option option = options.get(content);
            if (option == null) {
                return isActive(content);
            }
            return option.open && (option.endTime > System.currentTimeMillis() / 1000 || option.endTime <= 0);
        } else {
            return isActive(content);
        }
    }

    public void setOptions(LinkedTreeMap<String, Option> options) {
        this.options = options;
        // Passing null drops the in-memory map but leaves the persisted values, so later checks
        // read preferences.
        if (options != null) {
            Set<Map.Entry<String, Option>> entrySet = options.entrySet();
            initPrefs();
            for (Map.Entry<String, Option> entry : entrySet) {
                // A null Option is persisted as closed with endTime 0.
                prefs.putBoolean(entry.getKey() + ".open", entry.getValue() != null ? entry.getValue().open : false);
                prefs.putLong(entry.getKey() + ".endTime", entry.getValue() != null ? entry.getValue().endTime : 0L);
            }
        }
    }
}
