/*
 * Empty static versions of optional IPartyPresenter requests: each takes the presenter as $this
 * and a callback but never invokes that callback, so a view waiting on a reply gets none.
 */
package chat.meme.inke.party.cast;

public final class PartyPresenterDefaults {
    public static void doGetChatRoomInfo(IPartyPresenter $this, boolean isFromSR, IPartyPresenter.OnViewCallBack callBack) {
    }

    public static void doChangeLiveRoomBg(IPartyPresenter $this, String imgUrl, boolean b, long liveId, IPartyPresenter.OnViewCallBack callBack) {
    }

    public static void mute(IPartyPresenter $this, int position, int what, IPartyPresenter.OnViewCallBack callBack) {

    }

    public static void doRequestIsCanMutiChat(IPartyPresenter $this, IPartyPresenter.OnViewCallBack callBack) {
    }
}
