/*
 * Binds the layout's views to AnswerMainFragment's fields and clears them again. The constructor
 * looks up each id in the inflated view and assigns it with a type check; unbind sets every one of
 * those fields to null so the fragment stops holding the views. The fragment gets an instance from
 * ButterKnife.bind in onCreateView and calls unbind in onDestroy.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class AnswerMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private AnswerMainFragment target;

    /**
     * findRequiredViewAsType fails when an id is absent from source or has another type, and the
     * quoted field description names the field in that error.
     */
    public AnswerMainFragment_ViewBinding(AnswerMainFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recentSchedule = Utils.findRequiredViewAsType(source, R.id.recent_schedule, "field 'recentSchedule'", AppCompatTextView.class);
        target.answerRule = Utils.findRequiredViewAsType(source, R.id.answer_rule, "field 'answerRule'", AppCompatTextView.class);
        target.nextTips = Utils.findRequiredViewAsType(source, R.id.next_tips, "field 'nextTips'", AppCompatTextView.class);
        target.appointmentStatus = Utils.findRequiredViewAsType(source, R.id.answer_appointment_status, "field 'appointmentStatus'", AppCompatTextView.class);
        target.answerStatusTv = Utils.findRequiredViewAsType(source, R.id.answer_tv_status, "field 'answerStatusTv'", AppCompatTextView.class);
        target.answerStatusImg = Utils.findRequiredViewAsType(source, R.id.answer_status, "field 'answerStatusImg'", SimpleDraweeView.class);
        target.myAwardImg = Utils.findRequiredViewAsType(source, R.id.my_award_img, "field 'myAwardImg'", MeMeDraweeView.class);
        target.rankingListLayout = Utils.findRequiredViewAsType(source, R.id.ranking_list_layout, "field 'rankingListLayout'", RelativeLayout.class);
        target.rankingList = Utils.findRequiredViewAsType(source, R.id.ranking_list, "field 'rankingList'", AppCompatTextView.class);
        target.myAwardTv = Utils.findRequiredViewAsType(source, R.id.my_award_tv, "field 'myAwardTv'", AppCompatTextView.class);
        target.resurgenceNumber = Utils.findRequiredViewAsType(source, R.id.resurgence_number, "field 'resurgenceNumber'", AppCompatTextView.class);
        target.nextTime = Utils.findRequiredViewAsType(source, R.id.answer_next_time, "field 'nextTime'", AppCompatTextView.class);
        target.nextMoney = Utils.findRequiredViewAsType(source, R.id.answer_next_money, "field 'nextMoney'", AppCompatTextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
        target.answerStatusLayout = Utils.findRequiredViewAsType(source, R.id.answer_status_layout, "field 'answerStatusLayout'", RelativeLayout.class);
        target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
        target.resurgenceLayout = Utils.findRequiredViewAsType(source, R.id.resurgence_layout, "field 'resurgenceLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AnswerMainFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a failure while nulling them still counts the
        // bindings as cleared.
        this.target = null;

        target.refreshLayout = null;
        target.recentSchedule = null;
        target.answerRule = null;
        target.nextTips = null;
        target.appointmentStatus = null;
        target.answerStatusTv = null;
        target.answerStatusImg = null;
        target.myAwardImg = null;
        target.rankingListLayout = null;
        target.rankingList = null;
        target.myAwardTv = null;
        target.resurgenceNumber = null;
        target.nextTime = null;
        target.nextMoney = null;
        target.viewFlipper = null;
        target.answerStatusLayout = null;
        target.answerLayout = null;
        target.resurgenceLayout = null;
    }
}
