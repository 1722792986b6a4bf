/*
 * Shows an in-room status panel with up to three lines of activity text, a countdown timer, a list
 * of hour-rank labels and two task progress bars. Content comes either from an initial response
 * through setInitData, which also loads a background image, or from later ceremony data through
 * setCeremonyData. Both fill the text rows in reverse order, then send tag lists to the rank panel
 * and extension content to updateProgress. The cast flag from setCast picks whether the bars show
 * the anchor task or the follow and share tasks, so it should be set before data arrives.
 * setTimeView updates the timer, but only on the main thread.
 */
package chat.meme.inke.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.ActRtmStatusResp;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.room_view.hour_rank.HourRankAdapter;
import chat.meme.inke.operate_activity.room_view.hour_rank.HourRankItem;
import chat.meme.inke.operate_activity.room_view.hour_rank.HourRankStyle;
import chat.meme.inke.operate_activity.sports_meet.OpFollowProgressView;
import chat.meme.inke.operate_activity.sports_meet.SportOpExtContent;
import chat.meme.inke.rtm.RtmCeremonyData;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class RtmStatusView extends RelativeLayout {
    @BindView(R.id.view_3_text_4)
    TextView textTimer;
    @BindView(R.id.time_ly)
    public View timeLayout;
    @BindView(R.id.view_rtm_top_container)
    View rtmStatusView;

    /**
     * Index 0 is the view_3_text_3 row. The fill loops put the last content line here, the line
     * before it at index 1, and so on.
     */
    @BindViews({R.id.view_3_text_3, R.id.view_3_text_2, R.id.view_3_text_1})
    List<TextView> tvList;

    @BindView(R.id.op_top_view)
    OpFollowProgressView topProgressView;

    @BindView(R.id.op_bottom_view)
    OpFollowProgressView btmProgressView;

    @BindView(R.id.view_rtm_left_label_panel)
    RecyclerView leftTopLabelPanel;

    /**
     * Built on the first setAnim call and tied to that call's view. Later calls only restart it,
     * whatever view they pass.
     */
    private AnimatorSet animatorSet;
    /**
     * Each data setter resets this to false, so the next setAnim recolours and bolds its view
     * once.
     */
    boolean boldApplied;
    /**
     * True selects the anchor task layout in updateProgress; false selects the follow and share
     * layout.
     */
    boolean cast = false;
    private HourRankAdapter hourRankAdapter;

    public RtmStatusView(Context context) {
        super(context);
        initView(context);
    }

    public RtmStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RtmStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Takes seconds. For 3725, hh=1, mm=62-60=2 and ss=5, giving "01:02:05". Under an hour the
     * hour part is dropped, so 125 gives "02:05". Hours of 100 or more print in full.
     */
    private String formatTime(long time) {
        long hh = time / 3600;
        long mm = time / 60 - hh * 60;
        long ss = time % 60;

        StringBuilder sb = new StringBuilder();

        if (hh > 0) {
            sb.append(hh < 10 ?
                    "0" : "")
                    .append(hh)
                    .append(":");
        }

        sb.append(mm < 10 ?
                "0" : "")
                .append(mm)
                .append(":")
                .append(ss < 10 ?
                        "0" : "")
                .append(ss);

        return sb.toString();
    }

    /**
     * A null or empty list hides the panel. The layout manager and adapter are created on the
     * first non-empty list and reused after that.
     */
    private void showHourRank(List<HourRankItem> items) {
        if (leftTopLabelPanel == null) {
            return;
        }

        if (items == null || items.isEmpty()) {
            leftTopLabelPanel.setVisibility(View.GONE);
        } else {
            if (hourRankAdapter == null) {
                leftTopLabelPanel.setLayoutManager(new LinearLayoutManager(getContext()));
                hourRankAdapter = new HourRankAdapter();
                leftTopLabelPanel.setAdapter(hourRankAdapter);
            }
            hourRankAdapter.setItems(items);

            if (leftTopLabelPanel.getVisibility() != View.VISIBLE) {
                leftTopLabelPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns server styles into rank items and picks each item's text by the device language tag.
     * Any exception is printed, and the panel keeps its earlier state.
     */
    private void updateHourRank(List<HourRankStyle> tagList) {
        try {
            if (tagList == null || tagList.isEmpty()) {
                leftTopLabelPanel.setVisibility(View.GONE);
            } else {
                List<HourRankItem> items = new ArrayList<>();

                for (HourRankStyle hourRankStyle : tagList) {
                    HourRankItem hourRankItem = new HourRankItem();
                    hourRankItem.color = hourRankStyle.color;

                    if (hourRankStyle.content != null && !hourRankStyle.content.isEmpty()) {
                        String languageTag = LocaleUtils.getLanguageTag();

                        // When neither the device tag nor "en" is a key, get returns null and the
                        // item carries only its colour.
                        if (!hourRankStyle.content.containsKey(languageTag)) {
                            languageTag = "en";
                        }

                        hourRankItem.content = hourRankStyle.content.get(languageTag);
                    }

                    items.add(hourRankItem);
                }

                showHourRank(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When timer is true this is a live refresh through updateProgress, and the share bar first
     * sets its visibility from the task's uid list. When false it is the first setup through
     * setTask with a type key. If cast is true but there is no anchor task, neither branch runs
     * and both bars stay as they were.
     */
    private void updateProgress(SportOpExtContent sportOpExtContent, boolean timer) {
        if (sportOpExtContent != null) {
            SportOpExtContent.OpTaskData anchorTask = sportOpExtContent.anchorTask;

            if (anchorTask != null && cast) {
                // 主播达标任务
                // 只显示在上行位置
                if (timer) {
                    topProgressView.updateProgress(anchorTask);
                } else {
                    topProgressView.setTask("anchor", anchorTask);
                }
                btmProgressView.setVisibility(GONE);
            } else if (!cast) {
                // 普通用户只能关注，分享
                SportOpExtContent.OpTaskData followTask = sportOpExtContent.follow;

                if (followTask != null) {
                    if (timer) {
                        topProgressView.updateProgress(followTask);
                    } else {
                        topProgressView.setTask("follow", followTask);
                    }
                } else {
                    // A missing task hides its bar here. This method never sets a bar visible
                    // itself.
                    topProgressView.setVisibility(GONE);
                }

                SportOpExtContent.OpTaskData shareTask = sportOpExtContent.share;

                if (shareTask != null) {
                    if (timer) {
                        btmProgressView.setVisibilityByUids(shareTask.getUidList());
                        btmProgressView.updateProgress(sportOpExtContent.share);
                    } else {
                        btmProgressView.setTask("share", shareTask);
                    }
                } else {
                    btmProgressView.setVisibility(GONE);
                }
            }
        } else {
            topProgressView.setVisibility(GONE);
            btmProgressView.setVisibility(GONE);
        }
    }

    /**
     * Pulses the view's scale on both axes from 1.0 to 1.5 and back over 600 ms. Each animator
     * repeats once from the start, so the pulse plays twice. Colour and bold are applied once per
     * data update, and errors are logged, not thrown.
     */
    private void setAnim(TextView childView) {
        try {
            if (!boldApplied) {
                childView.setTextColor(childView.getResources().getColor(R.color.new_reaction_notice_color));
                childView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                boldApplied = true;
            }

            if (animatorSet == null) {
                animatorSet = new AnimatorSet();

                ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(childView, "scaleX", 1.0f, 1.5f, 1.0f);
                scaleAnimatorX.setRepeatCount(1);//重复一次

                // setAutoCancel exists only from API 18. It lets a newer animator on the same
                // property and target cancel this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    scaleAnimatorX.setAutoCancel(true);
                }

                scaleAnimatorX.setRepeatMode(ObjectAnimator.RESTART);

                ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(childView, "scaleY", 1.0f, 1.5f, 1.0f);
                scaleAnimatorY.setRepeatCount(1);//重复一次

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    scaleAnimatorY.setAutoCancel(true);
                }

                scaleAnimatorY.setRepeatMode(ObjectAnimator.RESTART);

                animatorSet.setDuration(600);
                animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
            }

            animatorSet.start();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Inflates the layout into this view and binds the annotated fields. Every constructor calls
     * this, because the other methods use those fields.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rtmstatus, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * data is dereferenced without a check, so callers must pass a non-null object.
     */
    public void setCeremonyData(RtmCeremonyData data) {
        boldApplied = false;

        if (data.activityContent != null) {
            List<String> title = data.getLocalizedContent();

            if (!CollectionUtils.isEmpty(title)) {
                int linesWillShow = title.size();
                int index;

                // Fills row i with line size-1-i. For example, lines A and B give row 0 = B, row 1
                // = A and row 2 hidden. Only the last three lines can show, and an empty list
                // leaves the rows untouched.
                for (int i = 0; i < 3; i++) {
                    index = linesWillShow - i - 1;
                    if (index < linesWillShow && index >= 0) {
                        TextView tv = tvList.get(i);
                        tv.setText(title.get(index));
                        tv.setVisibility(VISIBLE);
                    } else {
                        TextView tv = tvList.get(i);
                        tv.setVisibility(GONE);
                    }
                }
            }
        }

        // Unlike setInitData, tags go through updateHourRank for language selection, and progress
        // uses live-refresh mode.
        updateHourRank(data.tagList);
        updateProgress(data.extContent, true);
    }

    public View getRtmContainer() {
        return rtmStatusView;
    }

    public void setBackGround(BitmapDrawable bitmapDrawable) {
        if (rtmStatusView != null && bitmapDrawable != null) {
            rtmStatusView.setBackground(bitmapDrawable);
        }
    }

    public void setCast(boolean cast) {
        this.cast = cast;
    }

    /**
     * A null message or null data leaves the view as it was.
     */
    public void setInitData(ActRtmStatusResp rtmMessage, String bgUrl) {
        if (rtmMessage != null && rtmMessage.data != null) {
            boldApplied = false;

            if (!CollectionUtils.isEmpty(rtmMessage.data.activityContent)) {
                int linesWillShow = rtmMessage.data.activityContent.size();
                int index;

                for (int i = 0; i < 3; i++) {
                    index = linesWillShow - i - 1;
                    if (index < linesWillShow && index >= 0) {
                        TextView tv = tvList.get(i);
                        tv.setText(rtmMessage.data.activityContent.get(index));
                        tv.setVisibility(VISIBLE);
                    } else {
                        TextView tv = tvList.get(i);
                        tv.setVisibility(GONE);
                    }
                }
            }

            // 背景设置
            if (!TextUtils.isEmpty(bgUrl)) {
                // The bitmap arrives asynchronously, so the background can change after this
                // method returns.
                Glide.with(getContext())
                        .load(ImageLoader.buildUri(bgUrl))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    setBackGround(new BitmapDrawable(getResources(), resource));
                                }
                            }
                        });
            }

            updateProgress(rtmMessage.data.extContent, false);
            // These tags are already rank items, so no language selection happens here.
            showHourRank(rtmMessage.data.tagList);
        }
    }

    /**
     * timer is in milliseconds and is cut to whole seconds, so 65000 shows "01:05". The first call
     * also makes the time layout visible. Calls from other threads are silently ignored.
     */
    public void setTimeView(long timer) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            textTimer.setText(formatTime(timer / 1000));
            textTimer.invalidate();

            if (timeLayout.getVisibility() != View.VISIBLE) {
                timeLayout.setVisibility(View.VISIBLE);
            }
            timeLayout.invalidate();
        }
    }
}
