/*
 * Adapter for the reverb preset row: a fixed list of seven presets, each pairing an engine preset
 * value with an icon and a title. Single selection is kept in one SparseBooleanArray shared by the
 * adapter and every view holder. A tap unchecks the previous position, has the adapter rebind it
 * through OnCheckStateChangeListener, marks the tapped one and passes its preset value to the
 * OnReverbSettingListener. The initial selection comes from the preset saved under
 * last_checked_reverb.
 */
package chat.meme.inke.party.karaoke.reverb;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;

import ludoking.chat.R;

public class ReverbAdapter extends RecyclerView.Adapter<ReverbAdapter.ReverbVH> {
	/**
	 * iconRes and titleRes are resource IDs; presetValue is what reaches onReverbChange.
	 */
	private static class ReverbPreset {
		final int iconRes;
		final int presetValue;
		final int titleRes;

		public ReverbPreset(int value, int icon, int title) {
			presetValue = value;
			iconRes = icon;
			titleRes = title;
		}
	}

	public static class ReverbVH extends RecyclerView.ViewHolder implements View.OnClickListener {
		private final ImageView iconView;
		private final TextView titleView;
		private final SparseBooleanArray checkedStates;
		private final OnCheckStateChangeListener checkListener;
		private final OnReverbSettingListener reverbListener;
		private ReverbPreset item;
		private int position;

		public ReverbVH(View itemView, OnReverbSettingListener reverbSettingListener, SparseBooleanArray states, OnCheckStateChangeListener listener) {
			super(itemView);
			checkedStates = states;
			reverbListener = reverbSettingListener;
			checkListener = listener;
			iconView = itemView.findViewById(R.id.reverb_item_iv);
			titleView = itemView.findViewById(R.id.reverb_item_tv);
			itemView.setOnClickListener(this);
		}

		void bind(ReverbPreset preset, int position) {
			this.position = position;
			item = preset;
			// The ring background is shown only on the checked position; 0 clears the background.
			itemView.setBackgroundResource(checkedStates.get(position) ? R.drawable.bg_circle_stroke_ffffff : 0);
			iconView.setImageResource(item.iconRes);
			titleView.setText(item.titleRes);
		}

		public void onClick(View v) {
			if (!reverbListener.enableReverbChange()) {
				return;
			}
			// Entries set to false stay in the array, so indexOfValue(true) finds the one checked
			// position, if any.
			int lastCheckedIndex = checkedStates.indexOfValue(true);
			if (lastCheckedIndex != -1) {
				int lastCheckedPosition = checkedStates.keyAt(lastCheckedIndex);
				// Tapping the already-checked item skips the rebind and just reapplies the preset.
				if (lastCheckedPosition != this.position) {
					checkedStates.put(lastCheckedPosition, false);
					checkListener.onCheckChange(lastCheckedPosition);
				}
			}
			checkedStates.put(this.position, true);
			// Set directly because this holder is not rebound after the tap.
			itemView.setBackgroundResource(R.drawable.bg_circle_stroke_ffffff);
			if (this.reverbListener != null) {
				this.reverbListener.onReverbChange(item.presetValue);
			}
		}
	}

	private final ArrayList<ReverbPreset> items = new ArrayList<>();

	/**
	 * Shared by reference with every ReverbVH; the constructor and onClick keep at most one value
	 * true.
	 */
	private final SparseBooleanArray checkedStates = new SparseBooleanArray(2);
	private final OnReverbSettingListener reverbListener;
	private final OnCheckStateChangeListener checkListener;

	public ReverbAdapter(OnReverbSettingListener listener) {
		int lastReverb = PrefsManager.getInstance().getInt("last_checked_reverb", 0);
		reverbListener = listener;
		items.add(new ReverbPreset(0, R.drawable.ic_party_k_border_origin, R.string.ktv_setting_original));
		items.add(new ReverbPreset(33751552, R.drawable.ic_party_k_border_popular, R.string.ktv_setting_trend));
		items.add(new ReverbPreset(33751296, R.drawable.ic_party_k_border_rb, R.string.ktv_setting_rb));
		items.add(new ReverbPreset(33620224, R.drawable.ic_party_k_border_ktv, R.string.ktv_setting_ktv));
		items.add(new ReverbPreset(33620736, R.drawable.ic_party_k_border_luyinpeng, R.string.ktv_setting_studio));
		items.add(new ReverbPreset(33620480, R.drawable.ic_party_k_border_yanchanghui, R.string.ktv_setting_concert));
		items.add(new ReverbPreset(33621248, R.drawable.ic_party_k_border_litisheng, R.string.ktv_setting_stereo));
		// The saved value is a reverb preset; check the position showing it
		for (int index = 0; index < items.size(); index++) {
			// If no preset matches the saved value, nothing is checked; the default 0 selects the
			// first item.
			if (items.get(index).presetValue == lastReverb) {
				checkedStates.put(index, true);
				break;
			}
		}
		// Rebinds the previously checked position so its ring is cleared.
		checkListener = (lastPosition) -> {
			if (lastPosition!=-1) {
				notifyItemChanged(lastPosition);
			}
		};
	}

	public void onBindViewHolder(ReverbVH holder, int position) {
		holder.bind(items.get(position), position);
	}

	public ReverbVH onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ReverbVH(
		    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reverb_option, parent, false),
		    reverbListener,
		    checkedStates,
		    checkListener
		);
	}

	public int getItemCount() {
		return items.size();
	}

	public interface OnCheckStateChangeListener {
		void onCheckChange(int position);
	}
}
