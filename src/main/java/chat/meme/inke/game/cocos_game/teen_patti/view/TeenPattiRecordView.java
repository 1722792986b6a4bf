/*
 * One hand in a record row: three PokerViews and a hand-type label inflated from a layout.
 * setPokerType shows or hides the label, and setPokerValue passes three card codes to the cards in
 * order. Null checks let the calls do nothing when the layout lacks an id.
 */
package chat.meme.inke.game.cocos_game.teen_patti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ludoking.chat.R;

public class TeenPattiRecordView extends ConstraintLayout {

    private PokerView pokerOne;
    private PokerView pokerTwo;
    private PokerView pokerThree;
    private TextView pokerTypeTv;

    public TeenPattiRecordView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        ViewGroup.inflate(context, R.layout.view_teen_patti_record, this);
        pokerOne = findViewById(R.id.teen_patti_record_poker_1);
        pokerTwo = findViewById(R.id.teen_patti_record_poker_2);
        pokerThree = findViewById(R.id.teen_patti_record_poker_3);
        pokerTypeTv = findViewById(R.id.teen_patti_record_poker_type_tv);
    }


    public void setPokerType(String type) {
        if (pokerTypeTv != null) {
            // Only null hides the label; any non-null text, even empty, makes it visible.
            if (type == null) {
                pokerTypeTv.setVisibility(View.GONE);
            } else {
                pokerTypeTv.setText(type);
                pokerTypeTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each code goes to PokerView.setPokerNumber, so a code outside 1–52 leaves that card as it
     * was.
     */
    public void setPokerValue(int valueOne, int valueTwo, int valueThree) {
        if (pokerOne != null) {
            pokerOne.setPokerNumber(valueOne);
        }
        if (pokerTwo != null) {
            pokerTwo.setPokerNumber(valueTwo);
        }
        if (pokerThree != null) {
            pokerThree.setPokerNumber(valueThree);
        }
    }

    public TeenPattiRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated exactly once per instance.
     */
    public TeenPattiRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initView(context);
    }
}
