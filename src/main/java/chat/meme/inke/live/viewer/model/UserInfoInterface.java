/*
 * Read-only shape of a user row. Optional fields have defaults (not an agent, medal 0, invisible
 * 0, no pet dress, no pet), so implementers override only what they carry.
 */
package chat.meme.inke.live.viewer.model;

import chat.meme.inke.schema.Gender;

import java.util.List;

public interface UserInfoInterface {

    Gender getGender();

    long getLevel();

    String getNickName();

    long getUid();

    String getPortraitUrl();

    String getDescription();

    default boolean isAgent() {
        return false;
    }
    default int getMedalId() {
        return 0;
    }

    default int getInvisible() {
        return 0;
    }

    default List<Integer> getMePetDress() {
        return null;
    }

    default boolean isWithMePet(){
        return false;
    }
}
