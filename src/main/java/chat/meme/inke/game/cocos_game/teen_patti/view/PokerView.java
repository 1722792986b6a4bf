/*
 * Draws a single playing card from a card code. It inflates a layout with a rank image and a frame
 * image; setPokerNumber splits a code from 1 to 52 into four blocks of thirteen. Within a block
 * the offset picks the rank image and the block picks the suit frame. Codes outside that range
 * leave both images unchanged.
 */
package chat.meme.inke.game.cocos_game.teen_patti.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ludoking.chat.R;

public class PokerView extends ConstraintLayout {

    private ImageView numberIv;

    private ImageView frameIv;

    /**
     * Indexed 0 to 12 by the offset of the code within its block of thirteen.
     */
    private static final int[] numberDrawables = {
            R.drawable.poker_1,
            R.drawable.poker_2,
            R.drawable.poker_3,
            R.drawable.poker_4,
            R.drawable.poker_5,
            R.drawable.poker_6,
            R.drawable.poker_7,
            R.drawable.poker_8,
            R.drawable.poker_9,
            R.drawable.poker_10,
            R.drawable.poker_11,
            R.drawable.poker_12,
            R.drawable.poker_13
    };

    /**
     * Indexed by suit 0 to 3, the block the code falls in.
     */
    private static final int[] suitDrawables = {
            //黑桃
            R.drawable.hlcat_poker_heitao,
            //红桃
            R.drawable.hlcat_poker_hongtao,
            //梅花
            R.drawable.hlcat_poker_meihua,
            //方块
            R.drawable.hlcat_poker_fangkuai,
    };

    public PokerView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        ViewGroup.inflate(context, R.layout.view_poler, this);
        numberIv = findViewById(R.id.poker_number_iv);
        frameIv = findViewById(R.id.poker_bg_frame_iv);
    }

    public void setPokerNumber(int number) {
        // -1 marks nothing to update, which is what an out-of-range code keeps.
        int suit = -1;
        int numberDrawableRes = -1;
        boolean tint = false;
        // Example: code 30 falls in 27–39, giving offset 3 (poker_4), suit 2 and a tint; code 14
        // gives offset 0, suit 1 and no tint. Only the first and third blocks get tinted.
        if (number >= 1 && number <= 13) {
            numberDrawableRes = number - 1;
            tint = true;
            suit = 0;
        } else if (number >= 14 && number <= 26) {
            numberDrawableRes = number - 14;
            suit = 1;
        } else if (number >= 27 && number <= 39) {
            numberDrawableRes = number - 27;
            tint = true;
            suit = 2;
        } else if (number >= 40 && number <= 52) {
            numberDrawableRes = number - 40;
            suit = 3;
        }

        //设置数字
        if (numberDrawableRes != -1) {
            numberIv.setImageResource(numberDrawables[numberDrawableRes]);
            //染色
            if (tint) {
                Drawable drawable = numberIv.getDrawable();
                if (drawable != null) {
                    // mutate() gives this view its own drawable state, so the dark grey filter
                    // does not spread to other users of the same resource.
                    drawable.mutate().setColorFilter(0xFF212121, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        //设置花色
        if (suit != -1) {
            frameIv.setImageResource(suitDrawables[suit]);
        }
    }


    public PokerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so inflation and view lookup happen once per instance.
     */
    public PokerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initView(context);
    }
}
