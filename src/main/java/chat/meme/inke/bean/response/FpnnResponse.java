/*
 * An abstract base whose only behaviour is a toString that hands the subclass instance to
 * JsonUtils.toJson.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

public abstract class FpnnResponse {

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
