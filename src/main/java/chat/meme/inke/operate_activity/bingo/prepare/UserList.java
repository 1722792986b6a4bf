/*
 * Holds one page of joined users as returned by the user-list request.
 */
package chat.meme.inke.operate_activity.bingo.prepare;

import androidx.annotation.Keep;

import chat.meme.inke.operate_activity.bingo.model.BingoUser;

import java.util.ArrayList;

/**
 * Kept through code shrinking; the private field has no setter and is filled from outside this
 * class.
 */
@Keep
public class UserList {

    private ArrayList<BingoUser> userList;

    public ArrayList<BingoUser> getUserList() {
        return userList;
    }

}
