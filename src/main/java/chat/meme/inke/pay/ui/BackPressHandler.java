/*
 * Lets a pager fragment claim a back press; returning true means handled.
 */
package chat.meme.inke.pay.ui;

public interface BackPressHandler {

  boolean onActivityBackPressed();
}
