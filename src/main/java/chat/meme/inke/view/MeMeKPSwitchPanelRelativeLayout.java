/*
 * A subclass of the kpswitch panel RelativeLayout with no behaviour of its own. Its constructors
 * pass straight through, and setVisibility only delegates to the parent implementation.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

public class MeMeKPSwitchPanelRelativeLayout extends KPSwitchPanelRelativeLayout {
    public MeMeKPSwitchPanelRelativeLayout(Context context) {
        super(context);
    }

    public MeMeKPSwitchPanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeMeKPSwitchPanelRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
