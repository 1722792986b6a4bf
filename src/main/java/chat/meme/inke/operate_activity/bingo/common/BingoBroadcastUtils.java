/*
 * Builds the text that announces bingo winners and maps server error codes to string resources.
 * broadcastWinners acts only for status 4 with game type 2. It joins the winners' display names
 * with commas, formats them together with the prize value into a string resource, and passes the
 * result to the bridge's onShowBroadcast.
 */
package chat.meme.inke.operate_activity.bingo.common;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.utils.CommonUtils;

import java.util.List;

import ludoking.chat.R;

public class BingoBroadcastUtils {

    /**
     * Broadcast winners of Bingo prizes.
     *
     * @param status       Bingo status
     * @param gameType     Bingo game type
     * @param winnerList   The Bingo winner list
     * @param listener     The callback interface
     * @param prizeSurplus The Bingo prize surplus
     */
    public static void broadcastWinners(int status, int gameType, List<BingoBonusUser> winnerList,
                                        BingoRtmBridge listener, int prizeSurplus) {
        // Any other status or game type returns without touching winnerList or listener.
        if (status != 4
                || gameType != 2) {
            return;
        }
        StringBuilder userNicks = new StringBuilder();
        // A null winnerList throws here, while an empty one yields an empty name list and still
        // broadcasts.
        int size = winnerList.size();
        for (int i = 0; i < size; ++i) {
            BingoBonusUser bonusUser = winnerList.get(i);
            // Winners for whom NobleUtils.isBaron is true on their invisible value are shown with
            // the name that getNicknameText gives for their uid, instead of their own nick.
            if (NobleUtils.isBaron(bonusUser.getInvisible())) {
                userNicks.append(NobleUtils.getNicknameText(StreamingApplication.getInstance(),
                        bonusUser.getUid()));
            } else {
                userNicks.append(bonusUser.getNick());
            }
            // Commas go only between names, so three winners A, B and C give "A,B,C" with no
            // trailing comma.
            if (i != size - 1) {
                userNicks.append(',');
            }
        }
        String winnerNames = StreamingApplication.getInstance()
                .getResources()
                .getString(R.string.bingo_successful_broadcast_bb,
                        userNicks.toString(),
                        CommonUtils.formatInt(prizeSurplus));
        listener.onShowBroadcast(winnerNames);
    }

    public static int getErrorMessageRes(int errCode) {
        // Unknown codes fall back to a generic try-again message. For example, 200711 maps to
        // bingo_hosting_too_frequent and 12345 maps to bingo_try_again_later. 200601 is the same
        // code that BingoBuyCardPresenter routes to onChargeNeeded.
        int error = R.string.bingo_try_again_later;
        switch (errCode) {
            case 200701:
                error = R.string.bingo_ratio_out_range;
                break;
            case 200700:
                error = R.string.bingo_price_out_range;
                break;
            case 200707:
                error = R.string.bingo_start_limit;
                break;
            case 200711:
                error = R.string.bingo_hosting_too_frequent;
                break;
            case 200601:
                error = R.string.bingo_insufficient_balance;
                break;
            default:
                break;
        }
        return error;
    }
}
