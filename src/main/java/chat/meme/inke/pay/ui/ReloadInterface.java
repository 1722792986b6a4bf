package chat.meme.inke.pay.ui;

/**
 * A wallet page that can reload its data.
 */
public interface ReloadInterface {

    void onReload();
}
