/*
 * Shows the IM black list with a button on each row to unblock that user. onViewReady sets the
 * title, back navigation and a divider-decorated vertical RecyclerView whose adapter reads
 * straight from the shared blockedUsers list. It then calls loadBlockedUsers, which takes the
 * account ids from ImNetworkManager and fetches each profile asynchronously. Each profile that has
 * a name is appended to the list. A row's unblock button asks the server to remove that account
 * and, on success, removes the matching entry and refreshes. After every change the code switches
 * between the empty tip and the list, and each change to blockedUsers must be followed by
 * notifyDataSetChanged.
 */
package chat.meme.inke.im.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.OnItemClickListener;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.CustomToast;

import com.netease.nimlib.sdk.RequestCallback;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class IMBlockListFragment extends BaseListFragment implements
        OnItemClickListener {

    /**
     * Shared by the adapter, the profile callbacks and the row unblock callbacks. Entries appear
     * in the order the profile answers arrive, not the black-list order. It is created in
     * initData, so nothing may touch it before that runs.
     */
    private List<MeMeUserInfo> blockedUsers;
    private BlockListAdapter adapter;


    /**
     * A non-static inner class, so its callbacks can read blockedUsers and call the fragment's
     * show and notify methods directly.
     */
    public class UserItemHolder extends BaseViewHolder<MeMeUserInfo> {
        @BindView(R.id.user_portrait) MeMeDraweeView portraitView;
        @BindView(R.id.user_name) TextView nickName;
        @BindView(R.id.gender_icon2) ImageView genderIcon2;
        @BindView(R.id.signature) TextView signatureTv;
        @BindView(R.id.level_panel2) LevelView levelView2;


        /**
         * Saved at bind time so onUnblock acts on the user this recycled holder shows now.
         */
        long account;
        int position;

        public UserItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final MeMeUserInfo userInfo, final int position) {
            this.account = userInfo.getAccount();
            this.position = position;

            nickName.setText(userInfo.getName());
            genderIcon2.setImageResource(AppHelper
                    .getGenderIconRes(userInfo.getGender()));
            levelView2.setLevel(userInfo.getLevel());

            // A null or empty signature is replaced by a placeholder string, so the row never
            // shows a blank line there.
            String signature = userInfo.getSignature();
            if (TextUtils.isEmpty(signature)) {
                signature = getContext().getString(R.string.signnature_null);
            }

            signatureTv.setText(signature);


            // The else branch always loads something. Without it, a recycled row with no avatar
            // URL would keep the previous user's portrait.
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                ImageLoader.with(portraitView).loadUrl(userInfo.getAvatar());
            } else {
                ImageLoader.with(portraitView).loadRes(R.drawable.default_head);
            }
        }

        @OnClick({R.id.unblock})
        public void onUnblock() {
            // Copied into a final local before the request. If the holder is rebound while the
            // request is in flight, the callback still matches the account that was actually
            // unblocked.
            final long unblocked = account;
            ImNetworkManager.removeFromBlackList(String.valueOf(unblocked), new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    try {
                        CustomToast toast = new CustomToast(UserItemHolder.this.getContext(),
                                IMBlockListFragment.this.getString(R.string.unblocked_tip));
                        toast.show();

                        // Removes the row whose account was unblocked.
                        for (int i = 0; i < blockedUsers.size(); i++) {
                            if (blockedUsers.get(i).getAccount() == unblocked) {
                                blockedUsers.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (blockedUsers.isEmpty()) {
                        showEmptyTips();
                    } else
                        showRecyclerView();
                }

                // On a failure code or an exception, nothing happens: the row stays and no message
                // is shown.
                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
    }



    @Override
    protected void initData(BaseFragment.FragmentState savedState, Bundle savedInstanceState) {
        blockedUsers = new ArrayList<MeMeUserInfo>();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onViewReady() {

        setTitleText2(getString(R.string.block_list));
        showBackNavigation();
        adapter = new BlockListAdapter(getContext());
        adapter.setOnItemClickListener(this);


        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());

        builder.setBackground(BaseApplication.getContext().getResources().getColor(R.color.new_main_color));
        builder.setColor(BaseApplication.getContext().getResources().getColor(R.color.new_cutting_line_color));
        // The divider is 2 px thick and indented 15 dp on the left. setIncludeLast(false) leaves
        // no divider below the final row.
        builder.setThicknessPx(2);
        builder.setPaddingLeftDp(15);
        builder.setIncludeLast(false);
        DividerDecoration decoration = builder.build();
        getRecyclerView().addItemDecoration(decoration);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);


       loadBlockedUsers();

    }


    /**
     * Holds no copy of the data. getItems and getItem read blockedUsers directly, so the adapter
     * always reflects the list's current contents.
     */
    public class BlockListAdapter extends BaseRecyclerViewAdapter<MeMeUserInfo> {


        public BlockListAdapter(Context cxt) {
            super(cxt);
        }

        @Override
        public List<?> getItems() {
            return blockedUsers;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View itemView = inflateView(R.layout.item_black_list_user, parent);
            return new UserItemHolder(itemView);
        }

        @Override
        public MeMeUserInfo getItem(int position) {
            return blockedUsers.get(position);
        }
    }

    /**
     * Tapping a row does nothing. Only the unblock button inside a row acts.
     */
    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {

    }


    /**
     * Counts the profile answers received in the current load. It is reset at the start of each
     * load and compared with the number of ids requested.
     */
    private int loadedCount;



    private void loadBlockedUsers() {
        // If this returns null, no fetch starts and the check at the end shows the empty tip.
        List<String> blackList = ImNetworkManager.getBlackList();

        if(blackList != null) {
            // Fixed before any fetch starts. For example, with 3 ids the list refreshes on the
            // third answer, even if one of them had no name and was skipped.
            final int count = blackList.size();
            loadedCount = 0;
            for (final String id: blackList) {
                final String uid = id;

                FollowedUserHelper.fetchUserInfo(uid, new FollowedUserHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(MeMeUserInfo userInfo) {
                        loadedCount ++;

                        // A profile without a name still counts toward loadedCount but is never
                        // shown. With 3 ids and one nameless profile, loadedCount reaches 3 and
                        // the list holds 2 rows.
                        if(userInfo.getName() != null) {
                            blockedUsers.add(userInfo);
                        }
                        // refresh once every requested user has answered
                        if(loadedCount == count) {
                            notifyDataSetChanged();
                            if (blockedUsers.isEmpty()) {
                                showEmptyTips();
                            } else
                                showRecyclerView();
                        }
                    }
                });
            }
        }

        // Checks the list as it stands once the fetches are issued. Rows from later answers appear
        // when the last answer refreshes the list.
        if(blockedUsers.isEmpty()) {
            showEmptyTips();
        }else
            showRecyclerView();
    }


    /**
     * adapter is only created in onViewReady, so this must not be called before that.
     */
    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
