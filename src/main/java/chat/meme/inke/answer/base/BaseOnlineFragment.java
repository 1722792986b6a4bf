/*
 * Base fragment with a title bar and swappable content: the content container shows either the
 * subclass layout or a shared empty layout whose tips view calls onSetup when tapped. onCreate
 * sets up the lifecycle delegate and calls initArguments and initData. onCreateView inflates the
 * frame and shows the content layout, and onViewCreated wires the title bar before calling
 * initViews. Pause, stop and destroy stop subscriptions with codes 0, 1 and 2, and destroy also
 * calls releaseResources.
 */
package chat.meme.inke.answer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.infrastructure.ui.BaseContainerLayout;
import chat.meme.infrastructure.ui.EmptyTipsLayout;
import chat.meme.inke.fragment.MeMeBaseFragment;
import chat.meme.inke.network.ComponentLifeCycle;
import chat.meme.inke.network.ComponentLifeCycleDelegate;

import ludoking.chat.R;

import rx.Subscription;

abstract public class BaseOnlineFragment extends MeMeBaseFragment implements ComponentLifeCycle {
    @BindView(R.id.container_layout)
    BaseContainerLayout containerLayout;
    @BindView(R.id.content_container)
    FrameLayout contentContainerLayout;
    private TitleBar titleBar;
    private Unbinder unbinder;
    private ComponentLifeCycleDelegate lifeCycleDelegate;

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
        // Looked up by hand because showContentLayout needs the container before ButterKnife
        // binds; binding later assigns the same view from the same root.
        contentContainerLayout = rootView.findViewById(R.id.content_container);
        showContentLayout();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is set up before initViews, so subclasses can use getTitleBar there.
        setupTitleBar(view);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    protected abstract int getLayoutId();

    /**
     * Override to return false to hide the toolbar, which then uses GONE so it takes no space.
     */
    protected boolean isTitleBarVisible() {
        return true;
    }

    abstract protected void initArguments();

    abstract protected void initViews();

    abstract protected void initData();

    abstract protected void releaseResources();

    private void setupTitleBar(View view) {
        // A new TitleBar is built each time the view is created, and its fields are bound from
        // this root view.
        titleBar = new TitleBar();
        // By default back finishes the activity and the right icon does nothing; subclasses
        // override either handler.
        titleBar.setClickListeners(view, this::onBackClicked, this::onRightClicked);
        if (isTitleBarVisible()) {
            titleBar.getToolbar().setVisibility(View.VISIBLE);
        } else {
            titleBar.getToolbar().setVisibility(View.GONE);
        }
    }

    protected void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onRightClicked(View view) {
    }

    /**
     * Clears the container, then inflates getLayoutId again, so each call makes new views and
     * references to the old ones point to detached views.
     */
    public void showContentLayout() {
        if (contentContainerLayout != null) {
            contentContainerLayout.removeAllViews();
        }
        View contentLayout = LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainerLayout, false);
        contentContainerLayout.addView(contentLayout);
    }

    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * Replaces the content with the shared empty layout; tapping its tips view calls onSetup so a
     * subclass can retry.
     */
    public void showEmptyLayout() {
        if (contentContainerLayout != null) {
            contentContainerLayout.removeAllViews();
        }
        View emptyLayout = getLayoutInflater().inflate(R.layout.view_base_empty_layout, contentContainerLayout, false);
        contentContainerLayout.addView(emptyLayout);
        EmptyTipsLayout emptyTipsLayout = emptyLayout.findViewById(R.id.emptyTipsLayout);
        emptyTipsLayout.setOnClickListener(view -> onSetup());
    }

    /**
     * Returns null after onDestroyView, because unbind clears the field.
     */
    public BaseContainerLayout getContainerLayout() {
        return containerLayout;
    }

    /**
     * Returns null until onViewCreated has run setupTitleBar.
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }
}
