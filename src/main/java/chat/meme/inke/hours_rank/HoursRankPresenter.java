/*
 * Builds the hourly-rank chat messages by combining two network replies: a config with
 * '|'-separated templates and a room status with rank, score and gap values. The config and status
 * requests run on the io scheduler and deliver results on the main thread, so they can finish in
 * either order. Whichever arrives last triggers updateRealMsg. That method fills ${name}
 * placeholders from the status and hands the result, keyed by rid, to the single registered
 * OnHoursRankMsgCallback. The presenter also caches the open flag and the current rid for callers
 * to read back.
 */
package chat.meme.inke.hours_rank;

import android.text.TextUtils;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.CommonUtils;

import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HoursRankPresenter implements HoursRankContract.IPresenter {

    private HoursRankStatus status;
    private HoursRankConfig config;

    private int currentRid;


    /**
     * Matches any ${...} token with no whitespace inside. It only decides whether a message needs
     * substitution at all; the actual keys are replaced one by one from the map.
     */
    private static final Pattern PLACEHODLER_PATTERN = Pattern.compile("\\$\\{(\\S+)\\}");

    /**
     * 原话术数据
     */
    private String[] msgType1, msgType2, msgType3, topNMsgs;

    private HoursRankContract.OnHoursRankMsgCallback msgCallback;

    /**
     * 是否打开榜单功能
     */
    private boolean open;
    /**
     * Set true only after a status reply succeeds and reset at the start of each status request.
     * This lets a late config reply rebuild messages for a status that has already arrived.
     */
    private boolean statusLoaded;

    /**
     * 将话术分割成数组
     *
     */
    private String[] splitMsg(String content) {
        // For example, "a|b|c" splits into three templates. String.split drops trailing empty
        // pieces, so "a||" gives just ["a"]. Null or empty content yields null.
        if (!TextUtils.isEmpty(content)) {
            return content.split("\\|");
        } else {
            return null;
        }
    }

    /**
     * 构建真实数据
     *
     * @param msgs
     * @param paramMap
     * @return
     */
    private String[] replacePlaceholders(String[] msgs, HashMap<String, String> paramMap) {
        if (msgs != null) {
            try {
                int size = msgs.length;
                String[] msgArray = new String[size];
                Set<String> set = paramMap.keySet();
                Matcher matcher;
                for (int i = 0; i < size; i++) {
                    msgArray[i] = msgs[i];
                    // Each message is copied before editing so the stored templates are never
                    // modified. For example, "No.${rank}" with rank "5" becomes "No.5". Tokens
                    // whose key is not in the map stay literal.
                    matcher = PLACEHODLER_PATTERN.matcher(msgArray[i]);
                    if (matcher.find()) {
                        for (String k : set) {
                            String key = String.format("${%s}", k);
                            if (msgArray[i].contains(key)) {
                                // A null map value makes replace throw; the catch below then logs
                                // it and the whole call returns null rather than a partial array.
                                msgArray[i] = msgArray[i].replace(key, paramMap.get(k));
                            }
                        }
                    }
                }
                return msgArray;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 更新原话术
     */
    private void splitConfigMsgs() {
        // Without a config the previous arrays are kept unchanged.
        if (config != null) {
            msgType1 = splitMsg(config.getRtmContent1());
            msgType2 = splitMsg(config.getRtmContent2());
            msgType3 = splitMsg(config.getRtmContent3());
            topNMsgs = splitMsg(config.getRtmContent4());
        }
    }

    @Override
    public HoursRankConfig getConfig() {
        return config;
    }

    @Override
    public int getCurrentRid() {
        return currentRid;
    }

    @Override
    public void getHoursRankConfig(long uid, final HoursRankContract.OnHoursRankCallback onConfigCallback) {
        ConfigClient.getInstance().hourConfig(uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HoursRankConfig>() {
                    @Override
                    public void onResponseSucceed(HoursRankConfig hoursRankConfig) {
                        config = hoursRankConfig;
                        open = hoursRankConfig.isOpen();
                        if (onConfigCallback != null) {
                            // The callback fires before the templates are re-split, so at that
                            // moment it only learns the open flag. On failure the callback below
                            // reports true, and config and open keep their old values.
                            onConfigCallback.onHoursRankConfig(open);
                        }
                        splitConfigMsgs();
                        // This handles the case where the status reply arrived first: the earlier
                        // updateRealMsg call saw null templates and produced null, so the messages
                        // are rebuilt now.
                        if(statusLoaded&&status!=null){
                            updateRealMsg(status);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        //失败状态返回
                        if (onConfigCallback != null) {
                            onConfigCallback.onHoursRankConfig(true);
                        }
                    }
                });
    }

    @Override
    public String[] getRealMsg(final HoursRankStatus status) {
        if(status!=null){
            int type = status.getType();
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("rank",status.getRank());
            paramMap.put("score", CommonUtils.formatLong(status.getScore()));
            paramMap.put("diff", CommonUtils.formatLong(status.getDiff()));
            String[] realMsgs = null;
            // Only types 1, 2 and 3 select a template set; any other type leaves realMsgs null.
            if (type == 1){
                realMsgs = replacePlaceholders(msgType1, paramMap);
            }else if(type == 2){
                realMsgs = replacePlaceholders(msgType2, paramMap);
            }else if(type == 3){
                realMsgs = replacePlaceholders(msgType3, paramMap);
            }
            // In hot time the topN templates are appended after the type messages. For example, 2
            // type lines plus 1 topN line give a 3-element array. If either side is null, only the
            // type messages are returned, which may be null.
            if(status.isHotTime()){
                paramMap.put("topN",status.getTopN());
                String[] topNRealMsgs = replacePlaceholders(topNMsgs, paramMap);
                if(topNRealMsgs!=null&&realMsgs!=null){
                    int len1= realMsgs.length;
                    int len2 = topNRealMsgs.length;
                    String[] targetMsgs= new String[len1+len2];
                    System.arraycopy(realMsgs,0,targetMsgs,0,len1);
                    System.arraycopy(topNRealMsgs,0,targetMsgs,len1,len2);
                    return targetMsgs;
                }
            }
           return realMsgs;
        }else{
            return null;
        }
    }

    @Override
    public HoursRankStatus getStatus() {
        return status;
    }

    @Override
    public void initHoursRankStatus(long roomId, long uid) {
        statusLoaded = false;
        ConfigClient.getInstance().hourStatus(roomId, uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HoursRankStatus>() {
                    @Override
                    public void onResponseSucceed(HoursRankStatus hoursRankStatus) {
                        statusLoaded = true;
                        status = hoursRankStatus;
                        // currentRid follows each loaded status; updateCurrentRid can overwrite it
                        // later.
                        currentRid = status.getRid();
                        updateRealMsg(hoursRankStatus);
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        statusLoaded = false;
                    }
                });
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void setOnHoursRankMsgCallback(HoursRankContract.OnHoursRankMsgCallback callback) {
        msgCallback = callback;
    }

    @Override
    public void updateCurrentRid(int rid) {
        this.currentRid = rid;
    }

    @Override
    public void updateRealMsg(final HoursRankStatus status) {
        try {
            if (msgCallback != null) {
                // The callback receives the status rid together with the built messages, which may
                // be null when templates or type are missing. A null status throws here and is
                // only logged.
                msgCallback.onMsgChanged(status.getRid(), getRealMsg(status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateStatus(final HoursRankStatus status) {
        this.status = status;
    }
}
