/*
 * Wraps optional player error, info and prepared listeners so that each callback first forwards to
 * its wrapped listener and then, when the "player-event" log switch is on, sends a "player-event"
 * log. Every log carries a sub-flow tag plus the current live group id and user id read from
 * RtmConnectionManager. Error and info logs add both raw codes and a readable name looked up from
 * the first code. Prepare logs add connection and timing details read from the player when it is a
 * KSYMediaPlayer. No state is shared between callbacks beyond the three wrapped listeners fixed at
 * construction.
 */
package chat.meme.inke.player.events;

import android.util.Log;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.logagent.LogSwitchConfig;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.KSYMediaPlayer;

/**
 * <p>
 * 播放器事件上报器
 */
public class PlayerEventReporter implements
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    /**
     * Wrapped listeners, each possibly null; a null one only skips forwarding, and the event is
     * still logged.
     */
    private final IMediaPlayer.OnErrorListener errorListener;
    private final IMediaPlayer.OnInfoListener infoListener;
    private final IMediaPlayer.OnPreparedListener preparedListener;

    /**
     * <p>任意参数可为null</p>
     */
    public PlayerEventReporter(
            IMediaPlayer.OnErrorListener errorListener,
            IMediaPlayer.OnInfoListener infoListener,
            IMediaPlayer.OnPreparedListener preparedListener) {
        this.errorListener = errorListener;
        this.infoListener = infoListener;
        this.preparedListener = preparedListener;
    }

    /**
     * Forwards the error and then logs it; the wrapped listener's return value is ignored and
     * false is always returned. Example: arg1 -10002 logs codeName MEDIA_ERROR_DNS_PARSE_FAILED,
     * and arg2 is logged unchanged.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int arg1, int arg2) {
        if (errorListener != null)
            errorListener.onError(mp, arg1, arg2);

        // The switch is read at each callback rather than once at construction.
        if (LogSwitchConfig.getInstance().isEnabled("player-event")) {
            LogBuilder builder = LogBuilder.create("player-event");
            builder.putTag("sub-flow", "error-flow");
            builder.putDetail("liveId", RtmConnectionManager.getGroupId());
            builder.putDetail("liveUid", RtmConnectionManager.getCurrentUid());
            builder.putDetail("code-1", arg1);
            builder.putDetail("code-2", arg2);
            builder.putDetail("codeName", errorCodeName(arg1));
            builder.send();
        }

        return false;
    }

    /**
     * Same steps as onError but tagged info-flow; the wrapped listener's result is ignored and
     * false is returned. Example: arg1 701 logs codeName MEDIA_INFO_BUFFERING_START.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
        if (infoListener != null)
            infoListener.onInfo(mp, arg1, arg2);

        if (LogSwitchConfig.getInstance().isEnabled("player-event")) {
            LogBuilder builder = LogBuilder.create("player-event");
            builder.putTag("sub-flow", "info-flow");
            builder.putDetail("liveId", RtmConnectionManager.getGroupId());
            builder.putDetail("liveUid", RtmConnectionManager.getCurrentUid());
            builder.putDetail("code-1", arg1);
            builder.putDetail("code-2", arg2);
            builder.putDetail("codeName", infoCodeName(arg1));
            builder.send();
        }

        return false;
    }

    /**
     * Forwards first, then builds one prepare-flow log. Player details are added only for a
     * KSYMediaPlayer; for any other IMediaPlayer the log still goes out with just the tag, live id
     * and user id.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (preparedListener != null)
            preparedListener.onPrepared(mp);

        if (LogSwitchConfig.getInstance().isEnabled("player-event")) {
            LogBuilder builder = LogBuilder.create("player-event");
            if (mp instanceof KSYMediaPlayer) {
                // Any exception while reading player details or metadata is logged locally and
                // swallowed, so fields added before the failure stay in the log and it is still
                // sent.
                try {
                    KSYMediaPlayer ksyMediaPlayer = (KSYMediaPlayer) mp;

                    builder.putDetail("client-ip", ksyMediaPlayer.getClientIP());
                    builder.putDetail("data-source", ksyMediaPlayer.getDataSource());
                    builder.putDetail("local-DNS-ip", ksyMediaPlayer.getLocalDnsIP());
                    builder.putDetail("server-address", ksyMediaPlayer.getServerAddress());

                    // Parsing may yield null, in which case the timing and byte-count fields are
                    // left out while the address fields above remain.
                    KSYMediaMeta ksyMediaMeta = KSYMediaMeta.parse(ksyMediaPlayer.getMediaMeta());
                    if (ksyMediaMeta != null) {
                        builder.putDetail("DNS-analyze-time", ksyMediaMeta.getAnalyzeDnsTime());
                        builder.putDetail("http-connect-time", ksyMediaMeta.getConnectTime());
                        builder.putDetail("first-packet-time", ksyMediaMeta.getFirstDataTime());
                        builder.putDetail("prepare-cost-time", ksyMediaMeta.getPrepareCostTime());
                        builder.putDetail("open-stream-cost-time", ksyMediaMeta.getOpenStreamCostTime());
                        builder.putDetail("prepare-read-bytes", ksyMediaMeta.getPrepareReadBytes());
                    }
                } catch (Exception e) {
                    Log.w("EventReport", "onPrepared: ", e);
                }
            }

            // Tag and ids are added after the optional details, so they are present whether the
            // KSY block ran, was skipped or failed.
            builder.putTag("sub-flow", "prepare-flow");
            builder.putDetail("liveId", RtmConnectionManager.getGroupId());
            builder.putDetail("liveUid", RtmConnectionManager.getCurrentUid());
            builder.send();
        }
    }

    /**
     * Maps the first error code to a fixed name; any code not listed, such as 0, yields an empty
     * string, so the log's codeName is blank rather than absent.
     */
    private String errorCodeName(int code) {
        switch (code) {
            case -1004:
                return "MEDIA_ERROR_IO";
            case 100:
                return "MEDIA_ERROR_SERVER_DIED";
            case -110:
                return "MEDIA_ERROR_TIMED_OUT";
            case -1007:
                return "MEDIA_ERROR_MALFORMED";
            case -1010:
                return "MEDIA_ERROR_UNSUPPORTED";
            case 200:
                return "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
            case 1:
                return "MEDIA_ERROR_UNKNOWN";
            case -10001:
                return "MEDIA_ERROR_UNSUPPORT_PROTOCOL";
            case -10002:
                return "MEDIA_ERROR_DNS_PARSE_FAILED";
            case -10003:
                return "MEDIA_ERROR_CREATE_SOCKET_FAILED";
            case -10004:
                return "MEDIA_ERROR_CONNECT_SERVER_FAILED";
            case -10005:
                return "MEDIA_ERROR_BAD_REQUEST";
            case -10006:
                return "MEDIA_ERROR_UNAUTHORIZED_CLIENT";
            case -10007:
                return "MEDIA_ERROR_ACCESSS_FORBIDDEN";
            case -10008:
                return "MEDIA_ERROR_TARGET_NOT_FOUND";
            case -10009:
                return "MEDIA_ERROR_OTHER_ERROR_CODE";
            case -10010:
                return "MEDIA_ERROR_SERVER_EXCEPTION";
            case -10011:
                return "MEDIA_ERROR_INVALID_DATA";
            case -10012:
                return "MEDIA_ERROR_UNSUPPORT_VIDEO_CODEC";
            case -10013:
                return "MEDIA_ERROR_UNSUPPORT_AUDIO_CODEC";
            case -10016:
                return "MEDIA_ERROR_VIDEO_DECODE_FAILED";
            case -10017:
                return "MEDIA_ERROR_AUDIO_DECODE_FAILED";
            case -10018:
                return "MEDIA_ERROR_3XX_OVERFLOW";
            case -10019:
                return "MEDIA_ERROR_INVALID_URL";
            default:
                return "";
        }
    }

    /**
     * Maps the first info code to a fixed name; unlisted codes yield an empty string. Both tables
     * list 1, so that number is named differently depending on which callback passed it.
     */
    private String infoCodeName(int code) {
        switch (code) {
            case 1:
                return "MEDIA_INFO_UNKNOWN";
            case 2:
                return "MEDIA_INFO_STARTED_AS_NEXT";
            case 3:
                return "MEDIA_INFO_VIDEO_RENDERING_START";
            case 700:
                return "MEDIA_INFO_VIDEO_TRACK_LAGGING";
            case 701:
                return "MEDIA_INFO_BUFFERING_START";
            case 702:
                return "MEDIA_INFO_BUFFERING_END";
            case 703:
                return "MEDIA_INFO_NETWORK_BANDWIDTH";
            case 800:
                return "MEDIA_INFO_BAD_INTERLEAVING";
            case 801:
                return "MEDIA_INFO_NOT_SEEKABLE";
            case 802:
                return "MEDIA_INFO_METADATA_UPDATE";
            case 900:
                return "MEDIA_INFO_TIMED_TEXT_ERROR";
            case 901:
                return "MEDIA_INFO_UNSUPPORTED_SUBTITLE";
            case 902:
                return "MEDIA_INFO_SUBTITLE_TIMED_OUT";
            case 10001:
                return "MEDIA_INFO_VIDEO_ROTATION_CHANGED";
            case 10002:
                return "MEDIA_INFO_AUDIO_RENDERING_START";
            case 40003:
                return "MEDIA_INFO_SPEED_LOW";
            case 40020:
                return "MEDIA_INFO_SUGGEST_RELOAD";
            case 41000:
                return "MEDIA_INFO_HARDWARE_DECODE";
            case 41001:
                return "MEDIA_INFO_SOFTWARE_DECODE";
            case 50001:
                return "MEDIA_INFO_RELOADED";
            default:
                return "";
        }
    }
}
