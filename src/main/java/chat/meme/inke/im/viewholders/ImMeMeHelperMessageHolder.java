/*
 * Renders an official helper message in one of two forms, chosen by the attachment's type: a
 * notice card (image, title, content, link) or a top-contribution ranking panel. bindMessage
 * stores the message, asks for the sender's avatar, picks the form, and then updates the time
 * label. The ranking panel first looks in a local SQLite table for a JSON list keyed by the
 * ranking's seqId and the logged-in uid. If no list is stored there, it requests the list from
 * ConfigClient, fills the RecyclerView and writes the result back to the table. The click handlers
 * open the zoomed image, route the link, or show the ranking rules page; the first two read
 * superUserAttachment, which only showUserMessage sets.
 */
package chat.meme.inke.im.viewholders;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.DialogWebActivity;
import chat.meme.inke.activity.ZoomableActivity;
import chat.meme.inke.im.mdouleImpl.SuperTopAttachment;
import chat.meme.inke.im.mdouleImpl.SuperTopMessage;
import chat.meme.inke.im.mdouleImpl.SuperUserAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.topContribution.IMTopContributionAdapter;
import chat.meme.inke.im.topContribution.IMTopContributionModel;
import chat.meme.inke.im.topContribution.IMTopContributionTable;
import chat.meme.inke.im.topContribution.IMTopContributionTableAdapter;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImMeMeHelperMessageHolder extends ImBaseMessageHolder {
    /**
     * Set only by showUserMessage, so after a ranking-panel message is bound it still holds the
     * attachment from an earlier bind, or null if there was none.
     */
    SuperUserAttachment superUserAttachment;
    @BindView(R.id.meme_content)
    TextView memeContent;
    @BindView(R.id.meme_title)
    TextView memeTitle;

    @BindView(R.id.meme_link_text)
    TextView memeLinkText;

    @BindView(R.id.meme_image)
    MeMeDraweeView memeImage;

    /**
     * The binding looks this up as optional.
     */
    @BindView(R.id.meme_layout)
    ViewGroup memelayout;

    /**
     * The binding finds this with a plain findViewById, so it is null in layouts without a ranking
     * panel; every use checks for that.
     */
    @BindView(R.id.im_top_panel)
    View memeTopPanel;
    @BindView(R.id.im_top_image_view)
    MeMeDraweeView memeTopImgView;
    @BindView(R.id.im_top_recycler_view)
    RecyclerView memeTopRecyclerView;
    @BindView(R.id.im_top_loading_view)
    ProgressBar memeTopLoadingView;
    @BindView(R.id.im_top_empty_view)
    TextView memeTopEmptyView;


    public ImMeMeHelperMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the card and hides the ranking panel, then toggles each part on whether its value is
     * present. An empty title hides the title view and leaves its old text in place, so a recycled
     * holder needs no clearing.
     */
    private void showUserMessage(SuperUserAttachment attachment) {
        memelayout.setVisibility(View.VISIBLE);
        if (memeTopPanel != null) {
            memeTopPanel.setVisibility(View.GONE);
        }

        this.superUserAttachment = attachment;

        if (!TextUtils.isEmpty(superUserAttachment.getMessage().imageURL)) {
            // An aspect ratio is set only when both dimensions are positive, so the division never
            // has a zero divisor; otherwise the image loads with no ratio.
            if (superUserAttachment.getMessage().imageWidth > 0 && superUserAttachment.getMessage().imageHeight > 0) {
                ImageLoader imageLoader = ImageLoader.with(memeImage);
                imageLoader.setAspectRatio(superUserAttachment.getMessage().imageWidth / superUserAttachment.getMessage().imageHeight);
                imageLoader.load(superUserAttachment.getMessage().imageURL);
            } else {
                ImageLoader.with(memeImage)
                        .load(superUserAttachment.getMessage().imageURL);
            }
            memeImage.setVisibility(View.VISIBLE);
        } else {
            memeImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(superUserAttachment.getMessage().getTitle())) {
            memeTitle.setText(superUserAttachment.getMessage().getTitle());
            memeTitle.setVisibility(View.VISIBLE);
        } else {
            memeTitle.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(superUserAttachment.getMessage().getContent())) {
            memeContent.setText(superUserAttachment.getMessage().getContent());
            memeContent.setVisibility(View.VISIBLE);
        } else {
            memeContent.setVisibility(View.GONE);
        }

        // The link text shows no URL itself; it acts as the tap target for clickLink.
        if (!TextUtils.isEmpty(superUserAttachment.getMessage().linkUrl)) {
            memeLinkText.setVisibility(View.VISIBLE);
        } else {
            memeLinkText.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void clickLargeImage() {
        context.startActivity(ZoomableActivity.createIntent(context, superUserAttachment.getMessage().imageURL));

        AnalyticsTracker.traceEventDetailed("official_message_click", 0, 0,
                "image", "", 0, "");
    }

    @OnClick
    public void clickLink() {
        // A tap does nothing until a notice has been bound.
        if (superUserAttachment != null && Uri.parse(superUserAttachment.getMessage().linkUrl) != null) {
            String scheme = superUserAttachment.getMessage().linkUrl;
            // If SchemaRouter does not take the link, the raw URL is opened in
            // BannerNotificationActivity instead.
            if (!SchemaRouter.handleSchema(context, scheme)) {
                Intent intent = BannerNotificationActivity.createIntent(context, scheme);
                context.startActivity(intent);
            }

            // The extra VIP event is logged only for app-schema links that the router reports as
            // opening the SVIP page. The generic click event below is logged on every tap.
            if (!TextUtils.isEmpty(scheme) && SchemaType.isMemeSchema(scheme)) {
                if (SchemaRouter.isOpenSvipUrl(scheme)) {
                    AnalyticsTracker.traceEventDetailed("vip_enter_button",
                            0, 0,
                            "message", "", 0, null);
                }
            }
            AnalyticsTracker.traceEventDetailed("official_message_click", 0, 0,
                    "link", "", 0, "");
        }
    }

    @OnClick
    @Optional
    public void clickTopContributionRule() {
        // The rules page URL is the flavor's web host followed by a fixed path, shown in a
        // dialog-style web activity.
        Intent intent = DialogWebActivity.createIntent(itemView.getContext(), FlavorConfig.getWebBaseHost() + "/v2/misc/pushrankpop");
        itemView.getContext().startActivity(intent);
    }

    public void bindMessage(IMessageContent content, long nextUid) {
        this.message = content;

        // The avatar is looked up by the sender uid as a string; the result goes to the base
        // class's avatarCallback.
        FollowedUserHelper.fetchUserInfo(String.valueOf(content.getUid()), avatarCallback);
        // Any exception while casting or rendering is only logged, so the time label below is
        // still updated.
        try {
            MsgAttachment msgAttachment = (MsgAttachment) content.getMessageAttachment();
            if (msgAttachment instanceof SuperUserAttachment) {
                showUserMessage((SuperUserAttachment) msgAttachment);

            } else if (msgAttachment instanceof SuperTopAttachment) {
                showTopPanel((SuperTopAttachment) msgAttachment);

            }

        } catch (Exception e) {
            Timber.e(e);
        }
        updateTimeLabel(nextUid, content.getCreateTime());
    }

    /**
     * Shows the ranking panel and hides the card. If the message or its article is null, nothing
     * else changes.
     */
    private void showTopPanel(SuperTopAttachment attachment) {
        memelayout.setVisibility(View.GONE);
        if (memeTopPanel != null) {
            memeTopPanel.setVisibility(View.VISIBLE);
        }

        SuperTopMessage topMessage = attachment.getMessage();
        if (topMessage != null && topMessage.article != null) {
            if (memeTopImgView != null) {
                ImageLoader.with(memeTopImgView)
                        .load(topMessage.article.imageURL);
            }
            // A new layout manager is set on every bind, replacing the one left by any earlier
            // bind.
            memeTopRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            memeTopRecyclerView.setVisibility(View.VISIBLE);
            memeTopLoadingView.setVisibility(View.GONE);
            // The list height follows the rank count: rankSize 3 gives 3*50+30 = 180 dp. Zero
            // ranks give a fixed 315 dp with the empty view shown.
            if (topMessage.article.rankSize > 0) {
                memeTopRecyclerView.getLayoutParams().height = DisplayUtils.dpToPxDefault(topMessage.article.rankSize * 50 + 30);
                memeTopEmptyView.setVisibility(View.GONE);
            } else {
                memeTopRecyclerView.getLayoutParams().height = DisplayUtils.dpToPxDefault(315.0F);
                memeTopEmptyView.setVisibility(View.VISIBLE);
            }

            IMTopContributionTable table = null;
            try {
                // The cache row is keyed by both the ranking's seqId and the current login uid, so
                // each account keeps its own copy. A query exception counts as a miss.
                table = SQLite.select().from(IMTopContributionTable.class)
                        .where(IMTopContributionTableAdapter.seqIdProperty.eq(topMessage.article.seqId),
                                IMTopContributionTableAdapter.uidProperty.eq(LoginSessionManager.getUid()))
                        .querySingle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing row or empty content leads to a network fetch; a stored "[]" counts as a
            // hit and gives an empty adapter.
            if (table == null || TextUtils.isEmpty(table.content)) {
                memeTopLoadingView.setVisibility(View.VISIBLE);
                // Captured by reference so that the callback can tell whether the holder was
                // rebound while the request was in flight.
                final IMessageContent boundMessage = message;
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where views can be touched.
                ConfigClient.getInstance()
                        .starWeekly(topMessage.article.seqId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ListResponseSubscriber<IMTopContributionModel>() {
                            @Override
                            public void onResponseSucceed(ListResponseWrapper<IMTopContributionModel> wrapper) {
                                super.onResponseSucceed(wrapper);
                                // The response may arrive after the item view has lost its
                                // context or been bound to another message. Views are not
                                // touched then, and nothing is cached.
                                if (itemView == null || itemView.getContext() == null || message != boundMessage) {
                                    return;
                                }

                                memeTopLoadingView.setVisibility(View.GONE);
                                // A null wrapper shows the empty state and writes nothing to the
                                // cache. INVISIBLE keeps the list's computed height in the layout.
                                if (wrapper == null) {
                                    memeTopEmptyView.setVisibility(View.VISIBLE);
                                    memeTopRecyclerView.setVisibility(View.INVISIBLE);
                                    return;
                                }
                                // Defaults to an empty JSON array, so an invalid list is still
                                // cached. The next bind then takes the cached branch and builds an
                                // empty adapter instead of fetching again.
                                String content = "[]";
                                if (!wrapper.isValidList()) {
                                    memeTopRecyclerView.setVisibility(View.INVISIBLE);
                                    memeTopEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    content = JsonUtils.toJson(wrapper.getList());
                                    memeTopRecyclerView.setAdapter(new IMTopContributionAdapter(topMessage.article.title, wrapper.getList()));
                                }

                                try {
                                    IMTopContributionTable table = new IMTopContributionTable();
                                    table.content = content;
                                    table.seqId = topMessage.article.seqId;
                                    // The uid is read when the response arrives, not when the
                                    // request was made.
                                    table.uid = LoginSessionManager.getUid();
                                    table.save();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                try {
                    // Rebuilds the models from the cached JSON. opt getters turn missing keys into
                    // 0, "", or false. A malformed row is only logged, and this bind sets no
                    // adapter.
                    JSONArray jArray = new JSONArray(table.content);
                    List<IMTopContributionModel> models = new ArrayList<>();
                    if (jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject oj = jArray.getJSONObject(i);
                            IMTopContributionModel model = new IMTopContributionModel();
                            model.uid = oj.optLong("uid");
                            model.avatar = oj.optString("avatar");
                            model.nick = oj.optString("nick");
                            model.description = oj.optString("description");
                            model.invisible = oj.optInt("invisible");
                            model.online = oj.optBoolean("online");
                            models.add(model);
                        }
                    }
                    memeTopRecyclerView.setAdapter(new IMTopContributionAdapter(topMessage.article.title, models));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
