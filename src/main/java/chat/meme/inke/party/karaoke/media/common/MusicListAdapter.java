/*
 * RecyclerView adapter that renders karaoke songs either as a download-aware library list or as a
 * play queue, chosen by queueMode. All holders share one DisplayFlags, the SingCOM and the delete
 * listener captured when each holder is created. bind fills a row from an IMusic; outside queue
 * mode it maps the download state to either the option button or the download group. Clicks start
 * or cancel downloads through MusicDownloadManager, or pick or top songs through SingCOM.
 */
package chat.meme.inke.party.karaoke.media.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.party.karaoke.SingCOM;
import chat.meme.inke.party.karaoke.download.MusicDownloadManager;
import chat.meme.inke.party.karaoke.media.model.IMusic;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.CircleProgress;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicVH> {

    /**
     * Immutable pair of mode flags, built once per adapter and shared by every holder.
     */
    private static class DisplayFlags {

        private final boolean queueMode;

        private final boolean topAllowed;

        private DisplayFlags(boolean queueMode, boolean topAllowed) {
            this.queueMode = queueMode;
            this.topAllowed = topAllowed;
        }

    }

    public static class MusicVH extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private final SimpleDraweeView thumbnailView;

        private final TextView indexView;

        private final TextView titleView;

        private final TextView singerView;

        private final TextView nickView;

        private final TextView optionButton;

        private final CircleProgress downloadButton;

        private final AppCompatImageView downloadStateView;

        private final Group downloadGroup;

        private final DisplayFlags flags;

        private final SingCOM singCom;

        private final OnDeleteListener deleteListener;

        /**
         * Row currently bound. bind sets it, and the click handlers read it.
         */
        private IMusic music;

        public MusicVH(@NonNull View itemView, DisplayFlags flags, SingCOM singCom,
                OnDeleteListener deleteListener) {
            super(itemView);

            this.singCom = singCom;
            this.deleteListener = deleteListener;

            this.flags = flags;

            thumbnailView = itemView.findViewById(R.id.item_karaoke_thumbnail_iv);
            indexView = itemView.findViewById(R.id.item_karaoke_index_tv);
            titleView = itemView.findViewById(R.id.item_karaoke_title_tv);
            singerView = itemView.findViewById(R.id.item_karaoke_singer_tv);
            nickView = itemView.findViewById(R.id.item_karaoke_nick_tv);
            optionButton = itemView.findViewById(R.id.item_karaoke_option_btn);
            downloadButton = itemView.findViewById(R.id.item_karaoke_download_btn);
            downloadStateView = itemView.findViewById(R.id.item_karaoke_download_state_iv);
            downloadGroup = itemView.findViewById(R.id.item_karaoke_download_group);

            optionButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            // Queue rows get a picked icon to the left of the nick, while library rows clear it.
            // This is set once per holder because the flags never change.
            nickView.setCompoundDrawablesWithIntrinsicBounds(
                    flags.queueMode
                            ? ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_party_karaoke_picked, null)
                            : null,
                    null,
                    null,
                    null);

            // Long-press delete exists only if a listener was set before this holder was created.
            if (this.deleteListener != null) {
                itemView.setOnLongClickListener(this);
            }
        }

        /**
         * State 2 or 3 cancels the task. State 1, 5 or 4 starts a new download and logs the
         * choice. Any other state, such as 6, just hides the download group.
         */
        private void handleDownloadAction() {
            int state = music.getDownloadState();

            // 如果当前点击的时候，允许点击则进行下载或取消
            if (state == 2 || state == 3) {
                MusicDownloadManager.getInstance().cancelTask(music.getMusicId());
            } else if (state == 1 || state == 5 || state == 4) {
                MusicDownloadManager.getInstance().startDownload(music);
                AnalyticsTracker.traceEventWithItem("songstand_choose_click",
                        String.valueOf(music.getMusicId()));
            } else {
                setDownloadGroupVisible(false);
            }

        }

        private void setDownloadGroupVisible(boolean visible) {
            downloadGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void setOptionButtonVisible(boolean visible) {
            optionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * States 2 and 3 show the stop icon, and every other state shows the download icon.
         */
        private void setDownloadStateIcon(int state) {
            //暂停
            int resId;
            if (state == 3 || state == 2) {
                resId = R.drawable.ic_song_icon_stop;
            } else {
                resId = R.drawable.ic_song_icon_download;
            }

            downloadStateView.setImageResource(resId);
        }

        /**
         * State 1 shows a play-labelled option button and state 6 a join-labelled one. Any other
         * state shows the download group; for example, state 3 at progress 40 shows the stop icon
         * with 40 progress.
         */
        private void bindDownloadState(IMusic item) {
            int state = item.getDownloadState();

            if (state == 1) {
                setDownloadGroupVisible(false);
                setOptionButtonVisible(true);
                optionButton.setText(R.string.ktv_area_play);
            } else if (state == 6) {
                setOptionButtonVisible(true);
                setDownloadGroupVisible(false);
                optionButton.setText(R.string.ktv_library_join);
            } else {
                setOptionButtonVisible(false);
                setDownloadGroupVisible(true);
                setDownloadStateIcon(state);
                setProgress(item.getProgress());
            }
        }

        /**
         * index is the adapter position. The displayed number is one-based, and the placeholder
         * cover alternates by parity; for example, position 0 shows 1 with cover 1 and position 1
         * shows 2 with cover 2.
         */
        public void bind(IMusic music, int index) {
            this.music = music;
            indexView.setText(String.valueOf(index + 1));

            int resId = index % 2 == 0 ? R.drawable.ic_karaoke_music_cover_1 :
                    R.drawable.ic_karaoke_music_cover_2;

            ImageLoader loader = ImageLoader.from(thumbnailView);
            loader.placeholder(resId);

            if (TextUtils.isEmpty(music.getCoverUrl())) {
                loader.loadResource(resId);
            } else {
                loader.loadUrl(music.getCoverUrl());
            }

            titleView.setText(music.getTitle());
            singerView.setText(music.getSinger());

            // Queue rows always show the nick. Library rows show the from-text plus the creator
            // name only when a name is set.
            if (flags.queueMode) {
                nickView.setVisibility(View.VISIBLE);
                nickView.setText(music.getNickName());
            } else if (TextUtils.isEmpty(music.getCreatorName())) {
                nickView.setVisibility(View.GONE);
            } else {
                nickView.setVisibility(View.VISIBLE);
                nickView.setText(itemView.getResources().getString(R.string.ktv_library_from)
                        + music.getCreatorName());
            }

            // In queue mode the row at index 0 never gets the option button, and its top label is
            // set only when topping is allowed.
            if (flags.queueMode) {
                setDownloadGroupVisible(false);
                optionButton.setVisibility(
                        flags.topAllowed && index != 0 ? View.VISIBLE : View.GONE);
                if (flags.topAllowed) {
                    optionButton.setText(R.string.ktv_library_top);
                }
            } else {
                bindDownloadState(music);
            }
        }

        public void setProgress(int progress) {
            downloadButton.setProgress(progress);
        }

        /**
         * In the queue, the option button tops the row by joinId. In the library, state 1 goes to
         * handleDownloadAction, which starts a download, and any other state picks the song by
         * musicId.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.item_karaoke_option_btn) {
                if (flags.queueMode) {
                    singCom.topMusic(music.getJoinId());
                } else {
                    if (music.getDownloadState() == 1) {
                        handleDownloadAction();
                    } else {
                        singCom.pickSong(music.getMusicId());
                        AnalyticsTracker
                                .traceEvent("songstand_wait_click");
                    }
                }
            } else if (id == R.id.item_karaoke_download_btn) {
                handleDownloadAction();
            }
        }

        /**
         * Returns true even without a listener, which consumes the long press.
         */
        @Override
        public boolean onLongClick(View v) {
            if (deleteListener != null) {
                deleteListener.onDelete(music.getMusicId(), music.getJoinId());
            }

            return true;
        }
    }

    public interface OnDeleteListener {

        /**
         * 当歌曲条目被删除的时候调用此回调，提供删除歌曲的musicId和joinId
         *
         * @param musicId 歌曲的id
         * @param joinId 歌曲加入曲库的id
         */
        void onDelete(long musicId, long joinId);
    }


    /**
     * The caller's list, held by reference. Changes to it show up only after a notify call.
     */
    private final List<IMusic> musics;

    private final DisplayFlags flags;

    private final SingCOM singCom;

    /**
     * Read in onCreateViewHolder, so holders made before setOnDeleteListener keep the earlier,
     * possibly null, listener.
     */
    private OnDeleteListener deleteListener;

    public MusicListAdapter(List<IMusic> musics, boolean queueMode, boolean topAllowed, SingCOM singCom) {
        this.musics = musics;
        this.flags = new DisplayFlags(queueMode, topAllowed);
        this.singCom = singCom;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicVH holder, int position) {
        holder.bind(musics.get(position), position);
    }

    @NonNull
    @Override
    public MusicVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicVH(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_karaoke_music, parent, false),
                flags, singCom, deleteListener);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return musics == null ? 0 : musics.size();
    }
}
