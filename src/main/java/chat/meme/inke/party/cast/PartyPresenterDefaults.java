package chat.meme.inke.party.cast;

/**
 * Fallback bodies for IPartyPresenter methods. Each takes the presenter as $this, ignores every
 * argument and does nothing, so no callback is ever invoked.
 */
public final class PartyPresenterDefaults {
    public static void $default$doGetChatRoomInfo(IPartyPresenter $this, boolean isFromSR, IPartyPresenter.OnViewCallBack callBack) {
    }

    public static void $default$doChangeLiveRoomBg(IPartyPresenter $this, String imgUrl, boolean b, long liveId, IPartyPresenter.OnViewCallBack callBack) {
    }

    public static void $default$mute(IPartyPresenter $this, int position, int what, IPartyPresenter.OnViewCallBack callBack) {

    }

    public static void $default$doRequestIsCanMutiChat(IPartyPresenter $this, IPartyPresenter.OnViewCallBack callBack) {
    }
}
