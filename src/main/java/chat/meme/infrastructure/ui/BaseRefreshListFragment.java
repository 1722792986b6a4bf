/*
 * A usable list fragment that adds a SmartRefreshLayout around the list, with empty lifecycle
 * hooks so it can be shown directly or subclassed.
 */
package chat.meme.infrastructure.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import ludoking.chat.R;

public class BaseRefreshListFragment extends BaseListFragment {

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	@BindView(R.id.refresh_root_layout)
	LinearLayout refreshRootLayout;

	public SmartRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	public LinearLayout getRefreshRootLayout() {
		return refreshRootLayout;
	}

	public void setLoadMoreListener(OnLoadMoreListener listener) {
		// Before the view is bound, or after it is unbound, the listener is silently not set.
		if (refreshLayout != null) {
			refreshLayout.setOnLoadMoreListener(listener);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_base_refresh_list;
	}

	@Override
	protected void initData(FragmentState holder, Bundle savedInstanceState) {
	}

	@Override
	protected void onViewReady() {
	}

	@Override
	protected void onVisible() {
	}
}
