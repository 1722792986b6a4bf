/*
 * Shows the current user's medals as grid cells, each marked unavailable, usable or in use, with a
 * pin button on the medals in use. MedalFragment fills it through setData with the medal list, the
 * ids in use and the usable medals by id with their end times. Taps on the use and pin buttons go
 * to the OnEnterAdapterListener. The server's answers come back through toggleUse and setTopMedal,
 * which change the local state so the list can be redrawn without reloading it.
 */
package chat.meme.inke.profile.pretty.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ludoking.chat.R;

public class MyMedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData appends to this list rather than replacing it.
     */
    private List<PrettyPreLoadData.MedalInfo> medals = new ArrayList<>();
    /**
     * The same list object MedalFragment passes in; toggleUse changes it in place.
     */
    private List<Integer> useIds = new ArrayList<>();
    /**
     * Medal id to usage data; a medal counts as usable only if its id is a key here. It is null
     * until setData runs, but no cells exist before then.
     */
    private LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> useDataMap;
    private OnEnterAdapterListener listener;

    /**
     * 1 when a medal is pinned and 0 when none is, derived from topMedalId in setTopMedal.
     */
    private int hasTopMedal = 0;
    private int topMedalId;

    public void setData(List<PrettyPreLoadData.MedalInfo> list, List<Integer> ids, LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> canUseMedals) {
        if (medals == null) {
            medals = new ArrayList<>();
        }
        this.useIds = ids;
        this.useDataMap = canUseMedals;

        medals.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    public void setListener(OnEnterAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Called after the server has accepted a change. Because medalid is an Integer, remove(Object)
     * removes that id by value, not by position.
     */
    public void toggleUse(Integer medalid) {
        if (!useIds.contains(medalid)) {
            useIds.add(medalid);
            CustomToast.makeText(BaseApplication.getContext(),R.string.dressup_notice_change,Toast.LENGTH_SHORT).show();
        } else {
            useIds.remove(medalid);
            // Taking off the pinned medal also clears the pin here, so the pin state stays
            // consistent without another request.
            if (medalid == topMedalId) {
                setTopMedal(-1);
            }
            CustomToast.makeText(BaseApplication.getContext(),R.string.notshowbadge,Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    /**
     * Only ids greater than 0 count as pinned; for example, setTopMedal(-1) or setTopMedal(0) sets
     * hasTopMedal to 0. The caller must refresh the list itself.
     */
    public void setTopMedal(int topMedal) {
        this.topMedalId = topMedal;
        if (topMedal > 0) {
            hasTopMedal = 1;
        } else {
            hasTopMedal = 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MedalViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_medal, parent, false);
        return new MedalViewHolder(view);
    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pretty_medal_view)
        MeMeDraweeView meMeDraweeView;

        @BindView(R.id.item_pretty_medal_title_view)
        TextView titleView;

        @BindView(R.id.item_pretty_medal_time_view)
        TextView timeView;

        @BindView(R.id.item_pretty_medal_use_view)
        TextView useView;

        @BindView(R.id.up_btn)
        ImageView mImageView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            PrettyPreLoadData.MedalInfo medal = medals.get(position);

            ImageLoader imageLoader = ImageLoader.with(meMeDraweeView);
            imageLoader.placeholder(R.drawable.bg_medal_place);
            imageLoader.load(medal.iconUrl);

            titleView.setText(CommonUtils.getLocalizedName(medal.description));

            // Medals that are not in useDataMap get a hidden time, a disabled use button and a
            // hidden pin button.
            if (useDataMap.containsKey(medal.medalId)) {
                // endTime is in seconds; multiplying by 1000L gives milliseconds, and the L keeps
                // the multiplication in long.
                timeView.setText(BaseApplication.getContext().getString(R.string.dressup_time, DateUtils2.formatMillisWithPattern(useDataMap.get(medal.medalId).endTime * 1000L, "yyyy/MM/dd")));
                timeView.setVisibility(View.VISIBLE);
                useView.setEnabled(true);
                // The pin button is only visible on medals that are usable and in use.
                if (useIds != null && useIds.contains(medal.medalId)) {
                    useView.setSelected(true);
                    useView.setText(R.string.dressup_status_using);
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    useView.setSelected(false);
                    useView.setText(R.string.dressup_status_usable);
                    mImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                timeView.setVisibility(View.INVISIBLE);
                useView.setText(R.string.dressup_status_unavailable);
                mImageView.setVisibility(View.INVISIBLE);
                useView.setEnabled(false);
            }
            // The selected pin image marks the one pinned medal; all other cells show the normal
            // image.
            if (medal.medalId == topMedalId) {
                mImageView.setImageResource(R.drawable.beauty_btn_top_s);
            } else {
                mImageView.setImageResource(R.drawable.beauty_btn_top_n);
            }

            useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the opposite of the current state: a selected button asks to stop
                        // using the medal, an unselected one asks to start.
                        listener.onClickUseToChange(medal.medalId, !useView.isSelected());
                    }
                }
            }));

            // only one medal can be pinned; another pinned medal blocks pinning this one
            mImageView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // If another medal is pinned, only a toast appears; the pinned medal
                        // itself sends an unpin request.
                        if (hasTopMedal > 0) {
                            if (medal.medalId == topMedalId) {
                                listener.onClickTop(medal.medalId, false);
                            }else {
                                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.pin_bagde2), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // With nothing pinned, a tap sends a pin request. The unpin branch
                            // only runs when this medalId equals the stored value, which is 0 or
                            // negative here.
                            if (medal.medalId == topMedalId) {
                                listener.onClickTop(medal.medalId, false);
                            } else {
                                listener.onClickTop(medal.medalId, true);
                            }
                        }
                    }
                }
            }));
        }
    }
}
