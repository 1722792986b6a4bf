/*
 * Shows a pull-to-refresh page that pairs a VIP user with an anchor. When the view is created, it
 * makes a VipPrivilegePresenter and requests the data; each pull-to-refresh asks the same
 * presenter again. The presenter answers through onBusinessSuccess or onBusinessFailed. Both first
 * stop the refresh spinner, then either show the content root and fill its banner and suggestion
 * sections, or replace it with an empty-state layout inflated lazily from a ViewStub. ButterKnife
 * injects two views in onCreateView and bindViews looks up the rest by hand, so onViewCreated must
 * run before any presenter callback touches them.
 */
package chat.meme.inke.vip_privilege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.view.LevelView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ludoking.chat.R;

public class HomeVipAnchorFragment extends FeedSubFragment implements OnRefreshListener,
        BaseContract.BaseLifecycleView<VipPrivilegeResp> {


    /**
     * The generated binding class assigns this field and emptyStub when onCreateView binds, which
     * is why neither is private.
     */
    @BindView(R.id.swipe_refresh_view)
    SmartRefreshLayout smartRefreshLayout;
    private View contentRoot;

    private View topRoot;
    private View suggestRoot;
    private SimpleDraweeView castAvatar;
    private TextView castName;
    private SimpleDraweeView selfAvatar;
    private TextView selfName;
    private SimpleDraweeView liveCover;
    private TextView suggestUserName;
    private SimpleDraweeView suggestCastAvatar;
    private TextView suggestCastName;
    private LevelView suggestCastLevel;
    /**
     * emptyView keeps the layout inflated from emptyStub, so the stub is inflated at most once;
     * emptyTipsView is found inside it and stays null until the first empty state.
     */
    private View emptyView;
    private View emptyTipsView;
    private VipPrivilegePresenter presenter;

    @BindView(R.id.empty_layout_viewstub)
    ViewStub
            emptyStub;


    /**
     * Set only through newInstance; an instance made with the bare constructor returns a null
     * title.
     */
    private String title;

    /**
     * A public no-argument constructor is required by the fragment framework to re-create the
     * fragment.
     */
    public HomeVipAnchorFragment() {
    }

    public static HomeVipAnchorFragment newInstance(String title) {
        HomeVipAnchorFragment f = new HomeVipAnchorFragment();
        f.setTitle(title);
        return f;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_vip_anchor, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Periodic refresh requests are ignored; data reloads only on view creation and on
     * pull-to-refresh.
     */
    @Override
    public void onLoopRefresh() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // presenter is null until onViewCreated, so a refresh before then is dropped.
        if (presenter != null) {
            presenter.loadVipAnchors();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the presenter is created and starts loading, so the callbacks
        // find non-null view fields.
        smartRefreshLayout.setOnRefreshListener(this);
        bindViews(view);
        presenter = new VipPrivilegePresenter(this);
        presenter.loadVipAnchors();
    }

    private void bindViews(View view) {
        contentRoot = view.findViewById(R.id.home_vip_anchor_content_root);
        topRoot = view.findViewById(R.id.vip_anchor_top_root);
        suggestRoot = view.findViewById(R.id.vip_anchor_suggest_root);
        castAvatar = (SimpleDraweeView) view.findViewById(R.id.vip_anchor_cast_iv);
        castName = (TextView) view.findViewById(R.id.vip_anchor_cast_name);
        selfAvatar = (SimpleDraweeView) view.findViewById(R.id.vip_anchor_self_iv);
        selfName = (TextView) view.findViewById(R.id.vip_anchor_self_name);
        liveCover = (SimpleDraweeView) view.findViewById(R.id.vip_anchor_live_cover);
        suggestUserName = (TextView) view.findViewById(R.id.vip_anchor_suggest_user_name);
        suggestCastAvatar = (SimpleDraweeView) view.findViewById(R.id.vip_anchor_suggest_cast_iv);
        suggestCastName = (TextView) view.findViewById(R.id.vip_anchor_suggest_cast_name);
        suggestCastLevel = (LevelView) view.findViewById(R.id.vip_anchor_suggest_cast_level);
    }

    @Override
    public void onBusinessSuccess(VipPrivilegeResp data) {
        smartRefreshLayout.finishRefresh();
        // The page counts as empty only when the response is null or both sections are missing.
        // With one section present, content is shown and the missing section is hidden by its
        // binder. Example: banner present and body null gives content visible, topRoot visible and
        // suggestRoot GONE.
        if (data == null || (data.getBanner() == null && data.getBody() == null)) {
            showEmpty();
            return;
        }

        showContent();
        bindBanner(data.getBanner());
        bindSuggest(data.getBody());
    }

    /**
     * The message is not shown; any failure just shows the empty state.
     */
    @Override
    public void onBusinessFailed(String errMessage) {
        smartRefreshLayout.finishRefresh();
        showEmpty();
    }

    private void showContent() {
        // emptyTipsView is null until showEmpty has run once, hence the null check.
        if (emptyTipsView != null && emptyTipsView.getVisibility() == View.VISIBLE) {
            emptyTipsView.setVisibility(View.GONE);
        }
        contentRoot.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so later calls
        // reuse the kept view instead of inflating the stub again.
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        emptyTipsView = emptyView.findViewById(R.id.emptyTipsLayout);
        emptyTipsView.setVisibility(View.VISIBLE);
        contentRoot.setVisibility(View.GONE);
    }

    /**
     * Fills the top pairing: the anchor's avatar and name, and the VIP user's avatar and name.
     * Each avatar routes its entity's schema through SchemaRouter. A null entity leaves whatever
     * an earlier response bound in place.
     */
    private void bindBanner(VipPrivilegeResp.PrivilegeEntity banner) {

        if (banner == null) {
            topRoot.setVisibility(View.GONE);
            return;
        } else {
            topRoot.setVisibility(View.VISIBLE);
        }
        final VipPrivilegeResp.PrivilegeEntity.Entity anchor = banner.getAnchor();
        if (anchor != null) {
            ImageLoader.with(castAvatar).load(anchor.getPortraitUrl());
            castName.setText(anchor.getNick());
            // The lambda captures the final local anchor, so a tap opens the schema of the
            // response bound here.
            castAvatar.setOnClickListener(v -> SchemaRouter.handleSchema(getContext(), anchor.getSchema()));
        }
        final VipPrivilegeResp.PrivilegeEntity.Entity vip = banner.getVip();
        if (vip != null) {
            ImageLoader.with(selfAvatar).load(vip.getPortraitUrl());
            selfName.setText(vip.getNick());
            selfAvatar.setOnClickListener(v -> SchemaRouter.handleSchema(getContext(), vip.getSchema()));
        }
    }

    /**
     * Fills the suggestion section from body, hiding it when body is null, in the same way as
     * bindBanner.
     */
    private void bindSuggest(VipPrivilegeResp.PrivilegeEntity body) {
        if (body == null) {
            suggestRoot.setVisibility(View.GONE);
            return;
        } else {
            suggestRoot.setVisibility(View.VISIBLE);
        }
        final VipPrivilegeResp.PrivilegeEntity.Entity vip = body.getVip();
        if (vip != null) {
            // The VIP nickname is the format argument of the tyrant_tab_recommended string
            // resource.
            suggestUserName.setText(getString(R.string.tyrant_tab_recommended,
                    vip.getNick()));
        }
        final VipPrivilegeResp.PrivilegeEntity.Entity anchor = body.getAnchor();
        if (anchor != null) {
            // The cover gets a centred default_cover placeholder and focus-crop scaling, and the
            // avatar gets default_head_round with fit-centre. Each loader's options are set before
            // its load call.
            ImageLoader coverLoader = ImageLoader.with(liveCover);
            coverLoader.placeholderImage(R.drawable.default_cover, ScalingUtils.ScaleType.CENTER);
            coverLoader.setScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            coverLoader.load(anchor.getCoverUrl());
            ImageLoader avatarLoader = ImageLoader.with(suggestCastAvatar);
            avatarLoader.placeholder(R.drawable.default_head_round);
            avatarLoader.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            avatarLoader.load(anchor.getPortraitUrl());
            suggestCastName.setText(anchor.getNick());
            // One listener is shared by the avatar and the cover, so both open the same anchor
            // schema.
            View.OnClickListener listener = v -> SchemaRouter.handleSchema(getContext(), anchor.getSchema());
            suggestCastAvatar.setOnClickListener(listener);
            liveCover.setOnClickListener(listener);
            // The response's long level is passed to the LevelView as the streamer level.
            suggestCastLevel.setStreamerLevel(anchor.getLevel());
        }
    }


}
