/*
 * Base for full-screen dialog fragments that place a subclass layout inside a shared container
 * with a colored mask. onCreate sets the style, creates the subscription delegate and calls
 * initData. onCreateDialog builds a dialog with a transparent window whose back press can be
 * vetoed. onCreateView inflates the container, adds the content, binds views, wires dismissal on
 * outside touch, calls initViews and reports the content size once after layout. showDialog and
 * tryShow show the dialog under the class's simple name, replacing any fragment already under that
 * tag.
 */
package chat.meme.infrastructure.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.grab_popular.OnDialogFragmentDismissListener;
import chat.meme.inke.network.ComponentLifeCycle;
import chat.meme.inke.network.ComponentLifeCycleDelegate;

import ludoking.chat.R;

import rx.Subscription;

public abstract class BaseDialogFragment extends AppCompatDialogFragment implements ComponentLifeCycle {

    protected View contentView;
    protected View rootView;
    protected OnDialogFragmentDismissListener dismissListener;
    /**
     * Kept so that setCanceledOnTouchOutside can update the live dialog once it exists.
     */
    private Dialog dialog;
    private Unbinder unbinder;
    private ComponentLifeCycleDelegate lifeCycleDelegate;
    /**
     * Read only in onCreateView to decide whether the outside-touch listener is attached; a later
     * change reaches only the Dialog's own setting.
     */
    private boolean canceledOnTouchOutside = true;

    @Override
    public void bindingEvent(Subscription subscription, int event) {
        // The delegate is created in onCreate, so a subscription bound before then is not passed
        // on.
        if (lifeCycleDelegate != null) {
            lifeCycleDelegate.bindingEvent(subscription, event);
        }
    }

    @Override
    public void stopSubscriptions(int event) {
        if (lifeCycleDelegate != null) {
            lifeCycleDelegate.stopSubscriptions(event);
        }
    }

    protected <V extends View> V findView(int viewId) {
        // Returns null until onCreateView has inflated the content.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(viewId);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void onContentAdded();

    /**
     * Called once, after the first global layout pass of the content, with its measured width and
     * height in pixels.
     */
    protected void onContentMeasured(int width, int height) {
    }

    /**
     * Returning false keeps the view bindings in place when the view is destroyed.
     */
    protected boolean shouldUnbind() {
        return true;
    }

    protected int getMaskColor() {
        return Color.parseColor("#CC000000");
    }

    protected boolean interceptBackPress() {
        return false;
    }

    protected View getTouchView() {
        return null;
    }

    /**
     * Any exception from dismiss is printed and swallowed, so callers never see it.
     */
    protected void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked on each ACTION_DOWN by the outside-touch listener, so an override can switch touch
     * dismissal on or off while the dialog is showing.
     */
    public boolean isTouchDismissEnabled() {
        return true;
    }

    /**
     * 设置当前dialog ，点击空白处，是否消失
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        // Before onCreateDialog has run, the value is only stored here and applied later through
        // the field.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置dialog隐藏的监听器
     */
    public void setDismissListener(OnDialogFragmentDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, because onCreateDialog passes getTheme() to the
        // Dialog.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        lifeCycleDelegate = new ComponentLifeCycleDelegate();
        initData(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous Dialog lets interceptBackPress veto the back key; when it is not vetoed,
        // super handles the back press and onDismissed runs afterwards.
        dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (interceptBackPress()) {
                    return;
                }
                super.onBackPressed();
                onDismissed();
            }
        };
        if (dialog.getWindow() != null) {
            // The transparent window background lets the mask color set on the container show
            // through instead.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.BaseDialogAnimation);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The local rootView is the inflated container, while the field of the same name holds its
        // inner child with id rootView; the two are different views.
        View rootView = inflater.inflate(R.layout.dialog_container_layout, container, false);
        rootView.setBackgroundColor(getMaskColor());
        this.rootView = rootView.findViewById(R.id.rootView);
        LayoutInflater contentInflater = LayoutInflater.from(getActivity());
        // The content is inflated with the container as parent for its layout params, then added
        // by hand; onContentAdded runs before ButterKnife binding, so bound fields are still unset
        // inside it.
        contentView = contentInflater.inflate(getLayoutId(), (ViewGroup) rootView, false);
        ((ViewGroup) rootView).addView(contentView);
        onContentAdded();
        unbinder = ButterKnife.bind(this, rootView);
        if (canceledOnTouchOutside) {
            (getTouchView() == null ? this.rootView : getTouchView()).setOnTouchListener(new OutsideTouchListener());
        }
        initViews();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so onContentMeasured runs for the first
                // layout pass only.
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                onContentMeasured(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            }
        });
        return rootView;
    }

    /**
     * 生命周期onDestroy之后调用，在{@link #initViews()})绑定观察者的对象，最好在此取消
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pause passes 0, stop passes 1 and destroy passes 2 to the delegate, matching the codes
        // subscriptions were bound with through bindingEvent.
        stopSubscriptions(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null && shouldUnbind()) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSubscriptions(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopSubscriptions(1);
    }

    /**
     * Only the back-press path in onCreateDialog calls this; a plain dismiss() does not reach it.
     */
    public void onDismissed() {
        //用于子类添加隐藏自己的额外操作，直接继承调用super.dimiss 是不会调用到的。
    }

    public void showDialog(FragmentActivity context) {
        if (context == null) {
            return;
        }
        FragmentManager fm = context.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        String tag = this.getClass().getSimpleName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment exist = fm.findFragmentByTag(tag);
        // Any fragment already under this tag is removed synchronously before showing, so the new
        // instance replaces it rather than stacking on top.
        if (exist != null) {
            ft.remove(exist);
            ft.detach(exist);
            ft.commitNowAllowingStateLoss();
        }
        try {
            show(fm, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }


    /**
     * Same steps as showDialog but reports the outcome: true once show returns, false for a null
     * activity or manager or when show throws IllegalStateException.
     */
    public boolean tryShow(FragmentActivity context) {
        if (context == null) {
            return false;
        }
        FragmentManager fm = context.getSupportFragmentManager();
        if (fm == null) {
            return false;
        }
        String tag = this.getClass().getSimpleName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment exist = fm.findFragmentByTag(tag);
        if (exist != null) {
            ft.remove(exist);
            ft.detach(exist);
            ft.commitNowAllowingStateLoss();
        }
        try {
            show(fm, tag);
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            return false;
        }
    }

    private class OutsideTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dismisses on the first finger down only; returning false leaves the event
            // unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchDismissEnabled()) {
                dismissSafely();
            }
            return false;
        }
    }
}
