/*
 * Shows the caller's screen after a call ends: the call duration, the avatar as a full-width
 * background and as a portrait, five rating stars and a grid of topic tags to pick from. onCreate
 * reads the extras written by start and fetches the topics as a JSON array of strings, then sizes
 * the three-column grid to fit and hands the topics to AppraiseAdapter. onSubmitClick puts the
 * score and the selected topics into the SetCommentRequestParams built in onCreate and sends them.
 * On success it opens MainActivity and finishes; on error it shows a network toast and stays. A
 * sound started in onCreate is stopped in onDestroy.
 */
package chat.meme.inke.p2pchat.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.FetchConfigResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.RawSoundPlayer;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.p2pchat.model.SetCommentRequestParams;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.json.JSONArray;
import org.json.JSONException;

public class P2PChatCallerFinishedActivity extends BaseActivity {
    @BindView(R.id.bg_draweeview)
    MeMeDraweeView bgDraweeView;

    @BindView(R.id.avatar_draweeview)
    MeMeDraweeView avatarDraweeView;

    @BindView(R.id.timer_view)
    TextView timerView;

    @BindView(R.id.appraiseRecyclerView)
    RecyclerView appraiseRecyclerView;

    @BindViews({R.id.rating_1, R.id.rating_2, R.id.rating_3, R.id.rating_4, R.id.rating_5})
    List<ImageView> ratingViews;

    private AppraiseAdapter adapter;
    private RawSoundPlayer effectPlayer;
    private SetCommentRequestParams commentParams;

    public static void start(Context context, P2PUser oppositeUser, String chatTime, long streamId, long uid, String avatar) {
        // A null context is ignored. The extra keys written here are the ones onCreate reads.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, P2PChatCallerFinishedActivity.class);
        intent.putExtra("oppositeUser", oppositeUser);
        intent.putExtra("chatTime", chatTime);
        intent.putExtra("streamId", streamId);
        intent.putExtra("uid", uid);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
    }

    @OnClick
    void onCloseClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p2p_caller_finished);
        ButterKnife.bind(this);
        setTranslucentStatusBar();

        String time = getIntent().getStringExtra("chatTime");
        timerView.setText(time);

        commentParams = new SetCommentRequestParams();
        // uid and streamId default to 0 when the extras are missing.
        commentParams.performUid = getIntent().getLongExtra("uid", 0);
        commentParams.streamId = getIntent().getLongExtra("streamId", 0);

        String avatar = getIntent().getStringExtra("avatar");
        // The same avatar URL feeds both images: the background at screen width with corner radius
        // 10, and the portrait at 70 dp.
        ImageLoader bgLoader = ImageLoader.of(bgDraweeView);
        bgLoader.setTargetWidth(DisplayUtils.getScreenDimension(true));
        bgLoader.setCornerRadius(10);
        bgLoader.load(avatar);

        ImageLoader avatarLoader = ImageLoader.of(avatarDraweeView);
        avatarLoader.setTargetWidth(DisplayUtils.dpToPxDefault(70.0F));
        avatarLoader.load(avatar);

        // Three columns, matching the screen-width/3 item width in ItemHolder and the row count
        // computed below.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        appraiseRecyclerView.setLayoutManager(manager);

        adapter = new AppraiseAdapter();
        appraiseRecyclerView.setAdapter(adapter);

        SimpleSubscriber<FetchConfigResponse> configSubscriber = new SimpleSubscriber<FetchConfigResponse>(null) {
            @Override
            public void onNext(FetchConfigResponse fetchConfigResponse) {
                super.onNext(fetchConfigResponse);

                // A null response or empty content leaves the grid empty. Malformed JSON is
                // printed and ignored, so the grid is neither resized nor filled.
                if (fetchConfigResponse == null) {
                    return;
                }

                try {
                    String json = fetchConfigResponse.getContent();

                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    JSONArray jsonArray = new JSONArray(json);
                    List<StyleTopic> styleTopics = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        StyleTopic styleTopic = new StyleTopic(jsonArray.getString(i));
                        styleTopics.add(styleTopic);
                    }

                    // Rounds up to whole rows. For example, 7 topics give 7 / 3 = 2 with remainder
                    // 1, so 3 rows.
                    int rows = styleTopics.size() / 3;
                    if (styleTopics.size() % 3 != 0) {
                        rows += 1;
                    }
                    adjustGridHeight(rows);
                    adapter.setItems(styleTopics);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // subscriber updates the grid.
        FpnnClient.fetchConfigs(this, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new FetchConfigRequest(FetchConfigRequest.ConfigKind.KIND_P2P_CHAR_TOPIC, 0, LocaleUtils.getCurrentLanguage(), PersonalInfoHandler.getUserInfo().country), configSubscriber);
        effectPlayer = RawSoundPlayer.playWithLoop(this, R.raw.chat_finished, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        effectPlayer.stop();
    }

    /**
     * Toggles the tapped star, then selects every star before it and clears every star after it.
     * For example, tapping star 3 while unselected gives stars 1–3; tapping it again leaves stars
     * 1–2. The selection therefore always runs from the first star without gaps.
     */
    @OnClick
    void onRatingClick(View view) {
        view.setSelected(!view.isSelected());

        int index = -1;
        for (int i = 0; i < ratingViews.size(); i++) {
            if (ratingViews.get(i).getId() == view.getId()) {
                index = i;
                break;
            }
        }

        for (int i = 0; i < index; i++) {
            ratingViews.get(i).setSelected(true);
        }
        for (int i = index + 1; i < ratingViews.size(); i++) {
            ratingViews.get(i).setSelected(false);
        }
    }

    @OnClick
    void onSubmitClick() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The progress dialog can be cancelled by the user. Both callbacks check isFinishing and
        // isDestroyed before touching it or starting an activity.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        // Counts the selected stars from the first until the first unselected one. Because
        // onRatingClick keeps the selection gapless, this equals the number of selected stars; for
        // example, stars 1–3 give 3 and none gives 0.
        int score = 0;
        for (ImageView view : ratingViews) {
            if (view.isSelected()) {
                score++;
            } else {
                break;
            }
        }

        commentParams.score = score;
        commentParams.topics = adapter.getSelectedTopics();
        SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> objectReturn) {
                super.onNext(objectReturn);
                if (!isFinishing() && !isDestroyed()) {
                    progressDialog.dismiss();
                    startActivity(new Intent(P2PChatCallerFinishedActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isFinishing() && !isDestroyed()) {
                    CustomToast.makeTextFromResource(P2PChatCallerFinishedActivity.this, R.string.networkbad).show();
                    progressDialog.dismiss();
                }
            }
        };
        FpnnClient.setComment(commentParams, subscriber);
    }

    /**
     * Each row gets 44 dp, plus 12 dp extra; for example, 3 rows give 144 dp converted to pixels.
     * The height is written into the existing layout params object.
     */
    private void adjustGridHeight(int rows) {
        ViewGroup.LayoutParams params = appraiseRecyclerView.getLayoutParams();
        params.height = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 44.0) * rows
                + net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 12.0);
    }

    /**
     * The selected flag lives on the topic rather than on the view, so a reused holder restores
     * the right style in bind.
     */
    class StyleTopic {
        public String text;
        public boolean selected;

        public StyleTopic(String text) {
            this.text = text;
        }
    }

    /**
     * Keeps the topic list and selectedCount, the number of selected topics, which ItemHolder
     * clicks hold at three or fewer.
     */
    public class AppraiseAdapter extends RecyclerView.Adapter {
        private List<StyleTopic> styleTopics;
        private int selectedCount = 0;

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list do not reach the adapter.
         */
        public void setItems(List<StyleTopic> styleTopics) {
            if (this.styleTopics == null) {
                this.styleTopics = new ArrayList<>();
            }
            if (!this.styleTopics.isEmpty()) {
                this.styleTopics.clear();
            }
            this.styleTopics.addAll(styleTopics);
            notifyDataSetChanged();
        }

        /**
         * Returns the selected topic texts in list order, or an empty list when no items were set.
         */
        public List<String> getSelectedTopics() {
            List<String> selectedTopics = new ArrayList<>();
            if (styleTopics != null) {
                for (StyleTopic topic : styleTopics) {
                    if (topic.selected) {
                        selectedTopics.add(topic.text);
                    }
                }
            }
            return selectedTopics;
        }

        @Override
        public int getItemCount() {
            return styleTopics == null ? 0 : styleTopics.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StyleTopic topic = styleTopics.get(position);
            ((ItemHolder) holder).bind(topic);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_chat_style, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Each item is one third of the screen wide, matching the three grid columns. A tap on a
         * selected topic deselects it and lowers the count. A tap on an unselected one selects it
         * only while fewer than three are selected; otherwise a toast is shown and nothing
         * changes. For example, with three chosen, a fourth tap shows the toast, but after one is
         * deselected the fourth can be picked.
         */
        class ItemHolder extends RecyclerView.ViewHolder {
            private StyleTopic item;

            @BindView(R.id.item_style_tv)
            TextView styleTv;

            @BindView(R.id.item_topic_background_tv)
            TextView backgroundTv;

            public ItemHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.getLayoutParams().width = DisplayUtils.getScreenDimension(true) / 3;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.selected) {
                            item.selected = false;
                            updateSelectionStyle(item);
                            selectedCount--;
                        } else {
                            if (selectedCount >= 3) {
                                CustomToast.makeTextFromResource(getApplicationContext(), R.string.chat_prompt_impression).show();
                                return;
                            }
                            item.selected = true;
                            updateSelectionStyle(item);
                            selectedCount++;
                        }
                    }
                });
            }

            /**
             * A selected topic gets the selected background at full opacity; any other gets the
             * normal background at 0.2 alpha.
             */
            private void updateSelectionStyle(StyleTopic item) {
                if (item.selected) {
                    backgroundTv.setBackgroundResource(R.drawable.bg_group_chat_style_select);
                    backgroundTv.setAlpha(1f);
                } else {
                    backgroundTv.setBackgroundResource(R.drawable.bg_group_chat_style_normal);
                    backgroundTv.setAlpha(0.2f);
                }
            }

            /**
             * Holders are reused, so each bind replaces the item that the click listener toggles
             * and restores its style.
             */
            void bind(StyleTopic item) {
                this.item = item;
                updateSelectionStyle(item);
                styleTv.setText(item.text);
            }
        }
    }
}
