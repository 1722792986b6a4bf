/*
 * A LinearLayout that builds a grid of share buttons when constructed and routes taps on them.
 * Every constructor chains to initView, which binds the RecyclerView and fills it from
 * ShareBottomViewManager plus a More button in four columns. A tap reaches handleShare through the
 * adapter callback. More posts a ShareText on EventBus, and any other destination goes to the
 * ShareHandler given by setShareManage, which must be set before such a tap.
 */
package chat.meme.inke.answer.view.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.answer.view.adapter.ResurgenceShareAdapter;
import chat.meme.inke.bean.ShareButtonBean;
import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.answer.bean.ShareText;
import chat.meme.inke.utils.share.ShareHandler;

import java.util.ArrayList;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class AnswerShareView extends LinearLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ShareHandler shareManager;

    public AnswerShareView(Context context) {
        this(context, null);
    }

    public AnswerShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setupShareButtons() {
        // If the manager returns null or an empty list, shareList ends up holding only the More
        // button. Example: five buttons keep the first three, and More makes four, exactly one row
        // of the grid.
        ArrayList<ShareButtonBean> buttons = new ShareBottomViewManager(true).getShareButtons();
        ArrayList<ShareButtonBean> shareList = new ArrayList<>();
        if (buttons != null && buttons.size() > 0) {
            // at most three share targets, the "More" button takes the fourth cell
            for (ShareButtonBean button : buttons) {
                shareList.add(button);
                if (shareList.size() >= 3) break;
            }
        }
        shareList.add(new ShareButtonBean(ShareBottomViewManager.ShareDestination.More, R.drawable.share_ic_more, R.string.recharge_channel_more));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        ResurgenceShareAdapter shareAdapter = new ResurgenceShareAdapter(getContext(), shareList, new ResurgenceShareAdapter.ShareCallBack() {
            @Override
            public void callback(ShareButtonBean bean, String path) {
                handleShare(bean, path);

            }
        });
        recyclerView.setAdapter(shareAdapter);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and then added by hand, so rootView is the layout's own
        // root and ButterKnife binds against it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.answer_share_recyclerview, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);
        setupShareButtons();
    }

    public void handleShare(ShareButtonBean bean, String path) {
        switch (bean.getShareDestination()) {
            case More:
                EventBus.getDefault().post(new ShareText(bean, path));
                break;
            default:
                // Wraps the destination and path in a ShareWithTextEvent and hands it straight to
                // shareManager instead of posting it on EventBus.
                shareManager.OnEvent(new ShareWithTextEvent(bean.getShareDestination(), path));
        }
    }

    public void setShareManage(ShareHandler shareManager) {
        this.shareManager = shareManager;
    }
}
