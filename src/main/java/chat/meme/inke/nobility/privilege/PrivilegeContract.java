/*
 * Declares the view and presenter sides of the privilege screen. processData takes the owned right
 * ids and the full list of rights; the getters return base data of type T, owned flags as a
 * SparseBooleanArray, and the owned rights.
 */
package chat.meme.inke.nobility.privilege;

import android.util.SparseBooleanArray;

import chat.meme.inke.nobility.model.NobleConfigResponse;

import java.util.ArrayList;

public interface PrivilegeContract {
  interface IView {
    boolean isIntroMode();

    void onSuccess();

    void onFailed(String errorMsg);
  }

  interface IPresenter<T> {
    void getAllPrivilege();

    void processData(int[] ownedRights, ArrayList<NobleConfigResponse.NobleItem> allRights);

    ArrayList<T> getBaseData();

    SparseBooleanArray getOwnedStates();

    ArrayList<NobleConfigResponse.NobleItem> getOwnedPrivileges();
  }
}
