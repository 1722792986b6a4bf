package chat.meme.inke.pk.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ludoking.chat.R;

import tyrantgit.widget.HeartLayout;
import tyrantgit.widget.a.a_2;
import tyrantgit.widget.b_2;
import tyrantgit.widget.f_2;

/**
 * 可以在特定位置产生从底部浮出顶部消失的动画view
 */
public class PkIncomeLayout extends HeartLayout {


    public PkIncomeLayout(Context context) {
        super(context);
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
        // Replaces a_4 with one built from these attributes. The TypedArray must not be recycled
        // until AnimAttrs has read it.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, f_2.HeartLayout, defStyle, 0);
        //使用此修改过的动画属性
        a_4 = new b_2(AnimAttrs.fromAttributes(a));

        a.recycle();
    }

    /**
     * 使用num，和color加入一个数字，移动是对num用的
     *
     * @param num
     */
    public void addIncomeView(long num, int color) {
        // Inflated without a parent, so layout attributes on the item layout's root are not
        // applied here.
        StrokeTextView childView = (StrokeTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_pk_income, null);
        childView.setText("+" + num);
        // The text color is always this fixed yellow. The color argument only changes the stroke,
        // and -1 keeps the layout's own stroke color.
        childView.setTextColor(Color.parseColor("#ffd220"));
        if (color != -1) {
            childView.setStrokeTextColor(color);
        }
        a_4.j(childView, this);
    }

    /**
     * 清除正在动画的内容
     */
    public void clearIncomes() {
        a_4.h();
        removeAllViews();
    }

    /**
     * 设置初始位置
     *
     * @param x
     */
    public void setInitXAndY(int x, int y) {
        // Does nothing when a_4.c() returns null.
        if (a_4.c() != null) {
            a_4.c().a = x;
            a_4.c().b = y;
        }
    }

    public static class AnimAttrs extends a_2 {
        static a_2 fromAttributes(TypedArray a) {
            a_2 params = new a_2();
            Resources resources = a.getResources();
            // Each value falls back to a resource default when the attribute is absent.
            // getDimension returns a float, so the cast truncates, e.g. 12.8 becomes 12.
            params.a = (int) a.getDimension(6, resources.getDimensionPixelOffset(R.dimen.heart_anim_init_x));
            params.b = (int) a.getDimension(7, resources.getDimensionPixelOffset(R.dimen.heart_anim_init_y));
            params.c = (int) a.getDimension(9, resources.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            params.g = (int) a.getDimension(0, resources.getDimensionPixelOffset(R.dimen.heart_anim_length));
            params.d = (int) a.getDimension(1, resources.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            params.e = a.getInteger(3, resources.getInteger(R.integer.heart_anim_bezier_factor));
            params.f = (int) a.getDimension(8, resources.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));
            // Without the attribute, these two default to WRAP_CONTENT (-2) rather than to a
            // resource dimension.
            params.h = (int) a.getDimension(5,
                    LayoutParams.WRAP_CONTENT);
            params.i = (int) a.getDimension(4,
                    LayoutParams.WRAP_CONTENT);
            params.j = a.getInteger(2, resources.getInteger(R.integer.anim_duration));

            return params;
        }

    }

}
