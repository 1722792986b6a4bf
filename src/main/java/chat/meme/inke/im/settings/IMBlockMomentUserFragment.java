/*
 * Lists users whose moments are blocked, each with a button that lifts the block after
 * confirmation. onViewReady sets up the title, back navigation and a divider-decorated
 * RecyclerView over the shared blockedUsers list. It then calls loadBlockedUsers, which requests
 * one page of blocked users through FpnnClient and appends the result when it arrives. A row's
 * unblock button opens a confirm dialog. Confirming sends unlockUserMoment for that row's uid, and
 * on success the entry at the row's bound position is removed. Every change is followed by
 * notifyDataSetChanged and a switch between the empty tip and the list.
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
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.model.BlockUserInfo;
import chat.meme.inke.moments.model.BlockUserInfoResponse;
import chat.meme.inke.moments.model.BlockUserMomentParams;
import chat.meme.inke.moments.model.BlockUsersParams;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class IMBlockMomentUserFragment extends BaseListFragment implements
        OnItemClickListener {

    /**
     * Filled in server order by loadBlockedUsers. Successful unblocks remove entries from it by
     * index.
     */
    private List<BlockUserInfo> blockedUsers;
    private BlockListAdapter adapter;


    /**
     * A non-static inner class, so its handlers can reach blockedUsers, notifyDataSetChanged and
     * the show methods of the enclosing fragment.
     */
    public class UserItemHolder extends BaseViewHolder<BlockUserInfo> {
        @BindView(R.id.user_portrait)
        MeMeDraweeView portraitView;
        @BindView(R.id.user_name)
        TextView nickName;
        @BindView(R.id.gender_icon2)
        ImageView genderIcon2;
        @BindView(R.id.level_panel2)
        LevelView levelView2;


        /**
         * Captured at bind time and later sent as blockUid, so the request targets the user this
         * row shows now.
         */
        long uid;
        /**
         * The adapter position at bind time. After a successful unblock it is used as the index to
         * remove from blockedUsers.
         */
        int position;

        public UserItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final BlockUserInfo userInfo, final int position) {
            this.uid = userInfo.getUid();
            this.position = position;

            nickName.setText(userInfo.getName());
            genderIcon2.setImageResource(AppHelper
                    .getGenderIconFromCode(userInfo.getGender()));
            levelView2.setLevel(userInfo.getLevel());

            userInfo.getDescription();

            // An empty or null portrait URL loads the default head drawable, so a recycled row
            // does not keep the previous user's picture.
            if (!TextUtils.isEmpty(userInfo.getPortrait())) {
                ImageLoader.with(portraitView).loadUrl(userInfo.getPortrait());
            } else {
                ImageLoader.with(portraitView).loadRes(R.drawable.default_head);
            }
        }

        @OnClick({R.id.unblock})
        public void onUnblock() {
            // Nothing is sent to the server until the user presses OK in this dialog.
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setCancelText(IMBlockMomentUserFragment.this.getResources().getString(R.string.cancel));
            dialog.setOkText(IMBlockMomentUserFragment.this.getResources().getString(R.string.confirm));
            // Touching outside cannot close the dialog, so the user must choose cancel or confirm.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessageText(
                    IMBlockMomentUserFragment.this.getString(R.string.blockmoment7));
            dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }

                @Override
                public void onOkClick() {
                    BlockUserMomentParams params = new BlockUserMomentParams();
                    params.blockUid=uid;
                    // The request gets the RxJava io scheduler and the Android main-thread
                    // scheduler, and its callbacks below touch views and blockedUsers.
                    FpnnClient.unlockUserMoment(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber(UserItemHolder.this.getContext()) {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            new CustomToast(UserItemHolder.this.getContext(),"Failed").show();
                        }

                        @Override
                        public void onNext(Object jsonObject) {
                            super.onNext(jsonObject);
                            try {
                                // If position is out of range, the exception is caught below.
                                // notifyDataSetChanged and dismiss are then skipped, but the
                                // empty-or-list switch still runs.
                                blockedUsers.remove(position);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (blockedUsers.isEmpty()) {
                                showEmptyTips();
                            } else
                                showRecyclerView();
                        }
                    });
                }
            });
            dialog.show();
        }


    }


    @Override
    protected void initData(BaseFragment.FragmentState savedState, Bundle savedInstanceState) {
        blockedUsers = new ArrayList<BlockUserInfo>();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onViewReady() {

        setTitleText2(getString(R.string.blockmoment5));
        showBackNavigation();
        adapter = new BlockListAdapter(getContext());
        // Registered for row taps, but onItemClick below does nothing, so only the unblock button
        // acts.
        adapter.setOnItemClickListener(this);


        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());

        builder.setBackground(BaseApplication.getContext().getResources().getColor(R.color.new_main_color));
        builder.setColor(BaseApplication.getContext().getResources().getColor(R.color.new_cutting_line_color));
        builder.setThicknessPx(2);
        builder.setPaddingLeftDp(15);
        builder.setIncludeLast(false);
        DividerDecoration decoration = builder.build();
        getRecyclerView().addItemDecoration(decoration);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);


        loadBlockedUsers();

    }


    public class BlockListAdapter extends BaseRecyclerViewAdapter<BlockUserInfo> {


        public BlockListAdapter(Context cxt) {
            super(cxt);
        }

        @Override
        public List<?> getItems() {
            return blockedUsers;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Uses a row layout of its own, which matches the binding that has no signature view.
            View itemView = inflateView(R.layout.item_black_list_user_dynamic, parent);
            return new UserItemHolder(itemView);
        }

        @Override
        public BlockUserInfo getItem(int position) {
            return blockedUsers.get(position);
        }
    }

    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {

    }

    private void loadBlockedUsers() {

        // Only one page is requested, starting at offset 0 with up to 50 entries. With 70 blocked
        // users, this load shows the first 50.
        BlockUsersParams params = new BlockUsersParams();
        params.startOffset=0;
        params.count = 50;
        FpnnClient.getAllBlockUsers(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<BlockUserInfoResponse>>(StreamingApplication.getInstance()) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(ObjectReturn<BlockUserInfoResponse> livesReturnObjectReturn) {
                super.onNext(livesReturnObjectReturn);
                super.onNext(livesReturnObjectReturn);
                // If the result does not parse to a response object, nothing is added. The empty
                // tip set by the check at the end of loadBlockedUsers then stays.
                BlockUserInfoResponse b = livesReturnObjectReturn.getResultObj(BlockUserInfoResponse.class);
                if(b!=null){
                    blockedUsers.addAll(b.list);
                    notifyDataSetChanged();
                }
                // Only ever switches to the list here. An empty result leaves whatever the earlier
                // check showed.
                if(!blockedUsers.isEmpty()) {
                    showRecyclerView();
                }

            }
        });
        // Runs right after the request is issued, so it sees the list before onNext has added
        // anything. On a first load that shows the empty tip until the response fills the list.
        if(blockedUsers!=null){
            if(blockedUsers.isEmpty()) {
                showEmptyTips();
            }else
                showRecyclerView();
        }else {
            showEmptyTips();
        }
    }


    /**
     * adapter only exists after onViewReady, so this must not run earlier.
     */
    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
