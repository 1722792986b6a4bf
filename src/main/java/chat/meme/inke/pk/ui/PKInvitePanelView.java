/*
 * Shows a stacked list of incoming PK invites with accept and refuse buttons. InvitePanelListener
 * gets invites from the NewPKManager singleton and appends them to the shared invites list. The
 * adapter reads that list directly, so each change must be followed by a notify call. A button
 * sends acceptPK with true or false. When the reply arrives, the first invite is dropped, and the
 * panel hides once the list is empty. A match clears every invite and hides the panel. The
 * constructor registers the listener, and unregisterListener detaches it.
 */
package chat.meme.inke.pk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.PKReport;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.proto.AcceptPKParams;
import chat.meme.inke.pk.proto.AcceptPKResp;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class PKInvitePanelView extends ConstraintLayout {
    private InvitePanelAdapter adapter;
    /**
     * The adapter keeps no copy of its own; both the listener and removeFirstInvite change this
     * list on the main thread and then notify the adapter.
     */
    private List<InviteItem> invites;
    @BindView(R.id.invite_panel_rv)
    RecyclerView invitePanelRV;
    private InvitePanelListener inviteListener;
    /**
     * Only the constructor shown sets this flag; it decides whether a new invite may make a hidden
     * panel visible.
     */
    private boolean panelEnabled;

    /**
     * One pending invite: the opponent uid and stream id go into AcceptPKParams, and the name and
     * avatar URL are displayed.
     */
    class InviteItem {
        String avatarUrl;
        long oppStreamId;
        long oppUid;
        String userName;

        public InviteItem(long oppUid, long streamId, String name, String url) {
            this.oppUid = oppUid;
            this.oppStreamId = streamId;
            this.userName = name;
            this.avatarUrl = url;
        }
    }

    /**
     * getItems and getItem read straight from the outer invites list, so the adapter count follows
     * that list.
     */
    class InvitePanelAdapter extends BaseRecyclerViewAdapter<InviteItem> {
        public InvitePanelAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemLayout = inflater.inflate(R.layout.view_pk_invite_item, parent, false);
            return new InvitePanelListHolder(itemLayout);
        }

        @Override
        public List<?> getItems() {
            return PKInvitePanelView.this.invites;
        }

        @Override
        public InviteItem getItem(int position) {
            // A position past the end throws IndexOutOfBoundsException from the list.
            return (InviteItem) PKInvitePanelView.this.invites.get(position);
        }
    }

    class InvitePanelListHolder extends BaseViewHolder<InviteItem> {
        private InviteItem currentItem;
        @BindView(R.id.user_avatar)
        SimpleDraweeView avatarDraweeView;
        @BindView(R.id.user_name)
        TextView userNameView;

        public InvitePanelListHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(InviteItem pkInviteItem, int position) {
            // Holders are recycled, so the click handlers must use the item from the latest bind
            // and not the first one.
            this.currentItem = pkInviteItem;
            ImageLoader.with(this.avatarDraweeView).load(pkInviteItem.avatarUrl);
            this.userNameView.setText(pkInviteItem.userName);
        }

        @OnClick({R.id.accept_view})
        void onAcceptClick() {
            // A click before any bind has no invite to answer and does nothing.
            if (this.currentItem != null) {
                AcceptPKParams params = new AcceptPKParams(true);
                params.oppStreamId = this.currentItem.oppStreamId;
                params.oppUid = this.currentItem.oppUid;
                // The request runs on the io scheduler and its callbacks run on the main thread,
                // so the toasts and list changes below happen on the UI thread.
                FpnnClient.acceptPK(rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<AcceptPKResp>>(getContext()) {
                    @Override
                    public void onNext(ObjectReturn<AcceptPKResp> objectReturn) {
                        super.onNext(objectReturn);
                        // Any non-null reply removes the first invite whatever its code; code 1
                        // also shows the invite-failed toast. A null reply leaves the list as it
                        // is.
                        if (objectReturn != null) {
                            AcceptPKResp pkResp = objectReturn.getReturnObject(AcceptPKResp.class);
                            if (pkResp != null && 1 == pkResp.code) {
                                CustomToast.makeTextFromResource(InvitePanelListHolder.this.getContext(), R.string.pk_invitefail).show();
                            }
                            PKInvitePanelView.this.removeFirstInvite();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Error code 100023 shows the invite-failed toast, and a missing
                        // errorStatus or any other code shows connection-failed. For example, code
                        // 500 shows connection-failed. The first invite is removed in every case.
                        if (this.errorStatus == null || 100023 != this.errorStatus.code) {
                            CustomToast.makeTextFromResource(InvitePanelListHolder.this.getContext(), R.string.connectionfailed).show();
                        } else {
                            CustomToast.makeTextFromResource(InvitePanelListHolder.this.getContext(), R.string.pk_invitefail).show();
                        }
                        PKInvitePanelView.this.removeFirstInvite();
                    }
                });
            }
        }

        @OnClick({R.id.refuse_view})
        void onRefuseClick() {
            if (this.currentItem != null) {
                // The refusal is reported before the request is sent, so it is counted even if the
                // request fails.
                PKReport.reportFriendRefuse(this.currentItem.oppUid);
                AcceptPKParams params = new AcceptPKParams(false);
                params.oppStreamId = this.currentItem.oppStreamId;
                params.oppUid = this.currentItem.oppUid;
                // Only onNext is overridden here, so a failed refuse request keeps the invite in
                // the list.
                FpnnClient.acceptPK(rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<AcceptPKResp>>(getContext()) {
                    @Override
                    public void onNext(ObjectReturn<AcceptPKResp> objectReturn) {
                        super.onNext(objectReturn);
                        PKInvitePanelView.this.removeFirstInvite();
                    }
                });
            }
        }

        @OnClick({R.id.user_avatar})
        void onUserAvatarClick() {
            if (this.currentItem != null) {
                // Posts the opponent uid on the default EventBus for whichever subscriber handles
                // DelayEvent; nothing in this view changes.
                EventBus.getDefault().post(new DelayEvent(this.currentItem.oppUid));
            }
        }
    }

    /**
     * Forwards NewPKManager callbacks into the invites list and the panel's visibility.
     */
    class InvitePanelListener extends NewPKManager.PKCallbackAdapter {
        InvitePanelListener() {
        }

        @Override
        public void onPKInvite(long oppUid, long oppStreamId, String oppUserName, String oppAvatarUrl) {
            // Shows a hidden panel only while panelEnabled is true; otherwise the invite is still
            // queued but stays hidden.
            if (PKInvitePanelView.this.getVisibility() != VISIBLE && PKInvitePanelView.this.panelEnabled) {
                PKInvitePanelView.this.setVisibility(VISIBLE);
            }
            // The list is created again if missing, so the add below never hits null.
            if (PKInvitePanelView.this.invites == null) {
                PKInvitePanelView.this.invites = new ArrayList();
            }
            PKInvitePanelView.this.invites.add(new InviteItem(oppUid, oppStreamId, oppUserName, oppAvatarUrl));
            if (PKInvitePanelView.this.adapter != null) {
                // The new item is always at the end: a list of 2 grows to 3, so position 2 is
                // reported as inserted.
                PKInvitePanelView.this.adapter.notifyItemInserted(PKInvitePanelView.this.invites.size() - 1);
            }
        }

        @Override
        public void onPKMatched(PKMatchedModel pkMatchedModel) {
            // Once a match happens, all pending invites are discarded at once, and the panel hides
            // even if the list was null.
            if (PKInvitePanelView.this.invites != null) {
                PKInvitePanelView.this.invites.clear();
                if (PKInvitePanelView.this.adapter != null) {
                    PKInvitePanelView.this.adapter.notifyDataSetChanged();
                }
            }
            PKInvitePanelView.this.setVisibility(GONE);
        }
    }

    public PKInvitePanelView(Context context) {
        this(context, null);
    }

    public PKInvitePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKInvitePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's children become children of this view;
        // ButterKnife.bind must come after this to find invite_panel_rv.
        LayoutInflater.from(context).inflate(R.layout.view_pk_invite, this, true);
        ButterKnife.bind(this);
        RecyclerView.LayoutManager layoutManager = new OverlayLayoutManager(context);
        this.invitePanelRV.setLayoutManager(layoutManager);
        this.invites = new ArrayList();
        this.adapter = new InvitePanelAdapter(context);
        this.invitePanelRV.setAdapter(this.adapter);
        this.inviteListener = new InvitePanelListener();
        // The listener is an inner class and holds this view, so it stays reachable from the
        // singleton until unregisterListener runs.
        NewPKManager.getInstance().addCallback(this.inviteListener);
        this.panelEnabled = true;
    }

    public void unregisterListener() {
        NewPKManager.getInstance().removeCallback(this.inviteListener);
        this.inviteListener = null;
    }

    /**
     * On an empty list this does nothing. With [A, B], A is removed and the panel stays visible;
     * removing B then empties the list and hides the panel.
     */
    private void removeFirstInvite() {
        if (this.invites.size() > 0) {
            this.invites.remove(0);
            if (this.invites.size() == 0) {
                setVisibility(GONE);
            }
            // A full refresh is used because removing index 0 shifts every remaining position.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty means hidden, null or having no items. A visible panel with one invite returns false,
     * and a hidden panel with three returns true.
     */
    public boolean isPanelEmpty() {
        if (getVisibility() != VISIBLE || this.invites == null || this.invites.size() == 0) {
            return true;
        }
        return false;
    }
}
