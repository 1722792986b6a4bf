/*
 * Bottom sheet for karaoke audio controls: a horizontal row of reverb presets, seek bars for voice
 * and backing-track volume, and play/pause and next buttons. Playback state comes from an
 * activity-scoped KaraokeVM, whose singing and paused LiveData drive the play icon through one
 * shared observer. User actions go both to the voice engine singleton and to the parent SingCOM
 * fragment. Reverb and volume changes are applied and saved only while isInRoom() holds, which
 * needs setKtvRoom with a room that has joined or is casting. karaokeViewModel is set only in
 * onViewCreated, so the helper methods rely on the view existing.
 */
package chat.meme.inke.party.karaoke.reverb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.party.karaoke.KtvRoomCOM;
import chat.meme.inke.party.karaoke.SingCOM;
import chat.meme.inke.party.karaoke.model.KaraokeVM;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.HighlightSeekBar;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;
import com.fenvonor.meme.common.ui.DividerDecoration;
import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

public class AudioEffectSettingFragment extends BaseBottomSheet implements OnReverbSettingListener, View.OnClickListener {
	private HighlightSeekBar humanVoiceSeekBar;
	private HighlightSeekBar bgmSeekBar;
	/**
	 * Set in onAttach only when the parent fragment is a SingCOM; otherwise it stays null and both
	 * buttons do nothing.
	 */
	private SingCOM singFragmentParent;

	private ImageView playButton;

	private KaraokeVM karaokeViewModel;

	private KtvRoomCOM ktvRoom;

	/**
	 * For example, paused flag false and singing true gives party_set_btn_stop, paused flag false
	 * and not singing gives party_set_btn_stop_d, and a paused flag of true or null gives
	 * party_set_btn_play.
	 */
	private void updatePlayButton() {
		playButton.setImageResource(
		    isPaused() ? (isSinging() ? R.drawable.party_set_btn_stop : R.drawable.party_set_btn_stop_d) : R.drawable.party_set_btn_play
		);
	}

	/**
	 * A null LiveData value counts as not singing.
	 */
	private boolean isSinging() {
		Boolean value = karaokeViewModel.getSinging().getValue();
		return value != null && value;
	}

	private boolean isInRoom() {
		return ktvRoom != null && (ktvRoom.hasJoin() || ktvRoom.isCast());
	}

	/**
	 * True only when the paused LiveData holds false; both null and true give false.
	 */
	private boolean isPaused() {
		Boolean value = karaokeViewModel.getPaused().getValue();
		return value != null && !value;
	}

	/**
	 * The reverb adapter ignores taps unless the view model reports the microphone on.
	 */
	@Override
	public boolean enableReverbChange() {
		return karaokeViewModel.isMicOn();
	}

	@Override
	protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
		super.onBehaviorReady(behavior);
		// Made non-hideable so the sheet cannot be swiped closed.
		if (behavior != null) {
			behavior.setHideable(false);
		}
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		if (getParentFragment() instanceof SingCOM) {
			singFragmentParent = (SingCOM) getParentFragment();
		}

	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reverb_next_btn) {
			if (singFragmentParent != null) {
				AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).stopAudioMixing();
				singFragmentParent.stopSing(3);
			}
		} else if (id == R.id.reverb_play_btn) {
			if (singFragmentParent != null) {
				// Taps on play are ignored when no song is being sung.
				if (!isSinging()) {
					return;
				}
				// isPaused() is true while the paused flag is false, so this branch pauses the
				// running mix, sets the flag to true and tells the parent; the else branch does
				// the reverse.
				if (isPaused()) {
					AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).pauseAudioMixing();
					karaokeViewModel.setPaused(true);
					singFragmentParent.pauseSing();
				} else {
					AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).resumeAudioMixing();
					karaokeViewModel.setPaused(false);
					singFragmentParent.resumeSing();
				}
				// Refreshes the icon straight after the state change.
				updatePlayButton();
			}
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_audio_reverb_setting, container, false);
	}

	/**
	 * Detaches the shared observer from both LiveData sources when the view is torn down.
	 */
	public void onDestroyView() {
		super.onDestroyView();
		karaokeViewModel.getSinging().removeObserver(playStateObserver);
		karaokeViewModel.getPaused().removeObserver(playStateObserver);
	}

	/**
	 * Called by ReverbVH after it has already marked the item checked; outside a room the preset
	 * is neither saved nor sent to the engine.
	 */
	public void onReverbChange(int type) {
		if (!isInRoom()) {
			return;
		}
		// ReverbAdapter's constructor reads this key back to preselect the matching preset next
		// time.
		PrefsManager.getInstance().putInt("last_checked_reverb", type);
		AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).setLocalVoiceReverbPreset(type);
	}

	@SuppressLint("ClickableViewAccessibility")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Activity-scoped, so this is the same KaraokeVM instance other fragments of the activity
		// get.
		karaokeViewModel = ViewModelProviders.of(getActivity()).get(KaraokeVM.class);
		humanVoiceSeekBar = view.findViewById(R.id.reverb_human_voice_sb);
		bgmSeekBar = view.findViewById(R.id.reverb_bgm_sb);

		playButton = view.findViewById(R.id.reverb_play_btn);
		playButton.setOnClickListener(this);

		view.findViewById(R.id.reverb_next_btn).setOnClickListener(this);

		final RecyclerView recyclerView = view.findViewById(R.id.reverb_effect_rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		// The adapter calls back into this fragment through enableReverbChange and onReverbChange.
		ReverbAdapter adapter = new ReverbAdapter(this);
		recyclerView.setAdapter(adapter);

		DividerDecoration.Builder dividerBuilder = new DividerDecoration.Builder(getContext());
		dividerBuilder.setThicknessDp(5);
		dividerBuilder.setColor(0);
		dividerBuilder.setOrientation(DividerDecoration.Builder.Orientation.HORIZONTAL);
		dividerBuilder.setProvider(new DividerDecoration.DividerProvider() {
			public DividerDecoration.Divider getDivider(int itemPosition) {
				DividerDecoration.Divider divider = new DividerDecoration.Divider();
				divider.setColor(0);
				// Only the ends get insets: 16dp before the first item and 16dp after the last,
				// e.g. position 6 when the adapter holds seven presets.
				if (itemPosition == 0) {
					divider.setLeft(DisplayUtils.dpToPxDefault(16.0F));
				} else if (itemPosition == adapter.getItemCount() - 1) {
					divider.setRight(DisplayUtils.dpToPxDefault(16.0F));
				}
				return divider;
			}

			public boolean hasDivider(int itemPosition) {
				return itemPosition == 0 || itemPosition == adapter.getItemCount() - 1;
			}
		});
		recyclerView.addItemDecoration(dividerBuilder.build());

		// Restored from preferences with a default of 100.
		humanVoiceSeekBar.setProgress(PrefsManager.getInstance().getInt("karaoke_voice_volume_percent", 100));
		humanVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser skips programmatic progress changes; the volume is applied live while
				// dragging, while the preference is written once on release.
				if (fromUser && isInRoom()) {
					AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).adjustRecordingSignalVolume(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				if (isInRoom()) {
					PrefsManager.getInstance().putInt("karaoke_voice_volume_percent", seekBar.getProgress());
				}
			}
		});

		bgmSeekBar.setProgress(PrefsManager.getInstance().getInt("karaoke_bgm_volume_percent", 100));
		bgmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Same pattern as the voice bar, but for the backing-track mixing volume.
				if (fromUser && isInRoom()) {
					AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).adjustAudioMixingVolume(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				if (isInRoom()) {
					PrefsManager.getInstance().putInt("karaoke_bgm_volume_percent", seekBar.getProgress());
				}
			}
		});

		// Swallow touches on the seek bars while the audio can't be adjusted
		View.OnTouchListener touchListener = (v, event) -> !karaokeViewModel.isMicOn();

		// Returning true consumes the touch before the SeekBar sees it; with the mic on the
		// listener returns false and dragging works.
		humanVoiceSeekBar.setOnTouchListener(touchListener);
		bgmSeekBar.setOnTouchListener(touchListener);

		// Sets the icon from the current state before observing; observe also delivers the current
		// values once.
		updatePlayButton();
		karaokeViewModel.getSinging().observe(getViewLifecycleOwner(), playStateObserver);
		karaokeViewModel.getPaused().observe(getViewLifecycleOwner(), playStateObserver);
	}

	/**
	 * One observer shared by both LiveData sources, so a change to either recomputes the icon from
	 * both values.
	 */
	private Observer<Boolean> playStateObserver = (value) -> updatePlayButton();



	@Override
	protected boolean shouldRemoveImmediately() {
		return true;
	}

	/**
	 * Without a room set, isInRoom() is false and reverb and volume changes are skipped.
	 */
	public void setKtvRoom(KtvRoomCOM ktvRoom) {
		this.ktvRoom = ktvRoom;
	}
}
