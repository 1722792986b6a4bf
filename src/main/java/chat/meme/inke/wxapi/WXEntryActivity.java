/*
 * A concrete activity with no members; all WeChat callback handling comes from WXEntryBase.
 */
package chat.meme.inke.wxapi;

public class WXEntryActivity extends WXEntryBase {
}
