/*
 * Returns 0 as the default item offset of the deprecated list view contract and ignores the view.
 */
package chat.meme.inke.foundation;

public final class BaseListViewDefaults {
    public static int getItemOffset(BaseContract.BaseListView view) {
        return 0;
    }
}
