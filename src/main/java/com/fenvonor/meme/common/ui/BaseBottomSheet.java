/*
 * Bottom-sheet dialog fragment whose single instance can be shown again: a normal dismiss hides
 * the fragment instead of removing it, and show either re-shows the existing instance or adds it.
 * The dismissing and shown flags make dismissal run once per showing, and removedFromManager stops
 * onDismiss from re-entering after a real removal. After the activity is created, the sheet's
 * container gets a replacement behavior when it sits in a CoordinatorLayout, and that behavior
 * dismisses the sheet when it is swiped hidden. Subclasses supply content through
 * getContentFragment and tune fullscreen, dim and removal through the protected hooks.
 */
package com.fenvonor.meme.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvonor.meme.common.ResourceIds;
import com.fenvonor.meme.common.ResourceLayouts;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {
    private BottomSheetBehavior<View> behavior;
    private boolean removedFromManager;
    /**
     * A swipe to hidden goes through dismiss(), so it follows the same hide-or-remove path as a
     * dismiss called from code.
     */
    private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                BaseBottomSheet.this.dismiss();
            }

        }
    };
    /**
     * Set by the first dismissInternal call, so later calls, including the one from onDismiss, do
     * nothing until show or onAttach clears it.
     */
    private boolean dismissing;
    /**
     * True from show until dismissal; onAttach and onDetach change dismissing only while this is
     * false.
     */
    private boolean shown;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return -1;
    }

    /**
     * Hides rather than removes, so the fragment stays added and a later show can reuse it through
     * transaction.show. Returns early when there is no context and falls back to the child
     * manager; any failure is only printed.
     */
    private void removeFragment(boolean stateLoss) {
        try {
            if (this.getContext() == null) {
                return;
            }

            FragmentManager fragmentManager = this.getFragmentManager();
            if (fragmentManager == null) {
                fragmentManager = this.getChildFragmentManager();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(this);
            if (stateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from both the dialog's onStart and the fragment's onStart. It also changes the host
     * activity's window: translucent navigation is cleared and, on API 21 and up, the navigation
     * bar is painted white.
     */
    protected void applyWindowFlags(Window window) {
        if (window != null) {
            if (this.isFullScreen()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            window.setDimAmount(this.getDimAmount());
            if (this.getActivity() != null) {
                this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getActivity().getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                }
            }

        }
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * The flags are set first, so the onDismiss triggered by dialog.dismiss() finds dismissing
     * already true and returns. Then the fragment is hidden or removed with the caller's
     * state-loss choice.
     */
    void dismissInternal(boolean allowStateLoss) {
        if (!this.dismissing) {
            this.dismissing = true;
            this.shown = false;
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }

            if (this.shouldRemoveImmediately()) {
                this.removeFromManager(allowStateLoss);
            } else {
                this.removeFragment(allowStateLoss);
            }

        }
    }

    /**
     * The default of 0 leaves the area behind the sheet undimmed.
     */
    protected float getDimAmount() {
        return 0.0F;
    }

    /**
     * Returning true makes dismissal remove the fragment from its manager instead of hiding it.
     */
    protected boolean shouldRemoveImmediately() {
        return false;
    }

    protected BottomSheetBehavior<View> getBehavior() {
        return this.behavior;
    }

    @Override
    public void dismiss() {
        this.dismissInternal(false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        this.dismissInternal(true);
    }

    /**
     * A null result leaves the container's existing behavior in place; see onActivityCreated.
     */
    protected BottomSheetBehavior<View> createBehavior() {
        try {
            return new ViewPagerBottomSheetBehavior<>(this.getContext(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * removedFromManager is set before committing, so the onDismiss that follows skips
     * dismissInternal.
     */
    protected void removeFromManager(boolean stateLoss) {
        try {
            this.removedFromManager = true;
            FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
            transaction.remove(this);
            if (stateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = this.getView();
        if (view != null) {
            View parent = (View) view.getParent();

            try {
                parent.setBackgroundColor(Color.TRANSPARENT);
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                // This return leaves the whole method, so a parent outside a CoordinatorLayout
                // gets no behavior, callback or onBehaviorReady call, and getBehavior stays null.
                if (!(params instanceof CoordinatorLayout.LayoutParams)) {
                    return;
                }

                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
                BottomSheetBehavior<View> b = this.createBehavior();
                if (b != null) {
                    layoutParams.setBehavior(b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // BottomSheetBehavior.from throws when the parent carries no such behavior. The
                // fallback instance is not attached to any view.
                this.behavior = BottomSheetBehavior.from(parent);
            } catch (Exception e) {
                e.printStackTrace();
                this.behavior = new BottomSheetBehavior<>(this.getContext(), null);
            }

            this.behavior.setBottomSheetCallback(this.behaviorCallback);
            // Only a cancelable sheet can be swiped hidden; setCancelable keeps this in step
            // later.
            this.behavior.setHideable(this.isCancelable());
            this.onBehaviorReady(this.behavior);
        }

    }

    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!this.shown) {
            this.dismissing = false;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(this.getContext(), this.getTheme()) {
            @Override
            protected void onStart() {
                super.onStart();
                BaseBottomSheet.this.applyWindowFlags(this.getWindow());
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceLayouts.base_bottom_sheet, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A sheet detached without being shown is marked dismissing, so a dismiss before the next
        // attach does nothing.
        if (!this.shown && !this.dismissing) {
            this.dismissing = true;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Skipped after removeFromManager. Otherwise a dialog closed by back press or an outside
        // touch also hides the fragment, allowing state loss.
        if (!this.removedFromManager) {
            this.dismissInternal(true);
        }

    }

    /**
     * Each start puts the behavior in STATE_COLLAPSED. A sheet that is added but hidden has its dialog
     * dismissed instead of styled.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.behavior != null) {
            this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // A hidden fragment still gets onStart when its host restarts, and DialogFragment
            // shows its dialog there, so the dialog is dismissed again to keep the hidden sheet
            // off screen.
            if (this.isAdded() && this.isHidden()) {
                dialog.dismiss();
            } else {
                dialog.setCanceledOnTouchOutside(true);
                this.applyWindowFlags(dialog.getWindow());
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The default null adds no child; the replace targets the placeholder inside
            // base_bottom_sheet.
            Fragment fragment = this.getContentFragment();
            if (fragment != null) {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                transaction.replace(ResourceIds.bottom_sheet_place_holder, fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (this.behavior != null) {
            this.behavior.setHideable(cancelable);
        }

    }

    /**
     * An instance that is already added is reused, and a sheet left in STATE_HIDDEN goes back to
     * STATE_COLLAPSED; otherwise it is added under the given tag. The transaction always ends with the same call
     * as the state-loss branch of removeFragment.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // A reused instance needs its dialog shown again, because dismissInternal dismissed the
        // dialog but kept the fragment.
        if (this.getDialog() != null && !this.getDialog().isShowing()) {
            this.getDialog().show();
        }

        this.dismissing = false;
        this.shown = true;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (this.isAdded()) {
            transaction.show(this);
            if (this.behavior != null && this.behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else {
            transaction.add(this, tag);
        }

        transaction.commitAllowingStateLoss();
    }
}
