/*
 * Shows floating "+num" income labels that rise from a settable start point, reusing the
 * heart-floating layout with its own path settings. Each constructor reads the HeartLayout
 * styleable attributes through AnimAttrs and puts a new PathAnimator in mAnimator, so every label
 * added later follows those settings. addIncomeView inflates a stroked label and hands it to that
 * animator. setInitXAndY moves the start point inside the animator's config, and clearIncomes
 * cancels running animations and removes the children.
 */
package chat.meme.inke.pk.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ludoking.chat.R;

import tyrantgit.widget.HeartLayout;
import tyrantgit.widget.AbstractPathAnimator;
import tyrantgit.widget.PathAnimator;

/**
 * 可以在特定位置产生从底部浮出顶部消失的动画view
 */
public class PkIncomeLayout extends HeartLayout {


    public PkIncomeLayout(Context context) {
        super(context);
        // Runs after the superclass constructor so the animator set there is replaced; with no
        // attributes, AnimAttrs falls back to resource defaults.
        initAttributes(null, 0);
    }

    public PkIncomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public PkIncomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Replaces mAnimator with one built from these attributes. The TypedArray must not be recycled
        // until AnimAttrs has read it.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.HeartLayout, defStyle, 0);
        //使用此修改过的动画属性
        mAnimator = new PathAnimator(AnimAttrs.fromAttributes(a));

        a.recycle();
    }

    /**
     * 使用num，和color加入一个数字，移动是对num用的
     *
     * @param num
     */
    public void addIncomeView(long num, int color) {
        // Inflated without a parent, so the label's layout params are not taken from this layout.
        StrokeTextView childView = (StrokeTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_pk_income, null);
        childView.setText("+" + num);
        childView.setTextColor(Color.parseColor("#ffd220"));
        // Passing -1 keeps the stroke colour from the inflated layout, and any other value
        // replaces it; the text colour stays fixed whatever color is passed.
        if (color != -1) {
            childView.setStrokeTextColor(color);
        }
        mAnimator.start(childView, this);
    }

    /**
     * 清除正在动画的内容
     */
    public void clearIncomes() {
        mAnimator.cancelAll();
        removeAllViews();
    }

    /**
     * 设置初始位置
     *
     * @param x
     */
    public void setInitXAndY(int x, int y) {
        // Does nothing when getConfig() returns null.
        if (mAnimator.getConfig() != null) {
            // Both values are pixels, in the same units as the initX and initY that AnimAttrs
            // reads with getDimension.
            mAnimator.getConfig().initX = x;
            mAnimator.getConfig().initY = y;
        }
    }

    public static class AnimAttrs extends AbstractPathAnimator.Config {
        /**
         * Builds a plain Config, not an AnimAttrs, from indexes 0 to 9 of the HeartLayout
         * styleable, and each missing attribute falls back to a dimen or integer resource.
         * Dimensions are cast to int, so 12.7px becomes 12.
         */
        static AbstractPathAnimator.Config fromAttributes(TypedArray a) {
            AbstractPathAnimator.Config params = new AbstractPathAnimator.Config();
            Resources resources = a.getResources();
            params.initX = (int) a.getDimension(6, resources.getDimensionPixelOffset(R.dimen.heart_anim_init_x));
            params.initY = (int) a.getDimension(7, resources.getDimensionPixelOffset(R.dimen.heart_anim_init_y));
            params.xRand = (int) a.getDimension(9, resources.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            params.animLength = (int) a.getDimension(0, resources.getDimensionPixelOffset(R.dimen.heart_anim_length));
            params.animLengthRand = (int) a.getDimension(1, resources.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            params.bezierFactor = a.getInteger(3, resources.getInteger(R.integer.heart_anim_bezier_factor));
            params.xPointFactor = (int) a.getDimension(8, resources.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));
            // Width and height have no resource default, so an unset size passes the WRAP_CONTENT
            // constant through as the value.
            params.heartWidth = (int) a.getDimension(5,
                    LayoutParams.WRAP_CONTENT);
            params.heartHeight = (int) a.getDimension(4,
                    LayoutParams.WRAP_CONTENT);
            params.animDuration = a.getInteger(2, resources.getInteger(R.integer.anim_duration));

            return params;
        }

    }

}
