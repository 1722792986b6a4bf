/*
 * Abstract user-info base that adds level, perform level, noble, role and admin getters to
 * IUserInfo. Both conversion methods return null here. toString serializes the profile to JSON, so
 * logging or string use of a user gives that JSON text.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.im.model.IModuleConvert;
import chat.meme.inke.im.model.IUserInfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MeMeUserInfo<EXTENSION, MODULE> extends IUserInfo<EXTENSION, MODULE> implements IModuleConvert<UserCard, NimUserInfo> {
    public abstract int getLevel();

    public abstract int getPerformLevel();

    public abstract int getNoble();
    public abstract int getUserRole();
    public abstract int isAdmin();

    public MeMeUserInfo(MODULE module) {
        super(module);
    }

    @Override
    public UserCard convertToMeMeModule() {
        return null;
    }

    @Override
    public NimUserInfo convertToCompatModule() {
        return null;
    }

    /**
     * Writes uid, nickname, portrait URL, both levels, gender, description, birthday and isAdmin.
     * getNoble and getUserRole are not included. On a JSONException the object built so far is
     * returned.
     */
    @Override
    public String toString(){
        JSONObject object = new JSONObject();
        try {
            object.put("uid", getAccount());
            object.put("nickname", getName());
            object.put("portraitUrl", getAvatar());
            object.put("level", getLevel());
            object.put("perform_level", getPerformLevel());
            object.put("gender", getGender());
            object.put("description", getSignature());
            object.put("birthday", getBirthday());
            object.put("isAdmin",isAdmin());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

}
