/*
 * Bottom-sheet version of the H5 game host. It reads the URL and a cast flag from its arguments,
 * embeds an H5GameImpl as a child fragment, and uses a GameStartPresenter to send the exit
 * request. While casting, jumping out of the sheet is refused with a toast. The sheet cannot be
 * hidden by dragging; a cancel sends exit and dismisses at once, while onGameClose waits for the
 * exit result. The game area is sized from the screen's short side.
 */
package chat.meme.inke.game.h5_game;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

public class H5GameDialog extends BaseBottomSheet implements H5GameCommunication, GameBusinessContract.GameBusiness {

    /**
     * Packs the URL and cast flag into the arguments, where onCreate reads them again after
     * recreation.
     */
    public static H5GameDialog newInstance(String h5Url, boolean isCast) {
        Bundle bundle = new Bundle();
        bundle.putString("url", h5Url);
        bundle.putBoolean("is_cast", isCast);
        H5GameDialog dialog = new H5GameDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private String url;
    private H5GameImpl gameFragment;
    private GameStartPresenter gamePresenter;
    /**
     * True while casting; it blocks jumping out of the sheet.
     */
    private boolean isCast;

    /**
     * Returns false and shows the "can't leave live" toast when casting; otherwise returns true
     * without a toast.
     */
    @Override
    public boolean enableJumpOut() {
        if (isCast) {
            CustomToast.makeText(getContext(), getString(R.string.tip_cant_leave_live), Toast.LENGTH_SHORT).show();
        }
        return !isCast;
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        super.onBehaviorReady(behavior);
        try {
            // Stops the sheet from being swiped away, so leaving has to go through cancel or
            // onGameClose.
            behavior.setHideable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        // Unlike onGameClose, this dismisses right after sending exit without waiting for the
        // response.
        gamePresenter.exitGame();
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, url stays null and isCast stays false.
        if (null != bundle) {
            url = bundle.getString("url");
            isCast = bundle.getBoolean("is_cast");
        }
        gamePresenter = new GameStartPresenter(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_h5_game, container, false);
    }

    @Override
    public void onGameClose() {
        // The sheet closes once the exit request has answered, so dismissing cannot cancel it.
        gamePresenter.exitGame();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under its own key in the child fragment manager, so onViewCreated can restore the
        // same instance.
        getChildFragmentManager().putFragment(outState, "game_frag_dialog_impl", gameFragment);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            gameFragment = (H5GameImpl) getChildFragmentManager().getFragment(savedInstanceState, "game_frag_dialog_impl");
        }
        if (null == gameFragment) {
            gameFragment = H5GameImpl.newInstance(url);
        }
        // The top two corners get an 8 dp radius and the bottom corners stay square, matching a
        // sheet that rises from the bottom.
        final int dp8 = DisplayUtils.dpToPxDefault(8.0F);
        gameFragment.setCornerRadii(dp8, dp8, 0, 0);
        View root = view.findViewById(R.id.h5_game_root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Full short-side width, height scaled to the game's aspect ratio
        int screenShortSide = DisplayUtils.getScreenShortSide();
        int w = screenShortSide;
        // For example, a 1080 px short side gives a height of (int)(1080 × 0.81733334) = 882 px.
        int h = (int) (screenShortSide * .81733334f);
        params.width = w;
        params.height = h;
        root.setLayoutParams(params);
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.h5_game_root, gameFragment);
        // Uses an asynchronous commit that still runs if state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }

    @Override
    public void onBusinessSuccess(GameData data) {
    }

    @Override
    public void onBusinessFailed(String errorMessage) {
    }

    /**
     * The sheet is dismissed whether exit succeeds or fails.
     */
    @Override
    public void onExitGameFailed(String errorMessage) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onExitGameSuccess() {
        dismissAllowingStateLoss();
    }
}
