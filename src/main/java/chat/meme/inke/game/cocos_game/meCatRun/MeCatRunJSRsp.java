package chat.meme.inke.game.cocos_game.meCatRun;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * A call from the cat-run page: the method, its parameters (numbers arrive as Double) and the JS
 * callback to answer.
 */
@Keep
public class MeCatRunJSRsp {
    public String method;
    public Map<String, Object> params;
    public String callback;

    @Override
    public String toString() {
        return "MeCatRunJSRsp{method='" + method + "', params=" + params + ", callback='" + callback + "'}";
    }
}
