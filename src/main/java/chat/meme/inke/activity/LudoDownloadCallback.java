package chat.meme.inke.activity;

import chat.meme.inke.game.cocos_game.down.GameDownFragment;

/**
     * The type Ludo download callback.
     */
    final class LudoDownloadCallback
        implements GameDownFragment.DownLoadCallback {

        /**
         * The Listener.
         */
        final LudoExtractorListener listener;

        /**
         * Instantiates a new Ludo download callback.
         *
         * @param listener the listener
         */
        LudoDownloadCallback(LudoExtractorListener listener) {
            this.listener = listener;
        }

        /**
         * The zip path and version are not used. Once the download finishes, the launch goes
         * through onLudoCreated again with the parameters this listener was built with.
         */
        @Override
        public void onSuccess(String zipPath, int fileVersion) {
            listener.activity.onLudoCreated(listener.startAction, listener.createInfo,
                listener.gameType, listener.signKey, listener.playId, listener.rankOpen);
        }
    }
