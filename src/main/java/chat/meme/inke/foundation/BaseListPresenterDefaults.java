/*
 * Returns null as the default base data for any list presenter and ignores the presenter.
 */
package chat.meme.inke.foundation;

import java.util.List;

public final class BaseListPresenterDefaults {
    public static List getBaseData(BaseContract.IBaseListPresenter presenter) {
        return null;
    }
}
