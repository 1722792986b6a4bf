/*
 * Contract for loading the store's dress and item data. Results come back through
 * IPartyStoreCallBack, whose default methods delegate to empty static helpers, so implementers
 * override only the callbacks they need.
 */
package chat.meme.inke.party.store.presenter;

import chat.meme.inke.party.store.model.MyDressModel;
import chat.meme.inke.party.store.model.PartyStoreModel;

public interface IPartyStoreListener {

    public interface IPartyStoreCallBack {
        default void bindMyDressInfo(MyDressModel myDressModel) { CallBackDefaults.bindMyDressInfo2(this, myDressModel); }

        default void bindPartyStoreInfo(PartyStoreModel partyStoreModel) { CallBackDefaults.bindPartyStoreInfo2(this, partyStoreModel); }

        /**
         * Static no-op bodies called by the default callback methods; they ignore both of their
         * arguments.
         */
        public static final class CallBackDefaults {
            public static void bindPartyStoreInfo2(IPartyStoreCallBack callBack, PartyStoreModel responseModel) {
            }

            public static void bindMyDressInfo2(IPartyStoreCallBack callBack, MyDressModel dataModel) {
            }
        }
    }

    /**
     * Requests the user's dress data, delivered through bindMyDressInfo.
     */
    void getMyDressInfo();

    void getPartyStoreInfo();
}
