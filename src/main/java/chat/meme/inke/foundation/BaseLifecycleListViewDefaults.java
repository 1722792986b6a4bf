/*
 * Returns 0 as the default item offset for any lifecycle list view and ignores the view.
 */
package chat.meme.inke.foundation;

public final class BaseLifecycleListViewDefaults {
    public static int getItemOffset(BaseContract.BaseLifecycleListView view) {
        return 0;
    }
}
