/*
 * Base fragment that wraps a subclass layout inside the shared answer frame and ties Rx
 * subscriptions to the fragment lifecycle. onCreate builds the lifecycle delegate, then calls
 * initArguments and initData before any view exists. onCreateView inflates the frame, inserts the
 * layout from getLayoutId into its content container and binds views, after which onViewCreated
 * calls initViews. Pause, stop and destroy each pass their own code to stopSubscriptions, and
 * destroy also calls releaseResources.
 */
package chat.meme.inke.answer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.infrastructure.ui.BaseContainerLayout;
import chat.meme.inke.fragment.MeMeBaseFragment;
import chat.meme.inke.network.ComponentLifeCycle;
import chat.meme.inke.network.ComponentLifeCycleDelegate;

import ludoking.chat.R;

import rx.Subscription;

abstract public class BaseOffFragment extends MeMeBaseFragment implements ComponentLifeCycle {
    @BindView(R.id.empty_layout_viewstub)
    ViewStub emptyLayoutViewStub;
    @BindView(R.id.container_layout)
    BaseContainerLayout containerLayout;
    @BindView(R.id.content_container)
    FrameLayout contentContainerLayout;
    private Unbinder unbinder;
    private ComponentLifeCycleDelegate lifeCycleDelegate;

    /**
     * Subscriptions passed in before onCreate are dropped, because the delegate is still null
     * then.
     */
    @Override
    public void bindingEvent(Subscription subscription, int nameRes) {
        if (lifeCycleDelegate != null) {
            lifeCycleDelegate.bindingEvent(subscription, nameRes);
        }
    }

    @Override
    public void stopSubscriptions(int processType) {
        if (lifeCycleDelegate != null) {
            lifeCycleDelegate.stopSubscriptions(processType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeCycleDelegate = new ComponentLifeCycleDelegate();
        initArguments();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_answer, container, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.content_container);
        // Inflated with attachToRoot false so it gets the frame's layout params, then added
        // exactly once by addView.
        View contentLayout = LayoutInflater.from(getActivity()).inflate(getLayoutId(), frameLayout, false);
        frameLayout.addView(contentLayout);
        // Binding runs after the content layout is inserted, so views from the subclass layout are
        // present when the bindings are resolved.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder clears the bound view fields, so they are null between onDestroyView and the
        // next onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy passes code 2, pause passes 0 and stop passes 1; the delegate receives the code
        // and decides which subscriptions it ends.
        stopSubscriptions(2);
        releaseResources();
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
     * Resource id of the subclass layout, which onCreateView inflates into the content container.
     */
    protected abstract int getLayoutId();

    abstract protected void initArguments();

    abstract protected void initViews();

    abstract protected void initData();

    abstract protected void releaseResources();
}
