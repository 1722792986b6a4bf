/*
 * Shows how the two PK scores compare, as a progress bar and a star marker that slides to the
 * boundary between the sides. updateScores stores the latest positive totals, computes the local
 * side's percentage, clamps it to the thresholds from setThreshold and then moves the bar and the
 * star. getMeIncrement and getOppIncrement report the change from the stored totals without
 * storing anything, so they must run before updateScores to see the gain. reset sets both totals
 * to zero and returns the bar and star to the midpoint.
 */
package chat.meme.inke.pk.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class PKTopIncomeProgressView extends FrameLayout {

    @BindView(R.id.pk_progress_star)
    ImageView mProgressStarIv;
    @BindView(R.id.pk_progressbar)
    PkProgressBar mPbar;

    private long meScore = 0;
    private long oppScore = 0;
    /**
     * Both stay 0 until setThreshold runs; while they are 0, every computed progress is clamped to
     * 0.
     */
    private int minThreshold = 0;
    private int maxThreshold = 0;
    /**
     * Full screen width in pixels, used as the bar length when placing the star.
     */
    private int barWidth = 0;

    public PKTopIncomeProgressView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_progress, this, true);
        ButterKnife.bind(this);
        barWidth = UIUtil.getScreenWidth(this.getContext()) ;
        int starWidth = UIUtil.dip2px(this.getContext(), 192);
        // Centers the star: half the bar width minus half of 192 dp, the same offset reset
        // applies.
        mProgressStarIv.setTranslationX(this.barWidth * 0.5f - UIUtil.dip2px(this.getContext(), 192)/2);
    }

    /**
     * Returns 0 for a non-positive score, so an absent value reads as no gain; otherwise returns
     * the gain over the stored total, e.g. stored 300 and new 450 give 150.
     */
    public long getMeIncrement(long scoreMe) {
        long lest_meScore = 0;

        if (scoreMe > 0) {
            lest_meScore = scoreMe - meScore;
        }

        return lest_meScore;
    }

    public long getOppIncrement(long scoreOpp){
        long lest_oppScore = 0;

        if (scoreOpp > 0){
            lest_oppScore = scoreOpp - oppScore;
        }

        return lest_oppScore;
    }

    public void reset() {
        oppScore = 0;
        meScore = 0;
        mProgressStarIv.setTranslationX(this.barWidth * 0.5f - UIUtil.dip2px(this.getContext(), 192)/2);
        mPbar.setProgress(50);
    }

    public long updateScores(long scoreMe, long scoreOpp) {
        long lest_oppScore = 0;
        long lest_meScore = 0;

        if (scoreMe > 0) {
            lest_meScore = scoreMe - meScore;
            meScore = scoreMe;
        }

        if (scoreOpp > 0){
            lest_oppScore = scoreOpp -  oppScore;
            oppScore = scoreOpp;
        }

        int progress = 50;
        if(meScore == 0&&oppScore == 0){
            //相等时为50
            progress = 50;
        } else {
            // Integer share, truncated: me 300 and opp 700 give 30; me 1 and opp 2 give 33.
            progress = (int)((meScore/(float)(meScore+oppScore))*100);
        }

        // With the thresholds 6 and 94, a result of 3 becomes 6 and 100 becomes 94, so neither
        // side's segment disappears.
        if(progress<=minThreshold){
            progress = minThreshold;
        }else if(progress>=maxThreshold){
            progress = maxThreshold;
        }

        mPbar.setProgress(progress);

        // Puts the star's center at progress percent of the bar, e.g. 30 on a 1080 px bar centers
        // it at 324 px.
        mProgressStarIv.setTranslationX(progress / 100f * this.barWidth - UIUtil.dip2px(this.getContext(), 192)/2);
        // Returns the opponent's gain whenever the opponent score was positive, otherwise the
        // local gain.
        return scoreOpp > 0 ? lest_oppScore : lest_meScore;
    }

    public void setThreshold(int min, int max) {
        minThreshold = min;
        maxThreshold = max;
    }

    public PKTopIncomeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PKTopIncomeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
