package chat.meme.inke.shop.welfare.widget.interfac;

/** Told which tab of a YPKTabLayoutView was tapped. */
public interface OnTabClickListener {
    void tabSelectedListener(int position);
}
