/*
 * Shows the boxing-style PK bar for a live match: both sides' avatars and names, scores, a
 * progress bar, a rocket animation when the leading side gains points, a five-second start
 * countdown and a clock for the time left. `setData` feeds the initial model into
 * `pkShowListener.start`. That call schedules the countdowns through `updateTimeline`. Later
 * models arrive through `updatePkScore`, and the end of the match through `showPkResult`. All
 * times are whole seconds and are multiplied by 1000 before they reach `CountDownTimer` or
 * `postDelayed`. Hiding or detaching the view runs `reset`, which cancels both timers and zeroes
 * the scores.
 */
package chat.meme.inke.pk.boxing.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import chat.meme.inke.ViewIds
import chat.meme.inke.activity.GeneralUserInfoActivity
import chat.meme.inke.day_signin.animation.SignInAnimations
import chat.meme.inke.event.GiftSentEvent
import chat.meme.inke.event.HeartbeatEvent
import chat.meme.inke.event.ShowUserCardEvent
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.link.SchemaRouter
import chat.meme.inke.pk.boxing.anim.ViewVisibility
import chat.meme.inke.pk.boxing.model.BoxPkInitModel
import chat.meme.inke.pk.model.PkUserInfo
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.DateUtils2
import chat.meme.inke.utils.DisplayUtils

import com.facebook.drawee.generic.RoundingParams

import ludoking.chat.R

import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.greenrobot.eventbus.EventBus

/**
 * 拳皇版本的PKView
 */

class BoxingPkView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var targetUrl: String? = null
    /**
     * Full match length in seconds (endAt - beginAt), set only when the model arrives before the
     * start. The start countdown's onFinish uses it to start the match clock.
     */
    private var pkDuration: Long = 0
    /**
     * 结果是否显示
     */
    private var resultShown = false

    /**
     * Only the most recently queued rocket start; each score update removes the previous one
     * before posting its own.
     */
    private var pendingRunnable: Runnable? = null

    private var masterUid: Long = 0
    private var pkId: Long = 0
    private var anchorScore: Int = 0
    private var mAnchorScore: Int = 0
    private var beginAt: Long = 0
    private var endAt: Long = 0
    /**
     * Holds `model.termEndAt` from the last `start`, not a clock reading. `showPkResult` subtracts
     * the result's currTime from it to get the delay before hiding.
     */
    private var currentTime: Long = 0
    /**
     * 结束倒计时
     */
    private var times: CountDownTimer? = null
    /**
     * 开始倒计时
     */
    private var pkStartTimer: CountDownTimer? = null
    /**
     * 火箭动画
     */
    private var rocketAnimator: ObjectAnimator? = null
    /**
     * Shared by `animateRocket` and its end listener, so a new rocket flight can cancel a pending
     * hide.
     */
    private val hideRocketRunnable = Runnable { findViewById<ImageView>(ViewIds.pkRocketView).visibility = View.GONE }
    /**
     * pk开始动画
     */
    private var countDownAnimator: AnimatorSet? = null

    /**
     * Ordered from 5 down to 1, so `countDownIndex` 0 shows 5 and index 4 shows 1.
     */
    private val countDownDrawables = intArrayOf(
            R.drawable.pk_cd_5,
            R.drawable.pk_cd_4,
            R.drawable.pk_cd_3,
            R.drawable.pk_cd_2,
            R.drawable.pk_cd_1)

    /**
     * Next frame to show from `countDownDrawables`; values outside 0..4 make `showCountDownFrame`
     * do nothing.
     */
    private var countDownIndex = 0


    /**
     * Filled from `PkUserInfo` in `start`; `oppUid` is filled the same way.
     */
    var uid = 0L
    var oppUid = 0L
    var streamId = 0L

    /**
     * Half the screen width in pixels.
     */
    var screenWidth = 0

    init {
        // Inflates with attachToRoot true, so every `findViewById` below searches this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_pk_boxing, this, true)
        val progressView = findViewById<BoxingPkProgressView>(ViewIds.progressView)
        progressView.setThreshold(10, 90)
        screenWidth = UIUtil.getScreenWidth(context) / 2


        // Tapping the own-side avatar posts a user-card event for `pkId`. Tapping the other avatar
        // opens the profile of `masterUid`. Tapping the bar opens `targetUrl`.
        findViewById<MeMeDraweeView>(ViewIds.masterAvatarView).setOnClickListener { postUidEvent() }
        findViewById<MeMeDraweeView>(ViewIds.pkMasterAvatarView).setOnClickListener { openUserInfo() }

        findViewById<BoxingPkProgressView>(ViewIds.progressView).setOnClickListener { openTargetUrl() }
    }

    /**
     * Receives PK state: `start` sets up the layout, `updatePkScore` refreshes scores, and
     * `showPkResult` marks the winner.
     */
    val pkShowListener = object : BoxPkShowInterface {
        @SuppressLint("SetTextI18n")
        override fun showPkResult(result: BoxPkInitModel) {
            // Set first so the heartbeat posted after the match clock ends is skipped once a
            // result is shown.
            resultShown = true
            val times = findViewById<TextView>(ViewIds.timesView)
            val roundingParams: RoundingParams //头像设置
            times.text = context.getText(R.string.punch_over)


            // isWinner 1 marks the own side: its avatar gets a gold ring and a win label, and the
            // other side gets a defeat label. -1 mirrors this. Any other value changes only the
            // title text, and the labels stay hidden from `start`.
            if (result.isWinner == 1) {
                roundingParams = RoundingParams() //头像设置
                val imageLoader = ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.masterAvatarView))
                roundingParams.setBorderColor(Color.parseColor("#ffbb00"))
                roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1.0f).toFloat())
                roundingParams.setRoundAsCircle(true)
                imageLoader.setRoundingParams(roundingParams)
                ViewVisibility.show(findViewById(ViewIds.masterWinView), findViewById(ViewIds.masterWinLabelView), findViewById<TextView>(ViewIds.pkMasterWinLabelView))
                ViewVisibility.hide(findViewById(ViewIds.pkMasterWinView))
                findViewById<TextView>(ViewIds.masterWinLabelView).setText(R.string.punch_win)
                findViewById<TextView>(ViewIds.masterWinLabelView).setBackgroundResource(R.drawable.bg_2dp_corner_f3a200)
                findViewById<TextView>(ViewIds.pkMasterWinLabelView).setText(R.string.punch_defect)
                findViewById<TextView>(ViewIds.pkMasterWinLabelView).setBackgroundResource(R.drawable.bg_2dp_corner_9e9eaa)
            } else if (result.isWinner == -1) {
                val imageLoader = ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.pkMasterAvatarView))
                roundingParams = RoundingParams() //头像设置
                roundingParams.setBorderColor(Color.parseColor("#ffbb00"))
                roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1.0f).toFloat())
                roundingParams.setRoundAsCircle(true)
                imageLoader.setRoundingParams(roundingParams)
                ViewVisibility.show(findViewById(ViewIds.pkMasterWinView), findViewById<TextView>(ViewIds.pkMasterWinLabelView), findViewById<TextView>(ViewIds.masterWinLabelView))
                ViewVisibility.hide(findViewById(ViewIds.masterWinView))
                findViewById<TextView>(ViewIds.pkMasterWinLabelView).setText(R.string.punch_win)
                findViewById<TextView>(ViewIds.pkMasterWinLabelView).setBackgroundResource(R.drawable.bg_2dp_corner_f3a200)
                findViewById<TextView>(ViewIds.masterWinLabelView).setText(R.string.punch_defect)
                findViewById<TextView>(ViewIds.masterWinLabelView).setBackgroundResource(R.drawable.bg_2dp_corner_9e9eaa)
            }
            // After (currentTime - result.currTime) seconds, hides the whole view and posts a
            // GiftSentEvent; e.g. termEndAt 1060 and currTime 1000 wait 60 s. Hiding goes through
            // the overridden `setVisibility`, which runs `reset`. A zero or negative difference
            // runs it as soon as the queue allows.
            postDelayed({
                visibility = View.GONE
                EventBus.getDefault().post(GiftSentEvent())
            }, (currentTime - result.currTime) * 1000)
        }

        override fun start(info: PkUserInfo?, model: BoxPkInitModel) {
            // Clears any earlier result so winner ornaments from a previous match are hidden.
            resultShown = false
            ViewVisibility.hide(findViewById(ViewIds.masterWinView), findViewById(ViewIds.pkMasterWinView),
                    findViewById<TextView>(ViewIds.masterWinLabelView),
                    findViewById<TextView>(ViewIds.pkMasterWinLabelView))
            // A zero score leaves the label's previous text; `reset` is what writes "0".
            if (model.anchorScore > 0)
                findViewById<TextView>(ViewIds.mMeTitleTv).text = CommonUtils.formatInt(model.anchorScore)
            if (model.mAnchorScore > 0)
                findViewById<TextView>(ViewIds.myOtherTv).text = CommonUtils.formatInt(model.mAnchorScore)
            // Stored so `updatePkScore` can tell whether a side's score rose since the last model.
            anchorScore = model.anchorScore
            mAnchorScore = model.mAnchorScore

            findViewById<BoxingPkProgressView>(ViewIds.progressView).updateScores(model.anchorScore.toLong(), model.mAnchorScore.toLong())
            // Own-side data comes only from `info`; when it is null, the own avatar, name and uids
            // keep their old values.
            if (info != null) {
                oppUid = info.otherUserId

                uid = info.userId
                // An empty avatar URL falls back to the bundled default head, with the same white
                // circular border.
                if (!TextUtils.isEmpty(info.avatarUrl)) {
                    val imageLoader = ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.masterAvatarView))
                    val roundingParams = RoundingParams() //头像设置
                    roundingParams.setBorderColor(Color.parseColor("#ffffff"))
                    roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1.0f).toFloat())
                    roundingParams.setRoundAsCircle(true)
                    imageLoader.setRoundingParams(roundingParams)

                    imageLoader.loadUrl(info.avatarUrl)
                } else {
                    val imageLoader = ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.masterAvatarView))
                    val roundingParams = RoundingParams() //头像设置
                    roundingParams.setBorderColor(Color.parseColor("#ffffff"))
                    roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1.0f).toFloat())
                    roundingParams.setRoundAsCircle(true)
                    imageLoader.setRoundingParams(roundingParams)

                    imageLoader.loadResource(R.drawable.default_head)

                }
                findViewById<TextView>(ViewIds.masterNickView).text = info.nickName
            }
            // Saved for the hide delay in `showPkResult`.
            currentTime = model.termEndAt
            val mAnchor = model.mAnchor
            // The other side's avatar follows the same rule: it loads the portrait URL, or the
            // default head when the URL is empty.
            if (!TextUtils.isEmpty(mAnchor.portrait)){

                val imageLoader = ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.pkMasterAvatarView))
                val roundingParams = RoundingParams() //头像设置
                roundingParams.setBorderColor(Color.parseColor("#ffffff"))
                roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1.0f).toFloat())
                roundingParams.setRoundAsCircle(true)
                imageLoader.setRoundingParams(roundingParams)

                imageLoader.loadUrl(mAnchor.portrait)

            }else{
                val imageLoader = ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.pkMasterAvatarView))
                val roundingParams = RoundingParams() //头像设置
                roundingParams.setBorderColor(Color.parseColor("#ffffff"))
                roundingParams.setBorderWidth(DisplayUtils.dpToPxDefault(1.0f).toFloat())
                roundingParams.setRoundAsCircle(true)
                imageLoader.setRoundingParams(roundingParams)

                imageLoader.loadResource(R.drawable.default_head)

            }
            findViewById<TextView>(ViewIds.pkMasterNickView).text = mAnchor.nick

            // Must be set before `updateTimeline`, which compares currTime against both.
            endAt = model.endAt
            beginAt = model.beginAt
            updateTimeline(model.currTime)
            // A model that arrives after the end goes straight to the result view. Exactly at
            // endAt, the clock runs for 0 seconds instead.
            if (model.currTime > endAt) {
                showPkResult(model)
            }

        }

        @SuppressLint("SetTextI18n")
        override fun updatePkScore(model: BoxPkInitModel?) {

            // A null model changes nothing, not even the clock.
            if (model == null) return

            // Each update restarts the match clock from this model's currTime. For example, endAt
            // 1300 and currTime 1240 give 60 s.
            val interval = endAt - model.currTime

            startEndCountdown(interval)


            if (model.anchorScore > 0) findViewById<TextView>(ViewIds.mMeTitleTv).text = CommonUtils.formatInt(model.anchorScore)
            if (model.mAnchorScore > 0) findViewById<TextView>(ViewIds.myOtherTv).text = CommonUtils.formatInt(model.mAnchorScore)
            findViewById<BoxingPkProgressView>(ViewIds.progressView).updateScores(model.anchorScore.toLong(), model.mAnchorScore.toLong())
            // The rocket flies only for the side that leads and whose score went up since the last
            // model. Stored 10 and new 15 against 12 flies toward the other side (true). A tie
            // flies nothing.
            if (model.anchorScore > model.mAnchorScore && model.anchorScore > anchorScore) {

                // Kept hidden until `animateRocket` places it at its start position.
                findViewById<ImageView>(ViewIds.pkRocketView).visibility = View.GONE

                ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.pkRocketView)).loadResource(R.drawable.pk_anmt_rocket)

                // Replaces any rocket start still waiting, so several quick updates launch only
                // the last one.
                if (pendingRunnable != null) removeCallbacks(pendingRunnable!!)
                pendingRunnable = Runnable { animateRocket(true) }
                post(pendingRunnable)

            } else if (model.mAnchorScore > model.anchorScore && model.mAnchorScore > mAnchorScore) {
                findViewById<ImageView>(ViewIds.pkRocketView).visibility = View.GONE

                ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.pkRocketView)).loadResource(R.drawable.pk_anmt_rocket)

                if (pendingRunnable != null) removeCallbacks(pendingRunnable!!)
                pendingRunnable = Runnable { animateRocket(false) }
                post(pendingRunnable)
            }

            // Updated after the comparison above; moving this earlier would stop the rocket from
            // ever firing.
            anchorScore = model.anchorScore
            mAnchorScore = model.mAnchorScore
        }
    }

    private fun openTargetUrl(){
        // Does nothing until `setData` has stored a non-empty URL.
        if (!TextUtils.isEmpty(targetUrl))
            SchemaRouter.handleSchema(context, targetUrl)
    }

    /**
     * 火箭动画，[isOpposite] 决定飞行方向
     */
    private fun animateRocket(isOpposite: Boolean) {
        // Listeners are removed before cancel because cancelling an ObjectAnimator also calls
        // onAnimationEnd, which would pin the old position and schedule a hide.
        rocketAnimator?.removeAllListeners()
        rocketAnimator?.cancel()
        findViewById<MeMeDraweeView>(ViewIds.pkRocketView).removeCallbacks(hideRocketRunnable)

        val destTranslateDistance: Float
        // true flies left to right, from 0 to 45 dp before the bar's star X. false turns the image
        // 180° and flies from 50 dp before the bar's right edge to 24 dp after the star X.
        if (isOpposite) {
            findViewById<ImageView>(ViewIds.pkRocketView).rotation = 0f
            destTranslateDistance = findViewById<BoxingPkProgressView>(ViewIds.progressView).getProgressStarX() - UIUtil.dip2px(context, 45.0)
            rocketAnimator = ObjectAnimator.ofFloat(findViewById<MeMeDraweeView>(ViewIds.pkRocketView), "translationX", 0f, destTranslateDistance)
        } else {
            findViewById<ImageView>(ViewIds.pkRocketView).rotation = 180f
            destTranslateDistance = findViewById<BoxingPkProgressView>(ViewIds.progressView).getProgressStarX() + UIUtil.dip2px(context, 24.0)
            rocketAnimator = ObjectAnimator.ofFloat(findViewById<MeMeDraweeView>(ViewIds.pkRocketView),
                    "translationX", (findViewById<BoxingPkProgressView>(ViewIds.progressView).width - UIUtil.dip2px(context, 50.0)).toFloat(), destTranslateDistance)
        }

        // Shown only after the start value is set, so the rocket does not flash at its old offset.
        findViewById<ImageView>(ViewIds.pkRocketView).visibility = View.VISIBLE
        rocketAnimator?.setDuration(1000)
        rocketAnimator?.start()
        // The listener is attached after start(); its end callback still fires because the 1000 ms
        // run ends later on the same thread.
        rocketAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Pins the rocket at its destination and hides it 2000 ms later, unless another flight
            // removes that hide first.
            override fun onAnimationEnd(animator: Animator) {
                val imageLoader = ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.pkRocketView))
                findViewById<ImageView>(ViewIds.pkRocketView).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.pkRocketView).translationX = destTranslateDistance
                findViewById<MeMeDraweeView>(ViewIds.pkRocketView).postDelayed(hideRocketRunnable, 2000)
                imageLoader.loadResource(R.drawable.pk_anmt_rocket)
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
    }

    /**
     * Stops both countdowns when the view leaves the window, so their ticks no longer write to
     * detached views.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        reset()
    }

    private fun reset() {
        // Leaves the rocket animator, pending rocket start and delayed posts untouched; only the
        // bar, both score labels and the two timers are reset.
        findViewById<BoxingPkProgressView>(ViewIds.progressView).resetProgress()
        findViewById<TextView>(ViewIds.mMeTitleTv).text = "0"
        findViewById<TextView>(ViewIds.myOtherTv).text = "0"
        times?.cancel()
        pkStartTimer?.cancel()
    }

    private fun showCountDownFrame(): Boolean {
        // Returns false with no change when the index is past the last frame or the image view is
        // missing.
        if (countDownIndex >= countDownDrawables.size || countDownIndex < 0) return false
        if (findViewById<ImageView>(ViewIds.countDownIv) == null) return false
        findViewById<ImageView>(ViewIds.countDownIv).setImageResource(countDownDrawables[countDownIndex])
        // The pulse animator is built once and then cancelled and restarted for each frame, so
        // each digit replays from the start.
        if (countDownAnimator == null) {
            countDownAnimator = SignInAnimations.playScalePulse(findViewById<ImageView>(ViewIds.countDownIv))
        } else {
            countDownAnimator?.cancel()
        }
        countDownAnimator?.start()
        findViewById<ImageView>(ViewIds.countDownIv).visibility = View.VISIBLE
        // Advances after showing, so each onTick shows the next lower digit.
        countDownIndex++
        return true
    }

    private fun startPkStartCountdown(seconds: Int) {
        // Refuses more than five seconds, because only five frames exist.
        if (seconds > 5) return
        pkStartTimer?.cancel()
        // Skips the digits that are already past: 3 seconds gives index 2, so the first frame is
        // pk_cd_3.
        countDownIndex = 5 - seconds
        // Ticks every second for the given seconds; onFinish hides the countdown and starts the
        // full-length match clock.
        pkStartTimer = object : CountDownTimer((seconds * 1000).toLong(), 1000) {
            override fun onFinish() {
                hideCountDown()
                findViewById<TextView>(ViewIds.pkStartView).visibility = View.GONE
                startEndCountdown(pkDuration)
            }

            override fun onTick(millisUntilFinished: Long) {
                val i = millisUntilFinished / 1000
                // Stops at index 5, so a late extra tick cannot step past pk_cd_1.
                if (i <= 5 && countDownIndex < 5) {
                    showCountDownFrame()
                }
            }
        }
        pkStartTimer?.start()

    }

    fun hideCountDown() {
        // Both views are null-checked, and the index goes back to 0 so the next countdown starts
        // at pk_cd_5.
        if (findViewById<ImageView>(ViewIds.countDownIv) != null)
            findViewById<ImageView>(ViewIds.countDownIv).visibility = View.GONE
        if (findViewById<TextView>(ViewIds.pkStartView) != null) {
            findViewById<TextView>(ViewIds.pkStartView).visibility = View.GONE
        }
        countDownIndex = 0
    }

    private fun updateTimeline(currTime: Long) {
        val times = findViewById<TextView>(ViewIds.timesView)
        // Before the start, shows the scheduled time range and arranges the five-second countdown
        // to begin exactly five seconds before beginAt.
        if (currTime < beginAt) {
            pkDuration = (endAt - beginAt)

            times.text = context.getText(R.string.punch_time).toString() + " " + DateUtils2.formatHourMinute(beginAt) + "-" + DateUtils2.formatHourMinute(endAt)

            // With more than five seconds left, waits the rest first. beginAt 100 and currTime 80
            // wait 15 s and then count 5.
            if ((beginAt - currTime) > 5) {
                postDelayed({
                    findViewById<TextView>(ViewIds.pkStartView).visibility = View.VISIBLE

                    startPkStartCountdown(5)
                }, (beginAt - currTime - 5) * 1000)
            } else {
                // With five seconds or fewer left, the countdown starts at once with the real
                // remainder.
                findViewById<TextView>(ViewIds.pkStartView).visibility = View.VISIBLE
                startPkStartCountdown((beginAt - currTime).toInt())
            }
        } else if (beginAt <= currTime && endAt >= currTime) {
            // During the match, the clock runs only for the time that is left.
            val interval = endAt - currTime
            startEndCountdown(interval)
        } else if (currTime > endAt) {
            // After the match, only the title changes here; `start` then shows the result.
            times.text = context.getText(R.string.punch_over)
        }
    }

    private fun startEndCountdown(of: Long) {
        // Only one match clock runs at a time; each call restarts it with the given seconds.
        times?.cancel()
        times = object : CountDownTimer(of * 1000, 1000) {
            override fun onFinish() {
                // Three seconds after the clock ends, posts a HeartbeatEvent unless `showPkResult`
                // has run by then.
                postDelayed({
                    if (!resultShown) {
                        EventBus.getDefault().post(HeartbeatEvent())
                    }
                }, 3000)
            }

            // Writes the remaining whole seconds as minutes and seconds; e.g. 125000 ms shows 125
            // s through formatMinutesSeconds.
            override fun onTick(millisUntilFinished: Long) {
                val times = findViewById<TextView>(ViewIds.timesView)
                val i = millisUntilFinished / 1000
                times.text = DateUtils2.formatMinutesSeconds(i)
            }
        }
        times?.start()
    }

    fun setData(info: PkUserInfo?,
                model: BoxPkInitModel?) {
        // A null model is ignored, so the view keeps its last state.
        if (model == null) return
        pkId = model.uid
        masterUid = model.mAnchor.uid
        // An empty URL does not clear the one from an earlier model.
        if (!TextUtils.isEmpty(model.targetUrl)) {
            targetUrl = model.targetUrl
        }
        // Ids and URL are stored first so taps during or after `start` use the new match.
        pkShowListener.start(info, model)
    }

    private fun postUidEvent() {
        // Uses `pkId` (the model's uid), not the own side's `uid` field.
        val event = ShowUserCardEvent(pkId, true)
        EventBus.getDefault().post(event)
    }

    private fun openUserInfo() {
        // `masterUid` comes from the other side's anchor in `setData`.
        GeneralUserInfoActivity.start(context, masterUid)
    }

    override fun setVisibility(visibility: Int) {
        // Any state other than VISIBLE, including INVISIBLE, runs `reset` before the change,
        // stopping both countdowns.
        if (visibility != View.VISIBLE)
            reset()
        super.setVisibility(visibility)

    }

}
