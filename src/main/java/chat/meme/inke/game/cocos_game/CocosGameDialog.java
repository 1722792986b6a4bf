/*
 * Full-screen bottom sheet that hosts a web game fragment in a child container and relays its
 * events to an OnCocosGameListener. As in the activity, it either prepares resources for a game
 * code through GameResMiddleman, showing the preparing fragment first, or instantiates the
 * fragment class given in its arguments. The sheet cannot be cancelled, dragged hidden or closed
 * by an outside touch. A back key or a tap beside the sheet only calls outSideClick, leaving the
 * close decision to the listener. Open and close events reach the listener from onShow, onCancel
 * and onDismiss.
 */
package chat.meme.inke.game.cocos_game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

public class CocosGameDialog extends BaseBottomSheet implements DialogInterface.OnShowListener, CocosGameCommunication {

    private String fragmentClassName;
    private Bundle fragmentData;
    private BaseCocosGameWeb webFragment;
    private OnCocosGameListener gameListener;
    private GameResMiddleman resMiddleman;
    private int gameCode;

    /**
     * Only the game code is stored, so a dialog built here takes the resource-preparing path
     * unless the code is -1; the class-name keys read in onCreate are not set here.
     */
    public static CocosGameDialog newInstance(int gameCode) {
        Bundle args = new Bundle();
        args.putInt("game_code", gameCode);
        CocosGameDialog ckBottomSheetFragment = new CocosGameDialog();
        ckBottomSheetFragment.setArguments(args);
        return ckBottomSheetFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cocos_game_dialog, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.fragmentClassName = args.getString("impl_fragment_clazz_name");
            this.fragmentData = args.getBundle("impl_fragment_data");
            // -1 when absent, which makes onViewCreated show the fragment named in the arguments.
            this.gameCode = args.getInt("game_code", -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (gameCode != -1) {
            loadGameResources();
        } else {
            showWebFragment();
        }
    }

    private void showWebFragment() {
        // The web fragment is created once and cached, so later calls re-add the same instance.
        // The named class must extend BaseCocosGameWeb or the cast throws ClassCastException.
        if (webFragment == null && fragmentClassName != null) {
            webFragment = (BaseCocosGameWeb) Fragment.instantiate(getContext(), fragmentClassName, fragmentData);
        }
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.replace(R.id.h5_game_root, webFragment);
        fm.commitAllowingStateLoss();
    }

    private void loadGameResources() {
        resMiddleman = new GameResMiddleman(gameCode, getContext());
        resMiddleman.setPrepareListener(new GameResMiddleman.OnPrepareListener() {
            @Override
            public void onPrepareStart(Fragment prepareFragment) {
                // The callback can arrive after the view is destroyed; a child transaction then
                // has no container to fill.
                if (isDetached() || getView() == null) {
                    return;
                }
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.h5_game_root, prepareFragment);
                ft.commitAllowingStateLoss();
            }

            @Override
            public void onPrepareSuccess(String fragmentClzName, Bundle data) {
                // An empty class name is ignored, leaving the preparing fragment shown.
                if (TextUtils.isEmpty(fragmentClzName)) {
                    return;
                }
                fragmentData = data;
                fragmentClassName = fragmentClzName;
                showWebFragment();
            }
        });
        resMiddleman.startPrepare();
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        super.onBehaviorReady(behavior);
        try {
            // Turning hiding off keeps a swipe down from dismissing the sheet.
            behavior.setHideable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling also leads to onDismiss, which calls onGameClose again, so the listener's
        // onGameClose should tolerate being called twice.
        dismissAllowingStateLoss();
        if (gameListener != null) {
            gameListener.onGameClose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (resMiddleman != null) {
            // The middleman is created only when a game code was given, hence the null check.
            resMiddleman.release();
        }
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (gameListener != null) {
            gameListener.onGameClose();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme()) {
            @Override protected void onStart() {
                super.onStart();
                applyWindowFlags(getWindow());
                // Walks up from the fragment's view to the sheet's grandparent and takes its first
                // child. Giving that view a click listener sends taps beside the sheet to
                // outSideClick, so this relies on the nesting of the library's sheet layout.
                ViewGroup parent = (ViewGroup) getView().getParent();
                ViewGroup grandParent = (ViewGroup) parent.getParent();
                // 第一个子 View 的点击转给外部点击回调
                View view = grandParent.getChildAt(0);
                view.setOnClickListener(v -> {
                    if (gameListener != null) {
                        gameListener.outSideClick();
                    }
                });
            }

        };
        // Back is consumed on ACTION_DOWN and always returns true, so the dialog never closes
        // itself on back. Other keys and the ACTION_UP event return false and take the default
        // handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (gameListener != null) {
                        gameListener.outSideClick();
                    }
                    return true;
                }
            }
            return false;
        });
        // Together with the key listener and setHideable(false), this leaves closing entirely to
        // code that calls dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override public void onShow(DialogInterface dialog) {
        if (gameListener != null) {
            gameListener.onGameOpen();
        }
    }

    @Override protected boolean isFullScreen() {
        return true;
    }

    @Override protected boolean shouldRemoveImmediately() {
        return true;
    }

    @Override public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    public void setGameListener(OnCocosGameListener gameListener) {
        this.gameListener = gameListener;
    }

    /**
     * Game-side callbacks from CocosGameCommunication are passed on to the listener unchanged.
     */
    @Override
    public void onClickOpenGift() {
        if (gameListener != null) {
            gameListener.onOpenGift();
        }
    }

    @Override
    public void onWebHeightChanged(int marqueeHeight, int[] rtmList) {
        if (gameListener != null) {
            gameListener.onHeightChanged(marqueeHeight, rtmList);
        }
    }



    /**
     * Every method defaults to doing nothing, so a host overrides only the events it needs.
     */
    public interface OnCocosGameListener {
        default void onGameOpen() {

        }

        default void onGameClose() {

        }

        default void onOpenGift() {

        }

        default void onHeightChanged(int marqueeHeight, int[] rtmList) {
        }

        default void outSideClick() {
        }

    }

}
