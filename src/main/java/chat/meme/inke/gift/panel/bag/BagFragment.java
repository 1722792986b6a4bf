/*
 * Shows the bag tab of the gift panel using a BagPresenter created once its view exists, and
 * forwards red-point changes to its parent fragment. Unlike the default, it reports itself as a
 * bag view.
 */
package chat.meme.inke.gift.panel.bag;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.panel.BaseContainerFragment;

/**
 * 背包Fragment
 */
public class BagFragment extends BaseContainerFragment implements BagContract.IBagView {
    private BagContract.IBagPresenter bagPresenter;

    @Override
    public int findPageIndex(long giftId) {
        return 0;
    }

    @Override
    public boolean isBagGift() {
        return true;
    }

    /**
     * Always passes true to getBagGifts, whatever isResume is.
     */
    @Override
    public void loadGifts(boolean isResume) {
        if (presenter instanceof BagPresenter) {
            setLoadingVisible(true);
            ((BagPresenter) presenter).getBagGifts(true);
        }
    }

    /**
     * Resets through the presenter when one exists, then hides the red point in either case.
     */
    public void resetBag() {
        if (bagPresenter != null) {
            bagPresenter.resetProp();
            bagPresenter.resetGiftBag();
        }
        onShowRedPoint(false);
    }

    @Override
    public void onShowRedPoint(boolean show) {
        // The flag is dropped when the parent does not implement BagCommunication.
        Fragment fragment = getParentFragment();
        if (fragment instanceof BagContract.BagCommunication) {
            ((BagContract.BagCommunication) fragment).onShowRedPoint(show);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = bagPresenter = new BagPresenter(this);
        setLoadingVisible(true);
        ((BagPresenter) presenter).getBagGifts(GiftDownloadGate.getInstance().isDownloadEnabled());
    }
}
