/*
 * Hosts one fragment, named by the parcelable "goto_item" extra, and instantiates it with the
 * intent's extras as its arguments. It keeps weak references to every fragment that attaches and
 * routes activity results and back presses to the visible ones that extend BaseFragment.
 */
package chat.meme.infrastructure.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BaseFragmentWrapperActivity extends BaseActivity {

	/**
	 * Weak references let detached fragments be collected; entries are never removed, and cleared
	 * ones are skipped when the list is read.
	 */
	private List<WeakReference<Fragment>> fragments = new ArrayList<>();

	public List<Fragment> getVisibleFragments() {
		List<Fragment> visibleFragments = new ArrayList<>();
		for (WeakReference<Fragment> fragment : fragments) {
			Fragment mFragment = fragment.get();
			if (mFragment != null && mFragment.isVisible()) {
				visibleFragments.add(mFragment);
			}
		}
		return visibleFragments;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> visibleFragments = getVisibleFragments();
		for (Fragment f : visibleFragments) {
			if (f instanceof BaseFragment)
				f.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		fragments.add(new WeakReference<>(fragment));
	}

	@Override
	public void onBackPressed() {
		boolean back = false;
		List<Fragment> visibleFragments = getVisibleFragments();
		if (visibleFragments != null) {
			for (Fragment f : visibleFragments) {
				if (f instanceof BaseFragment) {
					// Short-circuits: once one fragment returns true, the rest are not asked, and
					// the activity's own back action runs only if none handled it.
					back = back || ((BaseFragment) f).onBackPressed();
				}
			}
		}
		if (!back) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_fragment_wrapper);
		MeMeGoTo.GotoTarget target = getIntent().getParcelableExtra("goto_item");
		// Without a target the activity finishes at once and adds no fragment.
		if (target == null) {
			finish();
			return;
		}
		Fragment fragment = Fragment.instantiate(this, target.target,
				getIntent().getExtras()
		);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fragment_container, fragment);
		ft.commit();
	}
}
