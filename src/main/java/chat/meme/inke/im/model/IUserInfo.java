/*
 * Abstract user profile over a wrapped compat user object, with getters for account, name, contact
 * details, birthday, avatar and gender. The extension comes in three forms: a raw string, a typed
 * Extension object and a key-value map.
 */
package chat.meme.inke.im.model;

import chat.meme.inke.schema.Gender;

import java.util.Date;
import java.util.Map;

public abstract class IUserInfo<Extension, CompatUserInfo> extends IModule<CompatUserInfo> {

    public IUserInfo(CompatUserInfo compatUserInfo) {
        super(compatUserInfo);
    }

    public abstract long getAccount();

    public abstract String getName();

    public abstract String getMobile();

    public abstract String getSignature();

    public abstract String getEmail();

    public abstract Date getBirthday();

    public abstract String getAvatar();

    public abstract Gender getGender();

    public abstract String getExtensionStr();

    public abstract Extension getExtension();

    public abstract Map<String, Object> getExtensionMap();
}
