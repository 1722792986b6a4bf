/*
 * Turns a JSON array of noble users into NobleUser objects and updates the current user's rank and
 * invisibility from it. parseAndApplySelf reads the "nobleList" field of a response object and
 * stores its text in listJson. It then parses that text and copies the matching entry's values
 * into PersonalInfoHandler's user info. parseCachedList parses the stored text again later. valid
 * and source are written only through update and read back through getters.
 */
package chat.meme.inke.nobility.entry;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.nobility.model.NobleUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NobleListParser {
    private String listJson;
    private String source;
    private boolean valid = true;
    public String getSource() {
        return source;
    }

    /**
     * Returns null rather than an empty list if parsing the stored text throws, for example when
     * it is not a JSON array; the exception is only logged.
     */
    public ArrayList<NobleUser> parseCachedList() {
        try {
            return parseNobleList(listJson);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Throws JSONException if listStr is not a JSON array or an element is not an object. Missing
     * fields fall back to the opt defaults: 0 for the numbers and optString's default for the text
     * fields.
     */
    public ArrayList<NobleUser> parseNobleList(String listStr) throws JSONException {
        ArrayList<NobleUser> nobleUsers = new ArrayList<>();
        JSONArray listArray = new JSONArray(listStr);
        for (int i = 0; i < listArray.length(); i++) {
            JSONObject obj = listArray.getJSONObject(i);
            if (obj == null) {
                continue;
            }

            NobleUser nobleUser = new NobleUser();
            nobleUser.uid = obj.optLong("uid");
            nobleUser.nick = obj.optString("nick");
            nobleUser.userRole = obj.optInt("userRole");
            nobleUser.nobleRank = obj.optInt("nobleRank");
            nobleUser.invisible = obj.optInt("invisible");
            nobleUser.portraitUrl = obj.optString("portraitUrl");
            nobleUsers.add(nobleUser);
        }
        return nobleUsers;
    }

    public void onRefresh(boolean fromCache) {
    }

    /**
     * Returns null when content is not a JSON object, because the exception is caught. Returns an
     * empty list when the array has no elements.
     */
    public ArrayList<NobleUser> parseAndApplySelf(String content) {
        ArrayList<NobleUser> users = null;
        try {
            JSONObject resObj = new JSONObject(content);
            String listStr = resObj.optString("nobleList");
            // The text is stored before parsing, so a list that then fails to parse still replaces
            // the cached text.
            listJson = listStr;
            users = parseNobleList(listStr);
            if (users != null && !users.isEmpty()) {
                // 更新自己的贵族等级信息和隐身信息
                for (NobleUser user : users) {
                    if (user.uid == PersonalInfoHandler.getUserInfo().getUid()) {
                        PersonalInfoHandler.getUserInfo().setNoble(user.nobleRank);
                        PersonalInfoHandler.getUserInfo().setInvisible(user.invisible);
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return users;
    }

    /**
     * Replaces both values together; nothing in this class checks them.
     */
    public void update(boolean valid, String source) {
        this.valid = valid;
        this.source = source;
    }

}
