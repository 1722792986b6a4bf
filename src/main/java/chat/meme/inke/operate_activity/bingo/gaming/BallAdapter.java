/*
 * Shows drawn bingo numbers as coloured balls, cycling through three background and text-colour
 * pairs by position. getItemCount caches the list size, and onCreateViewHolder reads that cache.
 * Holders created while the list held exactly one ball play a pop-in: a spring scale built by
 * DynamicAnimUtils, run together with a 120 ms fade from transparent to opaque.
 */
package chat.meme.inke.operate_activity.bingo.gaming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.dynamicanimation.animation.DynamicAnimation;

import chat.meme.inke.utils.DynamicAnimUtils;

import java.util.List;

import ludoking.chat.R;

public class BallAdapter extends RecyclerView.Adapter<BallAdapter.BallViewHolder> {
    private final List<Integer> balls;
    /**
     * The size seen at the most recent getItemCount call; RecyclerView asks for the count before
     * creating holders, so this reflects the current list.
     */
    private int itemCount;

    public BallAdapter(List<Integer> balls) {
        this.balls = balls;
    }

    @Override
    public void onBindViewHolder(BallViewHolder holder, int position) {
        holder.bind(balls.get(position), position);
    }

    @Override
    public BallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_ball, parent, false);
        final BallViewHolder holder = new BallViewHolder(v);
        // With one ball in the list, the first holder pops in; once two or more balls exist, newly
        // created holders appear without animation.
        if(itemCount == 1){
            final View view = holder.itemView;
            DynamicAnimation[] animators = DynamicAnimUtils.createScaleXYAnimations(view, 0.5f, 200, 1.3f, 1f);
            DynamicAnimUtils.startAnimations(animators);
            view.setAlpha(0f);
            final ViewPropertyAnimator animator = view.animate();
            animator
                    .alpha(1f)
                    .setDuration(120)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A view returns the same ViewPropertyAnimator from animate(), so the
                            // listener is cleared to keep these callbacks from firing on later
                            // animations of this view.
                            animator.setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled fade would leave the ball partly transparent, so full
                            // opacity is restored here.
                            view.setAlpha(1f);
                        }
                    })
                    .start();
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        itemCount = balls == null ? 0 : balls.size();
        return itemCount;
    }


    public static class BallViewHolder extends RecyclerView.ViewHolder {
        private final TextView ballText;

        public BallViewHolder(View itemView) {
            super(itemView);
            ballText = itemView.findViewById(R.id.bingo_ball_item);
        }

        public void bind(final int ball, final int position) {
            ballText.setText(String.valueOf(ball));
            int color = -1;
            int bk = -1;
            // Position 4 gives 4 % 3 = 1, so orange; positions are non-negative, so one branch
            // always runs and -1 never reaches the setters.
            if (position % 3 == 0) {
                bk = R.drawable.binguo_ball_blue;
                color = R.color.color_07cce2;
            } else if (position % 3 == 1) {
                bk = R.drawable.binguo_ball_orange;
                color = R.color.color_ff7700;
            } else if (position % 3 == 2) {
                bk = R.drawable.binguo_ball_pink;
                color = R.color.color_e91fac;
            }
            ballText.setBackgroundResource(bk);
            ballText.setTextColor(itemView.getResources().getColor(color));
        }
    }
}
