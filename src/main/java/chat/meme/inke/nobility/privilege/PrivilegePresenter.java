/*
 * Holds the data behind the privilege grid and reports back to the view. Either getAllPrivilege
 * loads the full configuration through NobilityConfigPresenter, or processData builds the state
 * from items the caller already has. Each path refills the final containers that the adapter holds
 * by reference, then calls view.onSuccess.
 */
package chat.meme.inke.nobility.privilege;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import chat.meme.inke.nobility.detail.NobilityConfigPresenter;
import chat.meme.inke.nobility.detail.NobilityContract;
import chat.meme.inke.nobility.model.NobleConfigResponse;
import chat.meme.inke.nobility.model.NobleConfigResponse.NobleItem;
import chat.meme.inke.nobility.privilege.PrivilegeContract.IPresenter;
import chat.meme.inke.nobility.privilege.PrivilegeContract.IView;

import java.util.ArrayList;
import java.util.Arrays;

public class PrivilegePresenter implements IPresenter<NobleItem> {
    private final IView view;
    /**
     * Every privilege shown, in grid order.
     */
    private final ArrayList<NobleItem> baseData = new ArrayList<>();
    private final ArrayList<NobleItem> ownedPrivileges = new ArrayList<>();
    /**
     * Owned flag for each grid position.
     */
    private final SparseBooleanArray ownedStates = new SparseBooleanArray();

    public PrivilegePresenter(IView view) {
        this.view = view;
    }

    @Override
    public void getAllPrivilege() {
        baseData.clear();
        new NobilityConfigPresenter().getNobleConfig(new NobilityContract.Callback() {
            @Override
            public void onFailed() {
                view.onFailed(null);
            }

            @Override
            public void onSuccess(NobleConfigResponse configResponse) {
                ArrayList<NobleConfigResponse.NobleItem> nobles = configResponse.getNobleItem();
                // Appends after the clear above. The flag for each position takes the view's
                // intro-mode value, not real ownership.
                baseData.addAll(nobles);
                int size = nobles.size();
                for (int i = 0; i < size; i++) {
                    ownedStates.put(i, view.isIntroMode());
                }
                view.onSuccess();
            }
        });
    }

    @Override
    public ArrayList<NobleItem> getBaseData() {
        return baseData;
    }

    @Override
    public ArrayList<NobleItem> getOwnedPrivileges() {
        return ownedPrivileges;
    }

    @Override
    public SparseBooleanArray getOwnedStates() {
        return ownedStates;
    }

    /**
     * Sorts the caller's id array in place. With null ids, every item is shown but no flag is set.
     * An exception is printed, and onSuccess is then not called.
     */
    @Override
    public void processData(@Nullable int[] privilegeIds, @Nullable ArrayList<NobleItem> items) {
        try {
            baseData.clear();
            ownedPrivileges.clear();
            ownedStates.clear();
            // A null items list leaves baseData empty.
            if (items != null) baseData.addAll(items);
            if (privilegeIds != null) {
                // sorted so that owned ids can be looked up by binary search
                Arrays.sort(privilegeIds);
                if (items != null) {
                    int index = 0;
                    for (NobleItem item : items) {
                        // Example: ids {7, 2} sort to {2, 7}; items with ids 2, 5 and 7 give flags
                        // true, false, true and the owned list [2, 7].
                        boolean value = Arrays.binarySearch(privilegeIds, item.getId()) >= 0;
                        ownedStates.put(index, value);
                        if (value) ownedPrivileges.add(item);
                        index++;
                    }
                }
            }
            view.onSuccess();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
