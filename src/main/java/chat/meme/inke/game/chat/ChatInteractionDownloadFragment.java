/*
 * Dialog that downloads one game and shows its progress, closing the host activity when the
 * download succeeds. setInteractionInfo must be called before the views are set up, otherwise
 * initViews finishes the activity at once. The fragment listens to HomeGameDownloadManager from
 * onCreate until onDestroyView and ignores events for any other game id or version. On failure it
 * shows a retry button, which restarts the download after a network check. The back press and the
 * cancel button both ask for confirmation before finishing the activity.
 */
package chat.meme.inke.game.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.home.game.download.HomeGameDownloadListener;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.GameDownloadLoadingView;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class ChatInteractionDownloadFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.interaction_download_cancel_view)
    ImageView backView;
    @BindView(R.id.interaction_download_cover_view)
    MeMeDraweeView coverView;
    @BindView(R.id.interaction_download_retry_view)
    TextView reloadDownloadView;
    @BindView(R.id.interaction_download_loading_view)
    GameDownloadLoadingView loadingView;
    private HomeGameBean.InteractionListInfo interactionInfo;

    /**
     * Each callback first checks both the game id and the version, so updates for other downloads,
     * or for another version of this game, are ignored.
     */
    HomeGameDownloadListener downloadListener = new HomeGameDownloadListener() {

        @Override
        public void downloadFail(int gameId, int version) {

            if (interactionInfo != null && interactionInfo.gameId == gameId && interactionInfo.version == version) {
                // Clearing the downloading mark lets a later tap or retry start the download
                // again.
                HomeGameDownloadManager.getInstance().unmarkDownloading(version, gameId);
                // View changes go through the main executor, so they run on the main thread
                // whichever thread reports the failure.
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    loadingView.showFailed();
                    reloadDownloadView.setVisibility(View.VISIBLE);
                });
            }
        }

        @Override
        public void downloadSuccess(int gameId, int version) {

            if (interactionInfo != null && interactionInfo.gameId == gameId && interactionInfo.version == version) {
                HomeGameDownloadManager.getInstance().unmarkDownloading(version, gameId);
                // The dismiss listener is told before the activity is finished.
                if (dismissListener != null) {
                    dismissListener.onDismissForDownloadSuccess();
                }
                getActivity().finish();
            }
        }

        @Override
        public void updateDownload(int gameId, int version, int progress) {

            // This callback also requires loadingView to be bound, so progress that arrives with
            // no view is dropped.
            if (loadingView != null && interactionInfo != null && interactionInfo.gameId == gameId && interactionInfo.version == version) {
                loadingView.setProgressText(progress, progress + "%");
            }
        }
    };

    public static ChatInteractionDownloadFragment newInstance() {
        return new ChatInteractionDownloadFragment();
    }

    /**
     * Resets the progress view to zero with the percent text shown, marks the game as downloading,
     * then starts the download. The first attempt and each retry use the same steps.
     */
    private void startDownload() {
        loadingView.setShowProgressText(true);
        loadingView.setProgressText(0, "");
        loadingView.setVisibility(View.VISIBLE);
        String folderName = HomeGameDownloadManager.getInstance().getFolderName(interactionInfo.version, interactionInfo.gameId);
        HomeGameDownloadManager.getInstance().markDownloading(interactionInfo.version, interactionInfo.gameId);
        HomeGameDownloadManager.getInstance().downloadGame(folderName, interactionInfo.gameId, interactionInfo.zipUrl, interactionInfo.version);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_download_interaction;
    }

    @Override
    protected void initViews() {
        // Without game info there is nothing to download, so the host activity is closed.
        if (interactionInfo == null) {
            getActivity().finish();
            return;
        }
        ImageLoader loader = ImageLoader.with(coverView);
        loader.cornerRadius(10);
        loader.load(interactionInfo.coverUrl);
        startDownload();

        // Both buttons route to onClick, throttled to one handled tap per 1000 ms.
        reloadDownloadView.setOnClickListener(new ClickThrottleListener(this));
        backView.setOnClickListener(new ClickThrottleListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onContentAdded() {
        // Outside taps do not dismiss the dialog, so the download can only be left through the
        // confirmation.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns true to consume the back press. The activity is finished only when the user
     * confirms.
     */
    @Override
    protected boolean interceptBackPress() {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setMessageTextRes(R.string.interactive_reject3);
        dialog.setOkTextRes(R.string.confirm);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                getActivity().finish();
            }
        });
        dialog.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == reloadDownloadView) {
            if (!NetworkUtils.isNetworkConnected()) {
                new CustomToast(getContext(), getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                return;
            }
            // Retry hides its own button and switches the loading view out of the failed state
            // before restarting.
            reloadDownloadView.setVisibility(View.GONE);
            loadingView.showProgress();
            startDownload();
        } else if (v == backView) {
            interceptBackPress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here and removed in onDestroyView.
        HomeGameDownloadManager.getInstance().addListener(downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomeGameDownloadManager.getInstance().removeListener(downloadListener);
    }

    /**
     * Only interactionInfo is kept; the message content is not stored.
     */
    public void setInteractionInfo(HomeGameBean.InteractionListInfo interactionInfo, IMessageContent content) {
        this.interactionInfo = interactionInfo;
    }
}
