/*
 * Base for fragments hosted in a shared shell layout: onCreateView inflates the shell, adds the
 * subclass layout into its content container and binds the shell's views. The toolbar and the
 * empty-state views sit in view stubs and are inflated lazily, on first access, by
 * getAppBarLayout, getEmptyRootView or getEmptyTipsLayout; onDestroyView clears those cached views
 * so a recreated view inflates fresh ones. onCreate builds the subscription delegate, calls
 * initData with a new FragmentState and registers with the default EventBus, which onDestroy
 * undoes. Pause, stop and destroy forward the event codes 0, 1 and 2 to the delegate.
 */
package chat.meme.infrastructure.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.fragment.MeMeBaseFragment;
import chat.meme.inke.network.ComponentLifeCycle;
import chat.meme.inke.network.ComponentLifeCycleDelegate;

import timber.log.Timber;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public abstract class BaseFragment extends MeMeBaseFragment implements ComponentLifeCycle,
		Toolbar.OnMenuItemClickListener {

	@BindView(R.id.toolbar_viewstub)
	public ViewStub toolbarViewStub;
	@BindView(R.id.empty_layout_viewstub)
	ViewStub emptyLayoutViewStub;
	@BindView(R.id.container_layout)
	BaseContainerLayout containerLayout;
	@BindView(R.id.content_container)
	View contentContainerLayout;
	/**
	 * Null until getAppBarLayout inflates the toolbar stub, and null again after onDestroyView.
	 */
	protected MeMeAppBarLayout appBarLayout;
	EmptyTipsLayout emptyTipsLayout;
	View      emptyRootPanel;
	private Unbinder           unbinder;
	/**
	 * Created in onCreate just before initData receives it.
	 */
	private FragmentState      holder;
	private ComponentLifeCycleDelegate lifeCycleDelegate;

	protected abstract void onViewReady();

	/**
	 * Each of these toolbar setters goes through getAppBarLayout, so the first call inflates the
	 * toolbar; they need an AppCompatActivity host, because otherwise no bar is created and the
	 * call dereferences null.
	 */
	public void setRightTextClickListener2(View.OnClickListener rightTextClickListener) {
		getAppBarLayout().setRightTextClickListener(rightTextClickListener);
	}

	public void setRightTextColor2(int color) {
		getAppBarLayout().setRightTextColor(color);
	}

	public void setRightTextEnable2(boolean enable) {
		getAppBarLayout().setRightTextEnable(enable);
	}

	public void setRightTextVisibility2(int visibility) {
		getAppBarLayout().setRightTextVisibility(visibility);
	}

	public void setTitle2(String title) {
		// Replaces the whole arguments bundle with one holding only the title, which getTitle
		// reads back; the visible toolbar is not changed.
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		setArguments(bundle);
	}

	public void setTitleRes(int stringResourceId) {
		getAppBarLayout().setTitleText(getContext().getText(stringResourceId));
	}

	public void setTitleText2(CharSequence text) {
		getAppBarLayout().setTitleText(text);
	}

	public void setTitleTextColor2(int color) {
		getAppBarLayout().setTitleTextColor(color);
	}

	public void showBackNavigation() {
		// Hides the navigation text and shows the back icon instead; every navigation click path
		// here ends in onBackClicked, which finishes the activity unless a subclass overrides it.
		getAppBarLayout().getNavigationTextView().setVisibility(View.GONE);
		getToolbar().setNavigationIcon(R.drawable.nav_icon_back);
		getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClicked();
			}
		});
	}

	public void setBackIcon(int resId) {
		getToolbar().setNavigationIcon(resId);
		getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClicked();
			}
		});
	}

	public void showNavigationText() {
		getAppBarLayout().getNavigationTextView().setVisibility(View.VISIBLE);
		// The reverse of showBackNavigation: clears the toolbar icon and its listener and moves
		// the back action onto the navigation text.
		getToolbar().setNavigationIcon(null);
		getToolbar().setNavigationOnClickListener(null);
		getAppBarLayout().getNavigationTextView().setOnClickListener
				(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackClicked();
					}
				});
	}

	@Override
	public void bindingEvent(Subscription subscription, int event) {
		if (lifeCycleDelegate != null) {
			lifeCycleDelegate.bindingEvent(subscription, event);
		}
	}

	public void finishActivity() {
		getActivity().finish();
	}

	public MeMeAppBarLayout getAppBarLayout() {
		// Inflates the toolbar stub at most once per view, and only when the host is an
		// AppCompatActivity; otherwise it returns the cached bar or null. onToolbarCreated runs
		// before the toolbar is installed as the support action bar, and toolbar item clicks are
		// then routed to onMenuItemClick.
		if (appBarLayout == null && getActivity() instanceof AppCompatActivity) {
			AppCompatActivity activity = (AppCompatActivity) getActivity();
			appBarLayout = (MeMeAppBarLayout) toolbarViewStub.inflate();
			onToolbarCreated(appBarLayout.getToolBar());

			activity.setSupportActionBar(appBarLayout.getToolBar());
			activity.getSupportActionBar().show();
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
			setHasOptionsMenu(true);
			appBarLayout.getToolBar().setOnMenuItemClickListener(this);
		}
		return appBarLayout;
	}

	public BaseContainerLayout getContainerLayout() {
		return containerLayout;
	}

	public View getContentContainer() {
		return contentContainerLayout;
	}

	// Inflates the empty layout stub on first access.
	public View getEmptyRootView() {
		if (emptyRootPanel == null && emptyLayoutViewStub != null) {
			// Fills both fields from a single inflation, so whichever of the two getters runs
			// first also serves the other; a ViewStub can be inflated only once.
			View     emptyContainer = emptyLayoutViewStub.inflate();
			emptyTipsLayout = (EmptyTipsLayout) emptyContainer.findViewById(R.id.emptyTipsLayout);
			emptyRootPanel = emptyContainer.findViewById(R.id.empty_root_panel);
		}
		return emptyRootPanel;
	}

	public EmptyTipsLayout getEmptyTipsLayout() {
		if (emptyTipsLayout == null && emptyLayoutViewStub != null) {
			View     emptyContainer = emptyLayoutViewStub.inflate();
			emptyTipsLayout = (EmptyTipsLayout) emptyContainer.findViewById(R.id.emptyTipsLayout);
			emptyRootPanel = emptyContainer.findViewById(R.id.empty_root_panel);
		}
		return emptyTipsLayout;
	}

	public CharSequence getTitle() {
		Bundle arguments = getArguments();
		// Yields an empty string when there are no arguments or no stored title.
		return arguments == null ? "" : arguments.getString("title", "");
	}

	public Toolbar getToolbar() {
		return getAppBarLayout().getToolBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifeCycleDelegate = new ComponentLifeCycleDelegate();
		initData(holder = FragmentState.create(), savedInstanceState);
		try {
			// Registration errors are printed and ignored; EventBus throws when the class has no
			// @Subscribe methods, so subclasses without handlers still start normally.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// A menu id of -1 means no menu; subclasses override getMenuId to supply a menu resource,
		// and onCreateMenuItems then receives the inflated menu.
		if (getMenuId() != -1) {
			inflater.inflate(getMenuId(), menu);
			onCreateMenuItems(menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base, container,
				false
		);
		FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
		// The subclass layout is added before binding, so ButterKnife finds the subclass's own
		// views from the same root as the shell views.
		contentContainer.addView(LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainer, false));
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSubscriptions(2);
		try {
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		} catch (Exception e) {
			Timber.e(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
		// Clearing the cached views makes the next view creation inflate from the newly bound
		// stubs instead of keeping views from the destroyed hierarchy.
		appBarLayout = null;
		emptyTipsLayout = null;
		emptyRootPanel = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		stopSubscriptions(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onVisible runs on every resume, not only the first one.
		onVisible();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopSubscriptions(1);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewReady();
	}

	protected abstract void initData(FragmentState holder, Bundle savedInstanceState);

	protected abstract void onVisible();

	public void onBackClicked() {
		finishActivity();
	}

	@Override
	public void stopSubscriptions(int event) {
		if (lifeCycleDelegate != null) {
			lifeCycleDelegate.stopSubscriptions(event);
		}
	}

	public void setContainerBackgroundColor(int color) {
		// Needs a bound view: containerLayout is null before onCreateView and after onDestroyView.
		containerLayout.setBackgroundColor(color);
	}

	public void setRightImage2(int drawableId) {
		getAppBarLayout().setRightImage(drawableId);
	}

	public void setRightImageClickListener2(View.OnClickListener rightImageClickListener) {
		getAppBarLayout().setRightImageClickListener(rightImageClickListener);
	}

	public void setRightTextRes(int textId) {
		getAppBarLayout().setRightText(textId);
	}

	public void setRightText2(CharSequence text) {
		getAppBarLayout().setRightText(text);
	}

	public void setRightTextBackground2(int backgroundRes) {
		getAppBarLayout().setRightTextBackground(backgroundRes);
	}

	protected void onToolbarCreated(Toolbar mToolbar) {
	}

	protected abstract int getLayoutId();

	public int getMenuId() {
		return -1;
	}

	/**
	 * The wrapper activity asks this on the back key; returning true means the fragment handled it
	 * and the activity's default back action is skipped.
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}

	public void onCreateMenuItems(Menu menu) {
	}

	/**
	 * Empty holder passed to initData; it has no fields of its own.
	 */
	public static class FragmentState {
		public static FragmentState create() {
			return new FragmentState();
		}
	}
}
