/*
 * Feed row for a live-room entry that opens the poster's stream when its background is tapped. It
 * extends the base feed row and adds only this background click. When the feed has usable stream
 * ids, it looks up the stream on an IO thread and opens it on the main thread. Otherwise it starts
 * the stream screen from the uid alone.
 */
package chat.meme.inke.community.adapter;

import android.view.View;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.CommonUtils;

import ludoking.chat.R;

public class CmtyFeedLiveRoom extends BaseFeedVH {
    /**
     * Kept in a field and replaced on every background tap that does a lookup.
     */
    private SimpleSubscriber<StreamFeed> streamSubscriber;

    public CmtyFeedLiveRoom(View itemView, CmtyCommunication communication) {
        super(itemView, communication);

        View background = itemView.findViewById(R.id.item_cmty_feed_liveroom_bg);
        background.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. None of its branches matches the background id, so only the
        // code below acts on it.
        super.onClick(v);
        if (v.getId() == R.id.item_cmty_feed_liveroom_bg) {
            // A stream uid or stream id of zero or less skips the lookup, and the stream is
            // started with -1 and 0 in place of stream details.
            if (feed.getStreamUid() <= 0 || feed.getStreamId() <= 0) {
                StreamServiceHelper.startStream(itemView.getContext(), feed.getStreamUid(), -1, 0L);
                return;
            }

            streamSubscriber = new SimpleSubscriber<StreamFeed>(null) {
                @Override
                public void onNext(StreamFeed data) {
                    super.onNext(data);
                    // Navigate to liveRoom activity.
                    View view = itemView;
                    if (view != null) {
                        // Opens the stream returned by the lookup, with "profile" as the source.
                        // Nothing happens if the row view is gone.
                        CommonUtils.openStream(view.getContext(), data, null, -1, "profile", false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed lookup shows a long connection-failure toast through the
                    // application context, so it does not depend on this row's view.
                    Toast.makeText(StreamingApplication.getInstance(), R.string.connection_fail,
                            Toast.LENGTH_LONG).show();
                }
            };

            FpnnClient.getStreamFeedById(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                    feed.getStreamId(), feed.getStreamUid(), streamSubscriber);
        }
    }
}
