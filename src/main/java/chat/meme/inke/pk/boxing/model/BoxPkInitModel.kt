/*
 * State of one boxing PK term: term and match timestamps, a countdown, the current time, two
 * anchors' scores and bonuses, win/lose amounts, winner and end flags stored as Ints, and a target
 * URL.
 */
package chat.meme.inke.pk.boxing.model

import androidx.annotation.Keep

@Keep
data class BoxPkInitModel(val termBeginAt: Long,    //竞猜产生的时间戳
                          val termEndAt: Long,
                          val preloadShow: Int,     //倒计时
                          val beginAt: Long,
                          val currTime: Long,
                          val endAt: Long,
                          val mAnchor: Anchor,
                          val matchId: String,
                          val anchorScore: Int,
                          val mAnchorScore: Int,
                          val canLose: Int,
                          val canWin: Int,
                          val diff: Int,
                          val uid: Long,
                          val isWinner: Int,
                          val isEnd: Int,
                          val bonus: Int,
                          val mBonus: Int,
                          val coin: Int,
                          val targetUrl: String)
