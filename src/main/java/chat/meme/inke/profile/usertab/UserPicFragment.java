/*
 * Shows one user's photos in a two-column staggered grid. onViewReady reads the uid from the
 * fragment arguments, wires the RecyclerView to a UserPicAdapter, and then requests the photos
 * once through FpnnClient. The response switches between the empty-tips layout and the refresh
 * layout that holds the list. The arguments bundle set by newInstance must be present, because
 * onViewReady reads it without a null check.
 */
package chat.meme.inke.profile.usertab;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.feedhot.ui.StaggeredGridDecoration;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.profile.request.UserPicParams;
import chat.meme.inke.profile.request.UserPicResponse;
import chat.meme.inke.utils.DisplayUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class UserPicFragment extends BaseFragment {

    private UserPicAdapter adapter;
    private long uid;
    @BindView(R.id.emptyTipsLayout)
    ViewGroup emptyTipsLayout;
    @BindView(R.id.empty_tips_text)
    TextView emptyTipsText;
    @BindView(R.id.photos_list_view)
    RecyclerView photoListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * Stores the values under the keys "title" and "uid"; onViewReady reads "uid" back.
     */
    public static UserPicFragment newInstance(String title, long uid) {
        UserPicFragment fragment = new UserPicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_photos;
    }

    @Override
    protected void onViewReady() {
        // A missing uid defaults to -1 and is sent in the request unchanged.
        uid = getArguments().getLong("uid", -1);

        //item width
        adapter = new UserPicAdapter(2);
        // The span count 2 given to the adapter must match the 2 used by the layout manager and
        // the decoration, since the adapter divides the screen width by it to size cells.
        photoListView.setHasFixedSize(true);

        int space = DisplayUtils.dpToPxDefault(2.0F);
        int topSpace = DisplayUtils.dpToPxDefault(12.0F);
        // Both pull gestures are turned off because the list is filled once, by the single request
        // below.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        photoListView.setLayoutManager(layoutManager);
        photoListView.addItemDecoration(new StaggeredGridDecoration(space, topSpace, 2));
        photoListView.setAdapter(adapter);

        UserPicParams params = new UserPicParams();
        params.setUid(uid);
        FpnnClient.getUserPhotos(params, new SimpleSubscriber<ObjectReturn<UserPicResponse>>(getContext()) {
            @Override
            public void onNext(ObjectReturn<UserPicResponse> response) {
                super.onNext(response);
                UserPicResponse picResponse = response.getReturnObject(UserPicResponse.class);
                // Emptiness is judged from getPicList, while the adapter is fed getPhotoSrcList
                // from the same response.
                if(picResponse == null || picResponse.getPicList() == null || picResponse.getPicList().isEmpty()){
                    showEmptyTips();
                }else{
                    adapter.setPhotos(picResponse.getPhotoSrcList());
                    showContent();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the base subscriber, so neither the tips nor the content view
                // is switched.
                super.onError(e);
            }
        });

    }

    /**
     * Nothing happens here; all loading is started from onViewReady.
     */
    @Override
    protected void initData(FragmentState changedState, Bundle savedInstanceState) {

    }

    @Override
    protected void onVisible() {

    }

    private void showEmptyTips(){
        // The null checks matter because the request can finish after unbind has already set these
        // fields to null.
        if(emptyTipsLayout != null)
            emptyTipsLayout.setVisibility(View.VISIBLE);

        if(smartRefreshLayout != null)
            smartRefreshLayout.setVisibility(View.GONE);

    }

    private void showContent(){
        if(emptyTipsLayout != null)
            emptyTipsLayout.setVisibility(View.GONE);

        if(smartRefreshLayout != null)
            smartRefreshLayout.setVisibility(View.VISIBLE);
    }

}
