/*
 * Unwraps a reply whose "result" field is an encrypted JSON string. The first typed getter call
 * decrypts it through LoginSessionManager, parses it with JsonUtils into T, and caches the object
 * in innerObj.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ObjectReturn<T> {

    @Expose
    @SerializedName("result")
    private String result;
    private T innerObj;

    public T getResultObj(Type type) {
        if (this.result == null) {
            return null;
        }
        // Later calls ignore the type, so asking again with a different type returns the object
        // built the first time.
        if (this.innerObj == null) {
            String decryptedJsonString = LoginSessionManager.decryptString(this.result);
            this.innerObj = JsonUtils.fromJsonType(decryptedJsonString, type);
        }
        return innerObj;
    }

    public T getReturnObject(Class<T> elementType) {
        if (this.result == null) {
            return null;
        }
        if (this.innerObj == null) {
            String decryptedJsonString = LoginSessionManager.decryptString(this.result);
            this.innerObj = JsonUtils.fromJson(decryptedJsonString, elementType);
        }
        return innerObj;
    }

    /**
     * Returns only what an earlier typed getter decoded, and null before that.
     */
    public T getReturnObject() {
        return this.innerObj;
    }


    public String getResultSting() {
        return "";
    }

}
