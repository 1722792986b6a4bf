/*
 * Carries a fragment, its tag and whether a back button should show, built as one value by create;
 * unlike showSubFragment, it has no FAQ flag.
 */
package chat.meme.inke.operate_activity.bingo.common;

import androidx.fragment.app.Fragment;

public class BingoSubFragmentRequest {

    public Fragment fragment;
    public String tag;
    public boolean showBackButton;

    public static BingoSubFragmentRequest create(Fragment fragment, String tag, boolean showBackButton) {
        BingoSubFragmentRequest request = new BingoSubFragmentRequest();
        request.fragment = fragment;
        request.tag = tag;
        request.showBackButton = showBackButton;
        return request;
    }
}
