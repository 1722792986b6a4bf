/*
 * Holds one mutable row of an alert list. The defaults are the main text colour read from
 * application resources when the object is built, empty text, a bottom line, and size 14.
 */
package chat.meme.infrastructure.ui.alert;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class AlertItem {
    public int textColor = BaseApplication.getContext().getResources().getColor(R.color.new_text_main_color);
    public String text = "";
    public boolean showBottomLine = true;
    /**
     * Applied with TextView.setTextSize, so the value is in sp.
     */
    public int textSize = 14;

    public static AlertItem create() {
        return new AlertItem();
    }

    public AlertItem withTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public AlertItem withText(String text) {
        this.text = text;
        return this;
    }
}
