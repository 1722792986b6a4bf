package chat.meme.videosdk.video.beauty;

import android.content.Context;

import chat.meme.inke.StreamingApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The AI beauty styles: for each style name, the levels it sets. Read once from the asset
 * beauty/ai_levels.json ({"style": [{"key", "value", "active"}, ...]}); empty when it is missing.
 */
public class BeautyAiManager {

    private static final String ASSET = "beauty/ai_levels.json";
    private static volatile BeautyAiManager instance;

    private final LinkedHashMap<String, ArrayList<BeautyLevel>> levelMap = new LinkedHashMap<>();

    public static BeautyAiManager getInstance() {
        if (instance == null) {
            synchronized (BeautyAiManager.class) {
                if (instance == null) {
                    instance = new BeautyAiManager(StreamingApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private BeautyAiManager(Context context) {
        if (context == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8")) {
            Map<String, ArrayList<BeautyLevel>> loaded = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, ArrayList<BeautyLevel>>>() {
                    }.getType());
            if (loaded != null) {
                levelMap.putAll(loaded);
            }
        } catch (Exception e) {
            timber.log.Timber.w(e, "no AI beauty levels");
        }
    }

    /** Style name to its levels, in the file's order. */
    public Map<String, ArrayList<BeautyLevel>> getLevelMap() {
        return levelMap;
    }

    /** The levels of every style, one after another. */
    public List<BeautyLevel> getAllLevels() {
        ArrayList<BeautyLevel> all = new ArrayList<>();
        for (ArrayList<BeautyLevel> levels : levelMap.values()) {
            all.addAll(levels);
        }
        return all;
    }
}
