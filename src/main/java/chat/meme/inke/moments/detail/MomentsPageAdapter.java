/*
 * Supplies the tabs of a moment's detail pager: gift records, likes and comments, or only gift
 * records and comments when withoutLikes is set. getItem builds a fresh fragment for the asked
 * position and stores it in the matching public field so the host can reach it. getCount and the
 * position mapping in getItem must agree.
 */
package chat.meme.inke.moments.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import chat.meme.inke.im.notification.MomentGiftBundle;
import chat.meme.inke.moments.MomentLikeFragment;
import chat.meme.inke.moments.comments.MomentCommentsFragment;
import chat.meme.inke.moments.gift.MomentGiftRecordFragment;
import chat.meme.inke.moments.model.UserMoment;

public class MomentsPageAdapter extends FragmentPagerAdapter {

    /**
     * Set only when getItem runs, so null until then; the pager may reuse a fragment already held
     * by the FragmentManager without calling getItem.
     */
    public MomentLikeFragment likeFragment;
    public MomentGiftRecordFragment giftRecordFragment;
    public MomentCommentsFragment commentsFragment;

    private UserMoment moment;
    private boolean withoutLikes;
    private MomentGiftBundle giftBundle;

    public MomentsPageAdapter(FragmentManager fm, UserMoment moment, boolean withoutLikes, MomentGiftBundle giftBundle) {
        super(fm);
        this.moment = moment;
        this.withoutLikes = withoutLikes;
        this.giftBundle = giftBundle;
    }

    @Override
    public Fragment getItem(int position) {
        // With withoutLikes, 0 is gifts and 1 is comments; otherwise 0 is gifts, 1 likes and 2
        // comments.
        if (position == 0) {
            giftRecordFragment = MomentGiftRecordFragment.newInstance(this.moment.getMomentId(), giftBundle);
            return giftRecordFragment;
        } else if (position == 1) {
            if (withoutLikes) {
                commentsFragment = new MomentCommentsFragment();
                commentsFragment.setMomentInfo(moment.getUid(), moment.getMomentId());
                return commentsFragment;
            } else {
                likeFragment = new MomentLikeFragment();
                likeFragment.setMoment(moment);
                return likeFragment;
            }
        } else if (position == 2) {
            commentsFragment = new MomentCommentsFragment();
            commentsFragment.setMomentInfo(moment.getUid(), moment.getMomentId());
            return commentsFragment;
        }
        // Reached only for positions outside the range getCount allows.
        return null;
    }

    @Override
    public int getCount() {
        if (withoutLikes) {
            return 2;
        } else {
            return 3;
        }
    }
}
