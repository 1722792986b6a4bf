/*
 * Screen that lists the account's sign-in bindings and lets the user bind or unbind each one.
 * initData gets the AccountBindManager, registers this fragment with it and asks for the current
 * states. onViewReady builds the list from BindDataFactory and installs the click handler. Results
 * come in through the public methods applyBindStates, onBindSuccess, onUnbindSuccess,
 * onBindConflict and onBindRejected, and a ContentEvent on the main thread records a newly bound
 * phone. Each update edits the BindInfo objects held by the adapter and then redraws the whole
 * list.
 */
package chat.meme.inke.bind;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.bind.bean.AccountBindStateResp;
import chat.meme.inke.bind.bean.BindInfo;
import chat.meme.inke.event.ContentEvent;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSecurityFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AccountAdapter adapter;
    private AccountBindManager presenter;

    public AccountSecurityFragment() {
    }

    /**
     * 获取
     */
    private List<BindInfo> loadBindItems() {
        // Alpha builds get the full list, which depends on installed apps; other builds get the
        // basic list.
        if (AppHelper.isAlphaBuild()) {
            return BindDataFactory.createBindItems();
        } else {
            return BindDataFactory.createBasicBindItems();
        }
    }

    /**
     * 创建分割线
     */
    private RecyclerView.ItemDecoration createDividerDecoration() {
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#ededed"));
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Reserves one pixel below every row; onDraw paints the divider into that gap.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                // Stops one short of the child count, so no line is drawn under the last visible
                // row. With 5 children, lines go under children 0 to 3.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The line sits at the child's bottom plus its bottom margin, which is the top
                    // of the reserved one-pixel gap.
                    int bottom = child.getBottom() + params.bottomMargin;
                    c.drawLine(left, bottom, right, bottom, mPaint);
                }
            }
        };
    }

    /**
     * 更新绑定状态
     *
     * @param bind     true为绑定状态，false为未绑定/解绑
     * @param bindType 绑定的标识
     */
    private void updateBindState(boolean bind, BindDataFactory.BindType bindType) {
        // Only the first entry of the given type changes. Its isPrimary flag is what the adapter
        // reads to pick the unbind label and the click route.
        if (null == adapter || null == bindType) {
            return;
        }
        List<BindInfo> items = adapter.getItems();
        for (BindInfo info : items) {
            if (info.bindType == bindType) {
                info.isPrimary = bind;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * click事件处理绑定
     *
     * @param info 绑定的标识
     */
    private void startBind(BindInfo info) {
        // A null entry, or a click before initData has set presenter, does nothing.
        if (null == info || null == presenter) {
            return;
        }
        switch (info.bindType) {
            case WEICHAT:
                presenter.requestWeChatAuth();
                break;
            case WEIBO:
                presenter.bindWeibo();
                break;
            case TWITTER:
                presenter.bindTwitter();
                break;
            case LINE:
                presenter.bindLine();
                break;
            case QQ:
                presenter.bindQq();
                break;
            case FACE_BOOK:
                presenter.bindFacebook();
                break;
            case PHONE:
                presenter.bindPhone();
                break;
        }
    }

    /**
     * 绑定item点击，主动解绑处理
     */
    private void unbindItem(BindInfo curInfo) {
        if (null == curInfo || null == presenter) {
            return;
        }
        // The phone entry is not unbound; it opens a rebind screen with the current number. Other
        // types go through the manager's unbind dialog.
        if (curInfo.bindType == BindDataFactory.BindType.PHONE) {
            PhoneRebindActivity.startPhoneRebind(getActivity(), curInfo.param);
        } else {
            presenter.showUnbindDialog(curInfo.bindType);
        }
    }

    /**
     * 状态 还原
     */
    public void applyBindStates(List<AccountBindStateResp.BindEntry> items) {
        // Null or empty server state leaves the default entries unchanged. Past this check,
        // adapter is read without a null test, so this must run after onViewReady.
        if (null == items || items.isEmpty()) {
            return;
        }
        for (AccountBindStateResp.BindEntry state : items) {
            for (BindInfo bindInfo : adapter.getItems()) {
                // Matches on the numeric code. Every matching entry gets isPrimary true, while
                // bound follows whether the server's isPrimary equals 1. For example, an entry
                // with type 2 and isPrimary 0 makes the Facebook row primary but not bound.
                if (state.type == bindInfo.bindType.value) {
                    bindInfo.bound = (state.isPrimary == 1);
                    bindInfo.isPrimary = true;
                    // Only phone entries take a param: the number that the row masks.
                    if (state.type == BindDataFactory.BindType.PHONE.value) {
                        bindInfo.param = state.param;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onBindConflict(long errCode, BindDataFactory.BindType bindType) {
        int msgId;
        // Code 1 maps to binding_other and any other code to binding_own. The cast keeps only the
        // low 32 bits, so 4294967297 also counts as 1.
        if ((int) errCode == 1) {
            msgId = R.string.binding_other;
        } else {
            msgId = R.string.binding_own;
        }
        CustomToast.makeText(getActivity(), msgId, Toast.LENGTH_SHORT).show();
    }

    public void onBindSuccess(BindDataFactory.BindType bindType) {
        updateBindState(true, bindType);
    }


    /**
     * 绑定失败 返回公平提示
     */
    public void onBindRejected(long errCode, BindDataFactory.BindType bindType) {
        // Every rejection shows the same message; errCode and bindType are not read.
        CustomToast.makeText(getActivity(), R.string.binding_fair, Toast.LENGTH_SHORT).show();
    }

    public void onUnbindSuccess(BindDataFactory.BindType bindType) {
        updateBindState(false, bindType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != presenter) {
            // Passes every request code on to the manager without filtering.
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Releases the manager obtained in initData once the fragment is destroyed.
            presenter.release();
        }
    }

    /**
     * Runs on the main thread, so the adapter can be touched here. The event's content becomes the
     * phone number and the phone row turns primary, so a later click opens the rebind screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindSuccess(ContentEvent event) {
        if (null == adapter) {
            return;
        }
        List<BindInfo> items = adapter.getItems();
        for (BindInfo info : items) {
            if (info.bindType == BindDataFactory.BindType.PHONE) {
                info.param = event.content;
                info.isPrimary = true;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewReady() {
        showBackNavigation();
        setTitleRes(R.string.account_binding_security);
        // Clears the padding and sets a 7dp top margin in code. FrameLayout.LayoutParams is used,
        // so the list's parent is expected to be a FrameLayout.
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundColor(Color.WHITE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dpToPxDefault(7.0F);
        recyclerView.setLayoutParams(params);

        adapter = new AccountAdapter(getContext(), loadBindItems());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(createDividerDecoration());
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AccountHolder.bind set this tag on both the row and its button.
                BindInfo curInfo = (BindInfo) view.getTag();
                if (null == curInfo) {
                    return;
                }
                // A non-phone entry in the bound state ignores clicks; the phone entry is exempt.
                if (curInfo.bound && curInfo.bindType != BindDataFactory.BindType.PHONE) {
                    // 绑定中状态，不作处理
                    return;
                }
                // A primary entry is already linked, so a click unbinds it; otherwise the click
                // starts binding.
                if (curInfo.isPrimary) {
                    unbindItem(curInfo);
                } else {
                    // 绑定
                    startBind(curInfo);
                }
            }
        });
    }

    @Override
    protected void initData(FragmentState fragmentState, Bundle bundle) {
        // Sets presenter, which the click handlers and onActivityResult check for null, then asks
        // for the current states.
        presenter = AccountBindManager.getInstance(getActivity());
        presenter.setSecurityFragment(this);
        presenter.queryBindState();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }
}
