/*
 * Shows a paged list of kicked-out users and lets each one be taken off the list. `onCreate`
 * requests the first page with offset -1, stores the returned list and the server's next offset,
 * and refreshes the adapter. `onLoadMore` sends the stored offset and appends the next page. Each
 * row's remove button asks for confirmation and calls `removeKickoutUser`; on success it calls the
 * activity's `removeUser`, which drops the row and shows the empty view once nothing is left.
 * Every network callback first checks that the activity is not finishing or destroyed before
 * touching views.
 */
package chat.meme.inke.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.profile.request.KickoutUserLRequestParams;
import chat.meme.inke.profile.request.RemoveKickoutRequestParams;
import chat.meme.inke.profile.response.KickoutUserResonse;
import chat.meme.inke.profile.response.UserEntry;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

public class TickForeverListActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * -1 is sent for the first page; afterwards it holds the offset returned by the last non-empty
     * response and is sent back on the next load-more.
     */
    private long offset = -1;
    /**
     * Null until the first non-empty page arrives; the adapter reads this field directly, so
     * replacing or appending here is what it displays.
     */
    private List<UserEntry> users;
    private UserAdapter adapter;

    /**
     * Inner (non-static) so rows can reach the activity's list and resources.
     */
    public class TickUserHolder extends BaseViewHolder<UserEntry> {
        @BindView(R.id.avatar_draweeview)
        MeMeDraweeView avatarDraweeView;

        @BindView(R.id.name_view)
        TextView nameView;

        @BindView(R.id.gender_icon)
        ImageView genderIconView;

        @BindView(R.id.level_view)
        LevelView levelView;

        /**
         * Copied in `bind` so the dialog and the remove request act on the entry this row
         * currently shows.
         */
        long userId; //操作类型使用
        String userName; //操作类型使用

        public TickUserHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(UserEntry dataValue, int position) {
            userId = dataValue.uid;
            userName = dataValue.name;

            ImageLoader imageLoader = ImageLoader.forView(avatarDraweeView);
            // Avatar is requested at 34dp converted to pixels.
            imageLoader.setSize(DisplayUtils.dpToPxDefault(34.0F));
            imageLoader.load(dataValue.portrait);
            nameView.setText(dataValue.name);
            genderIconView.setImageResource(AppHelper.getGenderIconFromCode(dataValue.gender));
            levelView.setLevel(dataValue.level);
        }

        private void cancelKickout() {
            // Captured before the request so the callback uses this uid and name even if the
            // holder is rebound to another entry before the response arrives.
            final long uid = userId;
            final String name = userName;
            FpnnClient.removeKickoutUser(new RemoveKickoutRequestParams(uid)
                    , new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {

                @Override
                public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                    super.onNext(codeFpnnResponseObjectReturn);
                    // A response that lands after the activity closes does nothing, so no toast or
                    // list change hits a dead activity.
                    if (!TickForeverListActivity.this.isFinishing() && !TickForeverListActivity.this.isDestroyed()) {
                        CustomToast.makeShortText(TickUserHolder.this.getContext(),
                                TickForeverListActivity.this.getResources()
                                        .getString(R.string.kicked_out_list_removed_msg, name)).show();
                        // Removed by uid rather than position, since rows may have shifted while
                        // the request was in flight.
                        outerActivity().removeUser(uid);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failure only goes to the base subscriber; the row stays in the list.
                    super.onError(e);
                }
            });
        }

        /**
         * Called through the view binding's click listener. Only the positive button calls
         * `cancelKickout`; the negative button's handler is empty, so cancelling only closes the
         * dialog.
         */
        @OnClick(R.id.remove_view)
        public void onRemoveClick() {
            // 提示确认取消
            new AlertDialog.Builder(getContext())
                    .setMessage(TickForeverListActivity.this.getResources().getString(R.string.kicked_out_list_remove, userName))
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelKickout();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }

        /**
         * Gives the request callback a handle on the enclosing activity so it can update the
         * shared list.
         */
        final TickForeverListActivity outerActivity() {
            return TickForeverListActivity.this;
        }
    }

    /**
     * Backed by the activity's `users` field, not a copy, so changes to that list show after a
     * notify call.
     */
    class UserAdapter extends BaseRecyclerViewAdapter<UserEntry> {

        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        public List<?> getDataList() {
            return users;
        }

        @Override
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout; `viewType` is ignored.
            View contentView = inflater.inflate(R.layout.view_item_ticker_user, parent, false);
            TickUserHolder holder = new TickUserHolder(contentView);
            return holder;
        }

        @Override
        public UserEntry getItem(int position) {
            return users.get(position);
        }
    }

    /**
     * Linear search for the first entry with this uid. Example: uids [5, 9, 9] and uid 9 give
     * `removePos` 1, so only that entry goes and `notifyItemRemoved(1)` animates that single row.
     * With no match nothing is removed, but the empty check still runs. A null or empty list
     * returns early without showing the empty view.
     */
    private void removeUser(long uid) {
        if (users == null || users.size() == 0) {
            return;
        }
        int len = users.size();
        int removePos = -1;
        for (int i = 0; i < len; i++) {
            if (users.get(i).uid == uid) {
                removePos = i;
                break;
            }
        }
        if (removePos >= 0) {
            users.remove(removePos);
            adapter.notifyItemRemoved(removePos);
        }
        if (users.size() == 0) {
            showEmptyView();
        }
    }

    /**
     * Only ever makes the view visible; nothing here hides it again.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_tick_forever_list);
        ButterKnife.bind(this);

        setupToolbar(toolbar, getString(R.string.kicked_out_list));

        // Dividers start 15dp from the left and are not drawn after the last row.
        DividerDecoration.Builder decorationBuilder = DividerDecoration.newBuilder(this);
        decorationBuilder.setPaddingLeftDp(15);
        decorationBuilder.setIncludeLast(false);
        decorationBuilder.setColor(getResources().getColor(R.color.new_cutting_line_color));
        DividerDecoration dividerDecoration = decorationBuilder.build();
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new UserAdapter(this);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; only load-more at the bottom is used, and it does not fire while
        // the content is shorter than the screen.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(this);


        // First page request; `this.offset` is still -1 here.
        FpnnClient.getKickoutUserList(this, new KickoutUserLRequestParams(this.offset)
                , new SimpleSubscriber<ObjectReturn<KickoutUserResonse>>(null) {

            @Override
            public void onNext(ObjectReturn<KickoutUserResonse> kickoutUserResonseObjectReturn) {
                super.onNext(kickoutUserResonseObjectReturn);
                if (TickForeverListActivity.this.isFinishing() || TickForeverListActivity.this.isDestroyed()) {
                    return;
                }
                // A null or empty first page turns off load-more, so `onLoadMore` never reaches
                // its `addAll` on a `users` list that was never set.
                if (kickoutUserResonseObjectReturn == null) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    showEmptyView();
                    return;
                }
                KickoutUserResonse kickoutUserResonse = kickoutUserResonseObjectReturn.getReturnObject(KickoutUserResonse.class);
                if (kickoutUserResonse == null || kickoutUserResonse.list == null || kickoutUserResonse.list.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    showEmptyView();
                    return;
                }
                // The server's offset is stored for the next page, and its list becomes the
                // adapter's backing list.
                offset = kickoutUserResonse.offset;
                users = kickoutUserResonse.list;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (TickForeverListActivity.this.isFinishing() || TickForeverListActivity.this.isDestroyed()) {
                    return;
                }
                // On error the empty view is shown, but load-more is left enabled.
                showEmptyView();
            }
        });
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        FpnnClient.getKickoutUserList(this, new KickoutUserLRequestParams(this.offset)
                , new SimpleSubscriber<ObjectReturn<KickoutUserResonse>>(null) {

            @Override
            public void onNext(ObjectReturn<KickoutUserResonse> kickoutUserResonseObjectReturn) {
                super.onNext(kickoutUserResonseObjectReturn);
                if (TickForeverListActivity.this.isFinishing() || TickForeverListActivity.this.isDestroyed()) {
                    return;
                }
                // Called before the result checks, so the loading indicator finishes (after a 100
                // ms delay) on every path where the activity is alive, including empty pages.
                refreshLayout.finishLoadMore(100);
                if (kickoutUserResonseObjectReturn == null) {
                    return;
                }
                KickoutUserResonse kickoutUserResonse = kickoutUserResonseObjectReturn.getReturnObject(KickoutUserResonse.class);
                // On an empty page neither the offset nor the list changes, so the next load-more
                // repeats the same request.
                if (kickoutUserResonse == null || kickoutUserResonse.list == null || kickoutUserResonse.list.size() == 0) {
                    return;
                }
                offset = kickoutUserResonse.offset;
                // New entries are appended after the existing ones; the full refresh redraws every
                // row.
                users.addAll(kickoutUserResonse.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (TickForeverListActivity.this.isFinishing() || TickForeverListActivity.this.isDestroyed()) {
                    return;
                }
                // Errors only stop the indicator; the offset stays, so the next pull retries the
                // same page.
                refreshLayout.finishLoadMore(100);
            }
        });
    }
}
