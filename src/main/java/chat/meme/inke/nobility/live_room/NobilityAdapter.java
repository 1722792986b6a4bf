/*
 * RecyclerView adapter that lists noble users in a live room. setNobles replaces the contents of
 * the adapter's own list and refreshes every row. onCreateViewHolder inflates a row and remembers
 * the parent's context, which bindItem later uses to look up level names. onBindViewHolder
 * delegates to ViewHolder.bindItem, which reads the outer list. Each row picks its colours and
 * background by rank, hides identity for invisible users, and posts a DelayEvent with the uid when
 * the background is clicked.
 */
package chat.meme.inke.nobility.live_room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.nobility.model.NobleUser;
import chat.meme.inke.svip.SVipBenefitProvider;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class NobilityAdapter extends RecyclerView.Adapter {

    /**
     * Set in onCreateViewHolder and null until the first row is created; bindItem passes it to
     * getNobleLevelName.
     */
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_nobility_portrait_view)
        MeMeDraweeView portraitView;

        @BindView(R.id.item_nobility_frame_view)
        ImageView frameView;

        @BindView(R.id.item_nobility_nick_view)
        TextView nickView;

        @BindView(R.id.item_title_nobility_iv)
        ImageView titleNobilityIv;

        @BindView(R.id.item_title_nobility_tv)
        TextView titleNobilityTv;

        @BindView(R.id.item_nobility_background_view)
        ImageView backgroundView;

        @BindView(R.id.item_nobility_portrait_container)
        View portraitContainerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The cast assumes the background sits directly in a ConstraintLayout in
            // item_nobility_list; any other parent would throw ClassCastException here.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
            // Width is the screen's short side minus a 62dp margin. For example, 1080 px minus 186
            // px (62dp at density 3) gives 894 px.
            int screenShortSide = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(62.0F);
            params.width = screenShortSide;

            // background keeps a 300:72 aspect ratio
            params.height = (int) (screenShortSide * 72 / 300f);
        }

        /**
         * The position must index the outer nobles list. A null entry returns early, so the
         * recycled views keep whatever they showed before.
         */
        public void bindItem(int position) {
            NobleUser noble = nobles.get(position);
            if (noble == null) {
                return;
            }
            // Ranks 3, 2 and 1 each get their own text colour and background. Every other value,
            // including 0, uses the rank-1 style.
            switch (noble.nobleRank) {
                case 3:
                    titleNobilityTv.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_7a492f));
                    backgroundView.setBackgroundResource(R.drawable.live_noble_bg_c);
                    break;
                case 2:
                    titleNobilityTv.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_5d5565));
                    backgroundView.setBackgroundResource(R.drawable.live_noble_bg_b);
                    break;
                case 1:
                    titleNobilityTv.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_793f36));
                    backgroundView.setBackgroundResource(R.drawable.live_noble_bg_a);
                    break;
                default:
                    titleNobilityTv.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_793f36));
                    backgroundView.setBackgroundResource(R.drawable.live_noble_bg_a);
            }

            // For invisible users the row shows the invisible avatar, a nickname derived from the
            // uid, and no frame; the real portrait and nick are not used.
            if (NobleUtils.isBaron(noble.invisible)) {
                ImageLoader.from(portraitView).loadResource(NobleUtils.getInvisibleAvatarRes());
                nickView.setText(NobleUtils.getNicknameText(BaseApplication.getContext(), noble.uid));
                frameView.setVisibility(View.GONE);
            } else {
                ImageLoader portraitLoader = ImageLoader.from(portraitView);
                portraitLoader.placeholder(R.drawable.default_head);
                portraitLoader.loadUrl(noble.portraitUrl);
                nickView.setText(noble.nick);
                // Rank 1 picks its frame by role and region. An SVIP in REGION_INDIA (compared
                // without case) gets personal_border_svip, an SVIP in any other region gets the
                // _tw border, and a non-SVIP gets the rank-A border. Other ranks defer to
                // NobleUtils.
                if (noble.nobleRank == 1) {
                    if (VipUtils.isSvip(noble.userRole)) {
                        if (!SVipBenefitProvider.REGION_INDIA.equalsIgnoreCase(noble.region)) {
                            frameView.setImageResource(R.drawable.personal_border_svip_tw);
                        } else {
                            frameView.setImageResource(R.drawable.personal_border_svip);
                        }
                    } else {
                        frameView.setImageResource(R.drawable.ic_avatar_nobility_border_a);
                    }

                } else {
                    NobleUtils.setAvatarBorder(frameView, noble.nobleRank);
                }
                // The frame has to be made visible again because a recycled holder may have hidden
                // it for an invisible user.
                frameView.setVisibility(View.VISIBLE);
            }
            NobleUtils.setMedalIcon(titleNobilityIv, noble.nobleRank);
            titleNobilityTv.setText(NobleUtils.getNobleLevelName(context, noble.nobleRank));

            // A new listener on every bind captures this row's noble, so a recycled row never
            // posts an earlier user's uid. Clicks on invisible users are ignored.
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NobleUtils.isBaron(noble.invisible)) {
                        return;
                    }

                    if (noble != null) {
                        EventBus.getDefault().post(new DelayEvent(noble.uid));
                    }
                }
            });
        }

    }

    /**
     * The adapter's own list: setNobles copies the entries into it, so later changes to the
     * caller's list don't affect the rows until setNobles is called again.
     */
    private List<NobleUser> nobles = new ArrayList<>();

    public void setNobles(List<NobleUser> nobles) {
        this.nobles.clear();
        this.nobles.addAll(nobles);
        // A full refresh rebinds every visible row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nobles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only ever returns this ViewHolder, so the cast holds for every
        // position.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bindItem(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored so that bindItem can resolve level names through this context.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_nobility_list, viewGroup, false);
        return new ViewHolder(view);
    }

}
