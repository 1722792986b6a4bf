/*
 * Backs the community home RecyclerView with a caller-owned mutable list of CmtyItem and maps each
 * item type to its ViewHolder. The adapter is also the RemoveItemListener for the tip and publish
 * rows, so removals edit the shared list directly. The public update methods find the first feed
 * that matches, change its counts in place and refresh that row. setFollowedByUid updates every
 * feed of one user and refreshes the visible rows, using the LinearLayoutManager captured when the
 * adapter is attached.
 */
package chat.meme.inke.community.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.community.model.BaseCmtyFeed;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.community.model.CmtyItem;
import chat.meme.inke.community.model.GuideTipPlugin;
import chat.meme.inke.community.model.MePetRankPlugin;
import chat.meme.inke.community.model.NearLivePlugin;
import chat.meme.inke.moments.model.UserMoment;

import java.util.List;

import ludoking.chat.R;

/**
 * The list is shared with the caller, not copied, so changes made through onRemove are visible to
 * the caller and outside changes need the matching notify calls.
 */
public class CmtyHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RemoveItemListener {

    private final List<CmtyItem> items;
    private final CmtyCommunication cmtyCommunication;
    private LinearLayoutManager layoutManager;

    public CmtyHomeAdapter(List<CmtyItem> data, CmtyCommunication callback) {
        this.items = data;
        this.cmtyCommunication = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type not listed falls through to a BlankVH around an empty TextView, so a
        // holder is always returned.
        if (viewType == 600) {
            return new CmtyGuideTipVH(inflater
                    .inflate(R.layout.item_cmty_plugin_guide_tip, parent, false), this);
        } else if (viewType == 500) {
            return new CmtyPublishVH(inflater
                    .inflate(R.layout.item_cmty_plugin_publish, parent, false), this,
                    cmtyCommunication);
        } else if (viewType == 800) {
            return new CmtyMePetPluginVH(inflater
                    .inflate(R.layout.item_cmty_plugin_mepet_rank, parent, false));
        } else if (viewType == 700) {
            return new CmtyNearLiveVH(inflater
                    .inflate(R.layout.item_cmty_plugin_near_live, parent, false));
        } else if (viewType == 2) {
            return new CmtyFeedSign(inflater
                    .inflate(R.layout.item_cmty_feed_signature, parent, false), cmtyCommunication);
        } else if (viewType == 3) {
            return new CmtyFeedMePet(inflater
                    .inflate(R.layout.item_cmty_feed_mepet, parent, false), cmtyCommunication);
        } else if (viewType == 4) {
            return new CmtyFeedLiveRoom(inflater
                    .inflate(R.layout.item_cmty_feed_live_room, parent, false), cmtyCommunication);
        } else if (viewType == 101) {
            return new CmtyFeedPicVH(inflater
                    .inflate(R.layout.item_cmty_feed_photo_moment, parent, false), cmtyCommunication);
        } else if (viewType == 102) {
            return new CmtyFeedVideoVH(inflater
                    .inflate(R.layout.item_cmty_feed_video_moment, parent, false), cmtyCommunication);
        } else {
            return new BlankVH(new TextView(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast assumes the item at position has the class that matches its view type; blank
        // holders are not bound.
        final int itemType = holder.getItemViewType();
        if (itemType == 600) {
            ((CmtyGuideTipVH) holder).showTips((GuideTipPlugin) items.get(position));
        } else if (itemType == 500) {
            ((CmtyPublishVH) holder).onItemRemoved(position);
        } else if (itemType == 800) {
            ((CmtyMePetPluginVH) holder).bindList((MePetRankPlugin) items.get(position));
        } else if (itemType == 700) {
            ((CmtyNearLiveVH) holder).bindList((NearLivePlugin) items.get(position));
        } else if (itemType == 2) {
            ((CmtyFeedSign) holder).bind((CmtyFeed) items.get(position));
        } else if (itemType == 3) {
            ((CmtyFeedMePet) holder).bind((CmtyFeed) items.get(position));
        } else if (itemType == 4) {
            ((CmtyFeedLiveRoom) holder).bind((CmtyFeed) items.get(position));
        } else if (itemType == 101) {
            ((CmtyFeedPicVH) holder).bind((CmtyFeed) items.get(position));
        } else if (itemType == 102) {
            ((CmtyFeedVideoVH) holder).bind((CmtyFeed) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseFeedVH) {
            ((BaseFeedVH) holder).updatePosition();
        }
    }

    @Override
    public void onRemove(int position) {
        // The list is changed before notifyItemRemoved, so RecyclerView shifts the later rows to
        // match.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a LinearLayoutManager or subclass; with no manager set the field is
        // null, and setFollowedByUid then falls back to notifyDataSetChanged.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public void onLikeChanged(int feedOriginType, long cmtyId, long momentId, boolean isLike) {
        forEachMatchingItem(cmtyId, momentId, feedOriginType, 1, 1, isLike);
    }

    public void onFeedCountChanged(int feedOriginType, long cmtyId, long momentId) {
        // Sends -1 with isLike false, which clears the liked flags and takes one from the like
        // count.
        forEachMatchingItem(cmtyId, momentId, feedOriginType, 1, -1, false);
    }

    public void onCommentAdded(long momentId) {
        // A cmtyId of -1 is never compared, because origin type 1 feeds are matched by moment id;
        // the comment count changes by one.
        forEachMatchingItem(-1, momentId, 1, 2, 1, false);
    }

    public void onCommentRemoved(long momentId) {
        forEachMatchingItem(-1, momentId, 1, 2, -1, false);
    }

    /**
     * Scans items in order and stops at the first one updateMatchingFeed accepts, so only one row
     * changes per call. Every item whose origin type matches is cast to BaseCmtyFeed.
     */
    private void forEachMatchingItem(long cmtyId, long momentId, int feedOriginType, int dataType,
                                     int like, boolean isLike) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            CmtyItem item = items.get(i);
            if (item.getOriginType() == feedOriginType) {
                if (updateMatchingFeed(cmtyId, momentId, dataType, like, isLike, i, item)) {
                    return;
                }
            }
        }
    }

    private boolean updateMatchingFeed(long cmtyId, long momentId, int dataType, int like,
                                       boolean isLike, int pos, CmtyItem item) {
        BaseCmtyFeed cmty = ((BaseCmtyFeed) item);
        final boolean matched;
        // Origin type 1 feeds match by their moment's id, and a feed with no moment never matches.
        // All other feeds match by community id.
        if (cmty.getOriginType() == 1) {
            matched = cmty.getMoment() != null && cmty.getMoment().getMomentId() == momentId;
        } else {
            matched = cmtyId == cmty.getCmtyId();
        }
        if (matched) {
            // Parameter like is the delta in both cases: a like change for dataType 1 and a
            // comment-count change for dataType 2.
            if (dataType == 1) {
                applyLike(like, isLike, cmty, cmty.getMoment());
            } else if (dataType == 2) {
                addCommentCount(like, cmty.getMoment());
            }
            notifyItemChanged(pos);
            return true;
        }
        return false;
    }

    private void addCommentCount(int addValue, UserMoment moment) {
        if (moment != null) {
            moment.setCommentCount(moment.getCommentCount() + addValue);
        }
    }

    /**
     * With likeCount 1 and isLike true, a feed not yet normal-liked gets +2 and one already
     * normal-liked gets +1. With isLike false the delta stays +1. Both cases mark the feed
     * normal-liked. With -1 the flags are cleared and the delta is -1. The same delta is added to
     * the feed and to its moment.
     */
    private void applyLike(int likeCount, boolean isLike, BaseCmtyFeed feed, UserMoment moment) {
        if (likeCount == 1) {
            if (isLike) {
                int c = likeCount;
                if (!feed.isNormalLike()) {
                    c++;
                }
                likeCount = c;
                feed.setIsMePetLike(isLike);
            }
            feed.setIsNormalLiked(true);
            if (moment != null) {
                moment.setIsLiked(1);
            }
        } else if (likeCount == -1) {
            feed.setIsNormalLiked(false);
            if (moment != null) {
                moment.setIsLiked(0);
            }
        }
        feed.setLikeCount(feed.getLikeCount() + likeCount);
        if (moment != null) {
            moment.setLikeCount(moment.getLikeCount() + likeCount);
        }
    }

    public void setFollowedByUid(long uid, boolean followed) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            CmtyItem item = items.get(i);
            int type = item.getItemType();
            // Only these five feed types are cast; every matching feed of the uid is updated, not
            // just the first.
            if (type == 101 || type == 102
                    || type == 2 ||
                    type == 3 || type == 4) {
                BaseCmtyFeed feed = (BaseCmtyFeed) item;
                if (feed.getUid() == uid) {
                    feed.setFollowed(followed);
                }
            }
        }
        final LinearLayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            notifyDataSetChanged();
        } else {
            final int first = layoutManager.findFirstVisibleItemPosition();
            final int last = layoutManager.findLastVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                // Refreshes one row above and one below the visible range. For example, first 4,
                // last 8 and 20 items give rows 3 to 9. With first 0, start stays 0 and the count
                // runs two rows past last.
                int start = first - 1;
                if (start < 0) {
                    start = first;
                }
                int visibleCount = last - first + 1;
                int itemCount = visibleCount + 2;
                // When the padded count reaches the list size, for example 7 against 7 items, only
                // the visible rows are refreshed. Here that is 5 rows starting at first.
                if (itemCount >= items.size()) {
                    start = first;
                    itemCount = visibleCount;
                }
                notifyItemRangeChanged(start, itemCount);
            }
        }
    }
}
