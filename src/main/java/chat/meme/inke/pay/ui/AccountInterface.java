package chat.meme.inke.pay.ui;

/**
 * Host of the wallet pages: a page asks it to reload the visible page or to switch tabs.
 */
public interface AccountInterface {

    void onReloadOther();

    void onTabChanged(int tabId);
}
