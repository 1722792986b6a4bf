/*
 * Drives a list of radio playback rows that share one Player. Tapping a row's play icon records it
 * in playingPosition, resets the player onto that item's url and calls
 * OnPlayRadioListener.onCheckRadioPlay. requestPlay(true) then rebinds the rows and starts async
 * preparation. Player state and progress callbacks go to a single SeekBarProgressListener, which
 * bind installs for whichever row is playing, so only the most recently bound playing row reacts
 * to them. A row shows its seek bar only when both playingPosition and lastPlayingPosition equal
 * its position. Manage mode swaps playback for multi-select of stream ids, reported through
 * OnManagerListener, and releases the player until the mode is left.
 */
package chat.meme.inke.radio.playback;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.groupchat.listeners.OnPlayRadioListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.player.Player;
import chat.meme.inke.player.PlayerFactory;
import chat.meme.inke.radio.playback.bean.RadioPBackBean;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class RadioPlayBackAdapter extends RecyclerView.Adapter {
    /**
     * The one player all rows share. initPlayer replaces it, and setManageMode(true) releases it.
     */
    private Player player;
    private Context context;
    private List<RadioPBackBean.RadioPlaybackItem> items;
    /**
     * Row whose item the player was last reset onto; -1 when there is none.
     */
    private int playingPosition = -1;
    /**
     * Row that startPlayingCurrent last started. bind shows the seek bar only when this equals
     * playingPosition, so a row still loading after its first tap keeps the bar hidden.
     */
    private int lastPlayingPosition = -1;
    /**
     * True while the user drags a seek bar. The player's progress callback skips updates then, so
     * the thumb is not pulled back under the finger.
     */
    private boolean isTracking;
    /**
     * Stream ids picked in manage mode, in tap order. This same list object is handed to
     * OnManagerListener.onDelete and returned by getSelectedIds.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private boolean isManageMode = false;

    private OnManagerListener manageListener;
    private OnPlayRadioListener playRadioListener;
    /**
     * Only one listener exists at a time. Each bind of the playing row replaces it, and binds of
     * other rows leave it as it is.
     */
    private SeekBarProgressListener progressListener;

    public RadioPlayBackAdapter(Context context) {
        this.context = context;
        initPlayer();
    }

    /**
     * Refreshes the previously started row (when there is one and it differs) and the newly chosen
     * row, then marks the new one as started and begins async preparation with auto-play. The
     * rebinds run on a later layout pass, when lastPlayingPosition already equals playingPosition,
     * so the new row binds with its seek bar visible.
     */
    private void startPlayingCurrent() {
        if (lastPlayingPosition != playingPosition) {
            if (lastPlayingPosition != -1) {
                notifyItemChanged(lastPlayingPosition);
            }
        }
        notifyItemChanged(playingPosition);
        lastPlayingPosition = playingPosition;
        player.setAutoPlay(true);
        player.prepareAsync();
    }

    /**
     * Toggles the shared player according to its current state. States 3, 21, 7 and 9 turn
     * auto-play on and play, state 4 pauses, and any other state is left alone. Callers set the
     * row's icon themselves afterwards.
     */
    public void updatePlayStatus() {
        int state = player.getState();
        Timber.i("player --> updatePlayStatus: " + state);
        if (state == 3 || state == 21 || state == 7 || state == 9) {
            if (state == 8) {
                if (progressListener != null) {
                    progressListener.onSetValue(0);
                }
            }
            player.setAutoPlay(true);
            player.play();
        } else if (state == 4) {
            player.pause();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    /**
     * Appends to the existing items rather than replacing them, and creates the list on first use.
     * clearItems is what empties it.
     */
    public void addItems(List<RadioPBackBean.RadioPlaybackItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        // Every row rebinds, including the playing one, which reinstalls the progress listener for
        // it.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PbackViewHolder) holder).bind(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_radio_playback, parent, false);
        return new PbackViewHolder(view);
    }

    /**
     * Row holder. As an inner class it reads and writes the adapter's positions, selection, player
     * and progress listener directly.
     */
    public class PbackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_radio_pback_select_view)
        ImageView selectView;
        @BindView(R.id.item_radio_pback_portrait_view)
        MeMeDraweeView portraitView;
        @BindView(R.id.item_radio_pback_play_status_view)
        ImageView playStatusView;
        @BindView(R.id.item_radio_pback_title_view)
        TextView titleView;
        @BindView(R.id.item_radio_pback_time_view)
        TextView timeView;
        @BindView(R.id.item_radio_pback_play_count_view)
        TextView playCountView;
        @BindView(R.id.item_radio_pback_container_view)
        View playPbContainerView;
        @BindView(R.id.item_radio_pback_pb_view)
        SeekBar seekBarView;
        @BindView(R.id.item_radio_pback_current_pb_view)
        TextView pbCurrentTimeView;
        @BindView(R.id.item_radio_pback_total_pb_view)
        TextView pbTotalTimeView;
        @BindView(R.id.item_radio_pback_loading_view)
        ProgressBar loadingView;

        public PbackViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class, so a missing or
            // mistyped view in item_radio_playback throws here.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Counts below 10000 print as they are. Larger counts are divided by 10000 with integer
         * division and get the radio_wan suffix, so 25999 shows as 2 followed by that suffix.
         */
        private String formatCount(long count) {
            if (count < 10000)
                return String.valueOf(count);
            return String.valueOf(count / 10000) + BaseApplication.getContext().getString(R.string.radio_wan);
        }

        /**
         * Clears both positions before refreshing the former playing row, so that row rebinds
         * through the not-playing branch and hides its seek bar. It is reached through
         * onPlayComplete, either from the player's state callback or from requestPlay(false).
         */
        private void resetPlayingItem() {
            int position = playingPosition;
            playingPosition = -1;
            lastPlayingPosition = -1;
            RadioPlayBackAdapter.this.notifyItemChanged(position);
        }

        /**
         * The spinner and the play icon are mutually exclusive: one is visible and the other is
         * gone.
         */
        private void showLoading(boolean show) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
            playStatusView.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        /**
         * Rebuilds the whole row from its item and the adapter state. Because rows are recycled,
         * every path sets the select view, click listeners, icon and progress container, so
         * nothing carries over from another item. The click listeners capture position, so they
         * act on the position as it was at bind time.
         */
        public void bind(RadioPBackBean.RadioPlaybackItem item, int position) {
            if (item == null) return;
            // Without a cover URL the empty URL is still loaded, so the placeholder replaces any
            // image left from a recycled row.
            if (TextUtils.isEmpty(item.coverUrl)) {
                ImageLoader loader = ImageLoader.from(portraitView);
                loader.placeholder(R.drawable.default_cover);
                loader.fallback(R.drawable.default_cover);
                loader.url(item.coverUrl);
            } else {
                ImageLoader loader = ImageLoader.from(portraitView);
                loader.placeholder(R.drawable.default_cover);
                loader.error(R.drawable.default_cover);
                loader.url(item.coverUrl);
            }
            // The title is radio_title1 followed by the item title, or by radio_none when the
            // title is null or empty.
            titleView.setText(BaseApplication.getContext().getString(R.string.radio_title1) +
                (TextUtils.isEmpty(item.title) ? BaseApplication.getContext().getString(R.string.radio_none) : item.title));
            // item.length goes to formatElapsed as is, while player positions in milliseconds are
            // divided by 1000 before the same call.
            timeView.setText(DateUtils2.formatElapsed(item.length, true));
            playCountView.setText(BaseApplication.getContext().getString(R.string.radio_playback4, formatCount(item.count)));
            // In manage mode the play icon is made inert, so a tap on the row only toggles its
            // selection.
            if (isManageMode) {
                selectView.setVisibility(View.VISIBLE);
                playStatusView.setOnClickListener(null);
                playStatusView.setClickable(false);
            } else {
                selectView.setVisibility(View.GONE);
                playStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While offline a tap only shows a toast and leaves the player untouched.
                        if (!NetworkUtils.isNetworkConnected()) {
                            new CustomToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                            return;
                        }
                        if (player == null) return;
                        // Tapping the row already loaded toggles it. State 4 pauses and shows the
                        // play icon, and states 21, 3, 7 and 9 resume and show the suspend icon.
                        // Any other state, such as during preparation, does nothing.
                        if (playingPosition == position) {
                            int state = player.getState();
                            if (state == 4) {
                                updatePlayStatus();
                                playStatusView.setImageResource(R.drawable.playl_icon_radio);
                            } else if (state == 21 || state == 3
                                || state == 7 || state == 9) {
                                updatePlayStatus();
                                playStatusView.setImageResource(R.drawable.suspend_icon_radio);
                            }
                        } else {
                            // Otherwise the tap switches items. The previous row's listener drops
                            // its spinner, then the player is reset onto this item's url and this
                            // row shows loading. Preparation does not start here:
                            // startPlayingCurrent, reached through requestPlay, calls
                            // prepareAsync.
                            if (progressListener != null) {
                                progressListener.onCancelLoading();
                            }
                            playingPosition = position;
                            player.reset();
                            player.setDataSource(item.url);
                            showLoading(true);
                            if (playRadioListener != null) {
                                playRadioListener.onCheckRadioPlay(item.streamId);
                            }
                        }
                    }
                });
            }
            // The check icon reflects whether this stream id is in selectedIds. It is set even
            // while the select view is hidden.
            if (selectedIds.contains(item.streamId)) {
                selectView.setImageResource(R.drawable.selected_icon);
            } else {
                selectView.setImageResource(R.drawable.blank_icon);
            }
            // The row click toggles selection only while the select view is visible, which is only
            // in manage mode.
            if (selectView.getVisibility() == View.VISIBLE) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedIds.contains(item.streamId)) {
                            // Long.valueOf makes this call remove(Object), so it removes the id
                            // itself rather than the element at an index.
                            selectedIds.remove(Long.valueOf(item.streamId));
                        } else {
                            selectedIds.add(Long.valueOf(item.streamId));
                        }
                        // With no manage listener the toggle is only stored, and the notify below
                        // that redraws the check icon is skipped.
                        if (manageListener == null) return;
                        if (!selectedIds.isEmpty()) {
                            manageListener.onDelete(selectedIds);
                        } else {
                            manageListener.onComplete();
                        }
                        notifyItemChanged(position);
                    }
                });
            } else {
                itemView.setOnClickListener(null);
            }
            if (playingPosition == position) {
                // From here on this row receives every player callback until another playing row
                // is bound.
                setProgressListener(new SeekBarProgressListener() {
                    @Override
                    public void onPaused() {
                        showLoading(false);
                        playStatusView.setImageResource(R.drawable.playl_icon_radio);
                    }

                    @Override
                    public void onChangePlayIcon() {
                        showLoading(false);
                        playStatusView.setImageResource(R.drawable.suspend_icon_radio);
                    }

                    @Override
                    public void onCancelLoading() {
                        showLoading(false);
                    }

                    @Override
                    public void onPlayComplete() {
                        resetPlayingItem();
                    }

                    @Override
                    public void onSetMaxValue() {
                        // Uses the player's duration when it is positive, otherwise item.length
                        // times 1000. For example, a length of 90 gives a max of 90000.
                        int max = (int) player.getDuration();
                        if (player != null && max > 0) {
                            seekBarView.setMax(max);
                        } else {
                            seekBarView.setMax((int) (item.length * 1000L));
                        }
                    }

                    @Override
                    public void onSetValue(long value) {
                        // value is a position in milliseconds. For example, 65000 sets progress to
                        // 65000, and the label is formatted from 65.
                        seekBarView.setProgress((int) value);
                        pbCurrentTimeView.setText(DateUtils2.formatElapsed(value / 1000, true));
                        showLoading(false);
                    }

                    @Override
                    public void onBuffering() {
                        showLoading(true);
                    }
                });
                // Called right after the listener is installed, this hides the spinner and shows
                // the suspend icon whenever the playing row rebinds.
                if (progressListener != null)
                    progressListener.onChangePlayIcon();
                // The seek bar appears only once startPlayingCurrent has marked this row. It is
                // seeded from the player's current duration and position, so a rebind during
                // playback starts from where the player is instead of from zero.
                if (lastPlayingPosition == playingPosition) {
                    playPbContainerView.setVisibility(View.VISIBLE);
                    // The total time reuses the row's already formatted length text.
                    pbTotalTimeView.setText(timeView.getText());
                    seekBarView.setMax((int) player.getDuration());
                    seekBarView.setProgress((int) player.getCurrentPos());
                    pbCurrentTimeView.setText(DateUtils2.formatElapsed(player.getCurrentPos() / 1000, true));
                    seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            Timber.d("onRangeChanged       ->   %s ,%s", progress, fromUser);
                            // Dragging only moves the bar and the current-time label. The player
                            // seeks once, when the finger lifts.
                            if (fromUser) {
                                if (progressListener != null) {
                                    progressListener.onSetValue(progress);
                                }
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // For the whole drag, player progress updates are blocked and
                            // refreshing is turned off through onEnableRefresh(false).
                            isTracking = true;
                            if (playRadioListener != null) {
                                playRadioListener.onEnableRefresh(false);
                            }
                            Timber.d("onStartTrackingTouch       ->   %s ", seekBar.getProgress());
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            isTracking = false;
                            Timber.d("onStopTrackingTouch       ->   %s ", seekBar.getProgress());
                            // Seeks to where the finger lifted, then turns refreshing back on.
                            seekPlayer(seekBar.getProgress(), true);
                            if (playRadioListener != null) {
                                playRadioListener.onEnableRefresh(true);
                            }
                        }
                    });
                } else {
                    playPbContainerView.setVisibility(View.GONE);
                }
            } else {
                // This is the row started before a tap switched to another item. Its controls are
                // reset, and updatePlayStatus runs against whatever state the player is in now.
                if (lastPlayingPosition == position) {
                    playStatusView.setImageResource(R.drawable.playl_icon_radio);
                    playPbContainerView.setVisibility(View.GONE);
                    updatePlayStatus();
                } else {
                    // Any other row shows the idle play icon, with no spinner and no seek bar.
                    playStatusView.setImageResource(R.drawable.playl_icon_radio);
                    playPbContainerView.setVisibility(View.GONE);
                    showLoading(false);
                }
            }
        }

        /**
         * Acts only in state 4, which updatePlayStatus turns into a pause, and then resets this
         * row's icon. Null player or views, or any other state, make it do nothing.
         */
        public void pauseIfPlaying() {
            if (player != null && playStatusView != null && player.getState() == 4) {
                updatePlayStatus();
                playStatusView.setImageResource(R.drawable.playl_icon_radio);
            }
        }
    }

    /**
     * requestPlay(false) ends the current row through onPlayComplete, which clears both positions.
     * requestPlay(true) starts preparing the item picked by the last tap. Any exception is caught
     * and printed, so it never reaches the caller.
     */
    public void requestPlay(boolean start) {
        try {
            if (!start) {
                if (progressListener != null) {
                    progressListener.onPlayComplete();
                }
                return;
            }
            if (player == null) return;
            // Close a showing picture-in-picture panel first; playback starts once it is destroyed
            if (PipManager.getInstance().isPanelShown()) {
                if (!PipManager.getInstance().destroyWithIntercept(context, new PipPanel.OnDestroyInterceptCallback() {
                    @Override
                    public void onDestroyed() {
                        startPlayingCurrent();
                    }
                })) {
                    // A false return from destroyWithIntercept means no callback will come, so
                    // playback starts right away.
                    startPlayingCurrent();
                }
            } else {
                startPlayingCurrent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the list and clears the positions and selection, but does not notify the
     * RecyclerView itself.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        resetSelection();
    }

    /**
     * Also forgets the playing rows, so the next bind shows no playback controls on any row. The
     * player itself is not stopped.
     */
    public void resetSelection() {
        lastPlayingPosition = -1;
        playingPosition = -1;
        if (selectedIds == null) return;
        selectedIds.clear();
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Returns the live list, so later taps change what the caller holds.
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Creates a fresh player from factory type 2 and routes its callbacks to whatever
     * progressListener is set when each callback arrives; with none set, events are dropped. State
     * 8 ends the row, 3 sets the seek bar max, 6 shows the spinner, and 21 and 7 show the play
     * icon. Other states are ignored. It runs from the constructor and when manage mode is left.
     */
    public void initPlayer() {
        player = PlayerFactory.createPlayer(context, 2);
        player.setAutoPlay(true);
        player.setOnPlaybackStateListener(new Player.OnPlaybackStateListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (progressListener == null) return;
                if (state == 8) {
                    progressListener.onPlayComplete();
                } else if (state == 3) {
                    progressListener.onSetMaxValue();
                } else if (state == 6) {
                    progressListener.onBuffering();
                } else if (state == 21) {
                    progressListener.onPaused();
                } else if (state == 7) {
                    progressListener.onPaused();
                }
            }
        });
        player.setOnProgressListener(new Player.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(long progress) {
                // Skipped during a drag so the bar keeps following the finger.
                if (isTracking) return;
                if (progressListener != null) {
                    progressListener.onSetValue(progress);
                }
            }
        });
    }

    /**
     * Does nothing unless changeSeek is true. When the player is prepared, a seek below one second
     * in state 21 resumes playback and switches the icon, and any other seek turns auto-play off
     * before seekTo. For example, releasing at 500 ms in state 21 plays and then seeks to 500.
     * isTracking is cleared even when the player is not prepared.
     */
    public void seekPlayer(long time, boolean changeSeek) {
        if (changeSeek) {
            if (player.isPrepared()) {
                if (time < 1000 && player.getState() == 21) {
                    player.play();
                    if (progressListener != null) {
                        progressListener.onChangePlayIcon();
                    }
                } else {
                    player.setAutoPlay(false);
                }
                player.seekTo(time);
                if (progressListener != null) {
                    progressListener.onSetValue(time);
                }
            }
            isTracking = false;
        }
    }

    /**
     * Releases the player but keeps the reference. initPlayer assigns a new one when manage mode
     * is left.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    public void setListeners(OnManagerListener manageListener, OnPlayRadioListener playRadioListener) {
        this.manageListener = manageListener;
        this.playRadioListener = playRadioListener;
    }

    /**
     * Entering manage mode releases the player, and leaving it builds a new one. Either way,
     * positions and selection are cleared and every row rebinds, so select views and play icons
     * switch over together.
     */
    public void setManageMode(boolean isManageMode) {
        this.isManageMode = isManageMode;
        if (isManageMode) {
            releasePlayer();
        } else {
            initPlayer();
        }
        resetSelection();
        notifyDataSetChanged();
    }

    public void setProgressListener(SeekBarProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Player-to-row callbacks. The adapter calls them on its single installed instance, which bind
     * creates for the playing row.
     */
    public interface SeekBarProgressListener {
        void onChangePlayIcon();

        void onCancelLoading();

        void onPlayComplete();

        void onSetMaxValue();

        void onSetValue(long value);

        void onBuffering();

        void onPaused();
    }
}
