/*
 * Dialog click handler that, for whichever button is pressed, calls setAutoQueue2(true, null) on
 * the CastActivity given at construction.
 */
package chat.meme.inke.party.live;

import android.content.DialogInterface;

import chat.meme.inke.activity.CastActivity;

class CastExitClickListener implements DialogInterface.OnClickListener {

    final CastActivity castActivity;

    CastExitClickListener(PartyLiveFragment partyLiveFragment, CastActivity mActivity) {
        this.castActivity = mActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        castActivity.setAutoQueue2(true, null);
    }
}
