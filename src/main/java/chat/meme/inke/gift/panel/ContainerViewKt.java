/*
 * Static fallbacks for IContainerView callbacks: the Object overload casts its argument to a raw
 * List and passes it to the view's list callback, the List overload does nothing, and
 * defaultIsBagGift always answers false.
 */
package chat.meme.inke.gift.panel;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Static default bodies for IContainerView; containerView is the receiving view.
 */
public final class ContainerViewKt {

    @Deprecated
    public static void defaultOnBusinessSuccess(@NonNull ContainerContract.IContainerView containerView, @NonNull Object gifts) {
        containerView.onBusinessSuccess((List) gifts);
    }

    @Deprecated
    public static void defaultOnBusinessSuccess(@NonNull ContainerContract.IContainerView containerView, @NonNull List gifts) {
    }

    public static boolean defaultIsBagGift(@NonNull ContainerContract.IContainerView containerView) {
        return false;
    }


}
