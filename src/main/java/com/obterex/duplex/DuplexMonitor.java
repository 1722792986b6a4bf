/*
 * Tracks the health of one duplex connection and reports it as hand-built JSON. Callers bracket
 * each request with beginAction/endAction, which feed bounded failure lists and auth timing. In
 * detail mode they also bracket each selector pass with startSelector/finishSelector, which build
 * SelectorEvent and SlowEvent records for the IO between passes. checkBroken sets the nioBadly and
 * networkBadly flags and the brokenMillis timestamp. toJson measures every duration against that
 * timestamp, so checkBroken should run first. Sequence counters are static and shared by every
 * monitor, guarded by the class lock; all other state is per instance and guarded by the instance
 * lock.
 */
package com.obterex.duplex;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/* **************************************************************** */
/**
 * 用于监测duplex连接的运行情况，
 * 记录action、selector循环与IO事件，并生成诊断用的json。
 */
public class DuplexMonitor {
    /**
     * Static, so one switch covers every monitor; only startSelector and toJson read it.
     */
    static private boolean detailEnabled = false;
    /**
     * Starts at -1 so the first SelectorEvent gets startSeq 0: -1 + 1.
     */
    static private long pingSeq = 0;
    static private long selectorSeq = -1;
    /* 认证后selector事件的计数 */
    static private long authSeq = 0;
    /**
     * Caps the pingEvents and selectorEvents lists; once a list passes the cap, its oldest entry
     * is dropped.
     */
    static private int maxPingEvents = 20;
    static private int maxSelectorEvents = 20;
    
    /**
     * Only affects the static sequence counters; per-instance lists and flags keep their contents.
     */
    static public void resetCounters() {
        pingSeq = 0;
        selectorSeq = -1;
        authSeq = 0;
    }

    static public void setDetailEnabled(boolean enable) {
        detailEnabled = enable;
    }
    
    /* 尚未结束的action */
    private class PendingAction {
        public String name;
        public long startMillis = 0;
        public long timeoutMillis = 0;
        /**
         * Left at 0 except for "p" actions, which get the global ping number. The caller's seq is
         * only used as the map key.
         */
        public long seq = 0;
        
        PendingAction(String name, long timeout) {
            this.name = name;
            this.timeoutMillis = timeout;
            this.startMillis = System.currentTimeMillis();
        }
    }
    
    /* 结果变量，判定网络有问题的明确结论 */
    private boolean nioBadly = false;
    /**
     * Like nioBadly, in the shown code this flag is only ever set to true, by checkBroken. toJson
     * reports it only once auth has completed.
     */
    private boolean networkBadly = false;
    
    private boolean authed = false;
    private int timeoutedCount = 0;
    private int failedCount = 0;
    private int maxFailedActions = 20;
    /**
     * Taken from the first beginAction call and used as the start of the "rtmDuring" interval.
     */
    private long rtmStartMillis = 0;
    private long authedMillis = 0;
    /**
     * Stamped by every checkBroken call; toJson measures all its durations up to this moment.
     */
    private long brokenMillis = 0;
    private long lastPingMillis = 0;
    private String latestKeyAction = "";
    /**
     * Null until the first finishSelector; until then addIoEvent and finishLastIoEvent do nothing.
     */
    private SlowEvent currentSlowEvent = null;
    /**
     * Only assigned in startSelector, which returns early unless detail mode is on, so otherwise
     * finishSelector always exits immediately.
     */
    private SelectorEvent currentSelectorEvent = null;
    
    /** 记 关键action，不限数量 */
    private List<KeyAction> keyActions = new LinkedList<KeyAction>();
    /** 记 超时和失败的action */
    private List<KeyAction> failedActions = new LinkedList<KeyAction>();
    /** 记 overdue ping */
    private List<PingRecord> pingEvents = new LinkedList<PingRecord>();
    /** 记 selector循环耗时 */
    private List<SelectorEvent> selectorEvents = new LinkedList<SelectorEvent>();
    /** 记 超时的循环 */
    private List<SelectorEvent> slowTriggers = new LinkedList<SelectorEvent>();
    /** 记 慢 事件 */
    private List<SlowEvent> slowEvents = new LinkedList<SlowEvent>();
    /** 记 未完成的 action */
    private Map<Long, PendingAction> pendingActions = new HashMap<Long, PendingAction>();

    // ****************************************************************
    /**
     * 记录action开始，超时按5000毫秒
     */
    public void beginAction(String name, long seq) {
        // Passing 5000 explicitly gives the same result as passing 0 to beginActionWithTimeout.
        beginActionWithTimeout(name, seq, 5000);
    }
    
    /**
     * 记录action开始
     * @param name action名称
     * @param seq action序列号
     * @param timeout 超时毫秒数，为0时按5000处理
     */
    public synchronized void beginActionWithTimeout(String name, long seq, long timeout) {
        // Treats 0 as "no timeout given" rather than "instant timeout"; otherwise every action
        // would count as timed out in endAction.
        if (timeout == 0) {
            timeout = 5000;
        }
        if (rtmStartMillis == 0) {
            rtmStartMillis = System.currentTimeMillis();
        }
        
        PendingAction a = new PendingAction(name, timeout);
        // Reusing a seq that is still pending replaces the earlier action, which then can never be
        // ended or reported.
        pendingActions.put(seq, a);
        // These four names are tracked as the latest key action even before they finish;
        // recordKeyAction also updates it.
        if (name.equals("auth") || name.equals("bye") || name.equals("kickout") || name.equals("close")) {
            latestKeyAction = name;
        }
    
        if (name.equals("p")) {
            // 统计
            synchronized (DuplexMonitor.class) {
                // The ping number is global across instances, so it takes the class lock rather
                // than only the instance lock.
                pingSeq++;
                a.seq = pingSeq;
            }
            // 拿ping封装一下并保存最近一些，方便排查
            PingRecord pingEvent = new PingRecord(a.seq, a.startMillis);
            // The PingRecord constructor has already moved lastPingMillis forward. Only gaps over
            // 5200 ms are kept; for example, pings at 10000 and 16000 give a gap of 6000 and are
            // stored.
            if (pingEvent.isOverdue()) {
                pingEvents.add(pingEvent);
                if (pingEvents.size()>maxPingEvents) {
                    pingEvents.remove(0);
                }
            }
        }
    }
    
    /**
     * 闭合“开始-结束”表示的selector事件
     */
    public synchronized void finishSelector() {
        // Without a prior startSelector, which needs detail mode, there is nothing to close.
        if (currentSelectorEvent==null) {
            return;
        }
        // 本方法不重置currentSelectorEvent
        currentSelectorEvent.finish();
        // Adds the event before trimming, so the list holds at most maxSelectorEvents, the newest
        // ones.
        selectorEvents.add(currentSelectorEvent);
        if (selectorEvents.size()>maxSelectorEvents) {
            selectorEvents.remove(0);
        }
        // A pass counts as slow if it ran past 5000 ms or past its wait budget plus 200 ms; with
        // maxWait 1000, a 1300 ms pass is recorded. Afterwards a fresh SlowEvent starts timing the
        // work until the next startSelector, and it captures this selector event.
        if (currentSelectorEvent.costMillis>5000 || currentSelectorEvent.costMillis > currentSelectorEvent.maxWait+200) {
            slowTriggers.add(currentSelectorEvent);
        }
        // 每次selector结束都新建慢事件
        currentSlowEvent = new SlowEvent();
    }

    /**
     * 记录action结束
     * @param seq action序列号
     * @param completed 是否成功完成
     * @param isTrace 存为keyAction
     */
    public synchronized void endAction(long seq, boolean completed, boolean isTrace) {
        // An unknown seq, including a second end for the same seq, is ignored.
        PendingAction a = pendingActions.get(seq);
        if (a == null) {
            return;
        }
        // Removed before classifying, so checkBroken and toJson no longer see it as uncompleted.
        pendingActions.remove(seq);
        long nowMillis = System.currentTimeMillis();
        long costMillis = nowMillis - a.startMillis;
        
        KeyAction ka = new KeyAction(a, nowMillis, completed);
        // Failure means incomplete or late. With timeout 5000, a completed action taking 6000 ms
        // bumps both failedCount and timeoutedCount, while an incomplete 100 ms action bumps only
        // failedCount.
        if (costMillis > a.timeoutMillis || completed==false) {
            failedActions.add(ka);
            failedCount++;
            if (failedActions.size()>maxFailedActions) {
                failedActions.remove(0);
            }
            if (costMillis > a.timeoutMillis) {
                timeoutedCount++;
            }
        }
        if (isTrace) {
            keyActions.add(ka);
        }
        // The KeyAction above was built before authedMillis is set here, so the first auth's own
        // fromAuth stays 0.
        if (authed==false && a.name.equals("auth") && completed) {
            authed = true;
            authedMillis = System.currentTimeMillis();
        }
    }
    
    /**
     * 记录一个IO事件的开始
     */
    public synchronized void addIoEvent(String ioName) {
        // IO records go into the slow event opened by the last finishSelector.
        if (currentSlowEvent!=null) {
            currentSlowEvent.addIo(ioName);
        }
    }
    
    /**
     * 记录上个IO事件的结束
     */
    public synchronized void finishLastIoEvent() {
        if (currentSlowEvent!=null) {
            currentSlowEvent.finishLastIo();
        }
    }
    
    /**
     * 检测是否可以判定网络环境极其恶劣（broken）
     * 注意，此方法会设置brokenMillis。
     */
    public synchronized void checkBroken() {
        // Writing the timestamp here is what lets toJson compute durations, so call this before
        // toJson.
        brokenMillis = System.currentTimeMillis();
        int overdueSelectorCount = 0;
        // 5100 is stricter than the 5000 used when entering slowTriggers, so entries between 5000
        // and 5100 ms do not count here.
        for (SelectorEvent selectorEvent : slowTriggers) {
            if (selectorEvent.costMillis>5100) {
                overdueSelectorCount++;
            }
        }
        // Checks run in order and stop at the first hit: more than three selector stalls, then
        // more than ten pending actions, then stale pending responses.
        if (overdueSelectorCount>3) {
            nioBadly = true;
        } else if (pendingActions.size()>10) {
            networkBadly = true;
        } else {
            // Pending actions older than 5000 ms at brokenMillis count as stale, whatever their
            // own timeout; three stale ones mark the network bad.
            int overdueResponseCount = 0;
            for (PendingAction pendingAction : pendingActions.values()) {
                if (brokenMillis-pendingAction.startMillis > 5000) {
                    overdueResponseCount++;
                }
            }
            if (overdueResponseCount>=3) {
                networkBadly = true;
            }
        }
    }

    /**
     * 记录一个关键action结束
     */
    public synchronized void recordKeyAction(String actionName) {
        // No PendingAction exists here, so seq stays 0 and cost is 0; the action counts as
        // completed.
        KeyAction ka = new KeyAction(actionName);
        keyActions.add(ka);
        latestKeyAction = actionName;
    }

    /**
     * 内部保存action情况的json字符串
     * 在detail模式下附加ping、selector和慢事件的详情。
     * @return String
     */
    public synchronized String toJson() {
        // Strings are joined by hand and values are inserted as they are, so names should not
        // contain quotes.
        String info = "{";
        // The infer verdict is only given after a successful auth; before that only authStatus
        // false is written.
        if (authed==false) {
            info += "\"authStatus\":false, ";
        } else {
            if (nioBadly) {
                info += "\"infer\":\"nioBadly\", ";
            }
            else if (networkBadly) {
                info += "\"infer\":\"networkBadly\", ";
            }
        }
        // Both during values are brokenMillis minus a start time, so they are only meaningful
        // after checkBroken.
        if (rtmStartMillis>0) {
            info += "\"rtmDuring\":" + (brokenMillis-rtmStartMillis) + ", ";
        }
        if (authedMillis>0) {
            info += "\"sessionDuring\":" + (brokenMillis-authedMillis) + ", ";
            info += "\"authedTime\":" + authedMillis + ", ";
        }
        info += "\"brokenTime\":" + brokenMillis + ", ";
        info += "\"LatestKeyAction\":\"" + latestKeyAction + "\", ";
        info += "\"FailedCount\": " + failedCount + ", ";
        info += "\"TimeoutedCount\": " + timeoutedCount + ", ";
        info += "\"UncompletedCount\": " + pendingActions.size() + ", ";
        int actionSeq = 0;
        int count = failedActions.size();
        info += "\"failedList\":[";
        // Walks backwards so the newest failure comes first; the comma goes before every entry
        // except the first one written.
        for (int i = count-1; i >= 0; i--) {
            if (i<count-1) {
                info += ",";
            }
            KeyAction a = failedActions.get(i);
            info += a.toJson();
        }
        info += "]";
        actionSeq = 0;
        info += ",\"KeyAction\":[";
        for (KeyAction a : keyActions) {
            if (actionSeq>0) {
                info += ",";
            }
            actionSeq ++;
            info += a.toJson();
        }
        info += "]";
        
        info += ", \"Uncompleted\":[";
        actionSeq = 0;
        // Order follows HashMap iteration, not start time; cost is the age at brokenMillis.
        for (PendingAction a : pendingActions.values()) {
            if (actionSeq>0) {
                info += ",";
            }
            actionSeq ++;
            info += "{\"name\":\""+ a.name + "\", \"seq\":" + a.seq + ", \"cost\":" + (brokenMillis-a.startMillis) + "}";
        }
        info += "]";
        
        // detail模式下的条目
        if (detailEnabled) {
            // The actionSeq counter is reset before each array so that it only controls comma
            // placement.
            actionSeq = 0;
            info += ", \"pingIntervalTimeout\":[";
            count = pingEvents.size();
            for (PingRecord p : pingEvents) {
                if (actionSeq>0) {
                    info += ",";
                }
                actionSeq ++;
                info += p.toJson();
            }
            info += "]";
            actionSeq = 0;
            info += ", \"selectorEvents\":[";
            count = selectorEvents.size();
            for (SelectorEvent p : selectorEvents) {
                if (actionSeq>0) {
                    info += ",";
                }
                actionSeq ++;
                info += p.toJson();
            }
            info += "]";
            actionSeq = 0;
            info += ", \"slowTriggers\":[";
            count = slowTriggers.size();
            for (SelectorEvent e : slowTriggers) {
                if (actionSeq>0) {
                    info += ",";
                }
                actionSeq ++;
                info += e.toJson();
            }
            info += "]";
            actionSeq = 0;
            info += ", \"slowEvents\":[";
            count = slowEvents.size();
            for (SlowEvent e : slowEvents) {
                if (actionSeq>0) {
                    info += ",";
                }
                actionSeq ++;
                info += e.toJson();
            }
            info += "]";
            // A cost of 0 means startSelector has not yet closed this slow event.
            if (currentSlowEvent!=null && currentSlowEvent.costMillis == 0) {
                info += ", \"uncompletedEvent\":";
                info += currentSlowEvent.toJson();
            }
        }
        
        info += "}";
        return info;
    }
    
    /**
     * 开始一个selector事件，并结束当前的慢事件（仅detail模式）
     * @param selectorStart selector最长等待毫秒数
     */
    public synchronized void startSelector(long selectorStart) {
        // In normal mode no selector or slow events are ever created.
        if (detailEnabled == false) {
            return;
        }
        // Closes the slow event opened by the last finishSelector; only spans over 2000 ms are
        // kept.
        if (currentSlowEvent!=null) {
            currentSlowEvent.finish();
            if (currentSlowEvent.isSlow()) {
                slowEvents.add(currentSlowEvent);
            }
        }
        // Sequence numbers are assigned inside the SelectorEvent constructor under the class lock.
        currentSelectorEvent = new SelectorEvent(selectorStart);
    }
    
    /** 记 慢事件及其IO */
    public class SlowEvent {
        /**
         * startMillis is the moment finishSelector ran; cost is the time until the next
         * startSelector.
         */
        public long startMillis = 0;
        public long costMillis = 0;
        public SelectorEvent selectorEvent = null;
        private List<IoRecord> ioRecords = new LinkedList<IoRecord>();
        
        /**
         * Captures the selector event that has just finished, so the JSON can link slow work to
         * its pass.
         */
        SlowEvent() {
            startMillis = System.currentTimeMillis();
            selectorEvent = currentSelectorEvent;
        }
        
        public void finish() {
            costMillis =  System.currentTimeMillis() - startMillis;
        }
        
        public void finishLastIo() {
            // 只结束最后一个IO记录
            int count = ioRecords.size();
            if (count==0) {
                return;
            }
            ioRecords.get(count-1).finish();
        }
        
        public void addIo(String tag) {
            IoRecord r = new IoRecord(tag);
            ioRecords.add(r);
        }
        
        public boolean isSlow() {
            return costMillis>2000;
        }
        
        public String toJson() {
            String json = "{";
            if (selectorEvent!=null) {
                json += "\"startSeq\":" + selectorEvent.startSeq;
            } else {
                json += "\"startSeq\":" + "\"miss\"";
            }
            json += ", \"startTime\":" + startMillis;
            json += ", \"cost\":" + costMillis;
            json += ", \"io\":[";

            int count = ioRecords.size();
            for (int i=0; i<count; i++) {
                if (i>0) {
                    json += ",";
                }
                json += ioRecords.get(i).toJson();
            }
            json += "]}";
            return json;
        }
    }
    
    /**
     * One selector pass: wait budget, measured cost and its place in the global sequences.
     */
    public class SelectorEvent {
        public long startMillis = 0;
        public long costMillis = 0;
        public long authSeq = 0;
        public long startSeq = 0;
        public long maxWait = 0; // selector循环耗时超出maxWait+200会记入slowTriggers
        
        SelectorEvent(long selectorStart) {
            startMillis = System.currentTimeMillis();
            this.maxWait = selectorStart;
            // authSeq only advances while this monitor is authed; passes before auth keep authSeq
            // 0.
            synchronized (DuplexMonitor.class) {
                startSeq = selectorSeq + 1;
                selectorSeq = startSeq;
                if (authed) {
                    authSeq = DuplexMonitor.authSeq + 1;
                    DuplexMonitor.authSeq = authSeq;
                }
            }
        }
        
        String toJson() {
            String json = "{";
            json += "\"startSeq\":" + startSeq;
            json += ", \"authSeq\":" + authSeq;
            json += ", \"costMilli\":" + costMillis;
            json += ", \"maxWait\":" + maxWait;
            json += "}";
            return json;
        }
        
        void finish() {
            costMillis = System.currentTimeMillis() - startMillis;
        }
    }
    
    /**
     * One tagged IO step timed inside a slow event; cost stays 0 if finishLastIoEvent never
     * reaches it.
     */
    public class IoRecord {
        public String tag = "";
        public long startMillis = 0;
        public long costMillis = 0;
        
        IoRecord(String tag) {
            this.tag = tag;
            startMillis = System.currentTimeMillis();
        }
        
        public void finish() {
            costMillis = System.currentTimeMillis() - startMillis;
        }
        
        public String toJson() {
            return "{\"tag\":\"" + tag + "\", \"start\":" + startMillis + ", \"cost\":" + costMillis + "}";
        }
    }
    
    public class KeyAction {
        public long seq = 0;
        public boolean completed = false;
        public long costMsec = 0;
        public long fromAuth = 0;
        public String name;
        
        /**
         * fromAuth is measured from auth completion to finish, and stays 0 before any auth.
         */
        KeyAction(PendingAction a, long finishMillis, boolean completed) {
            this.name = a.name;
            this.completed = completed;
            this.seq = a.seq;
            this.costMsec = finishMillis - a.startMillis;
            if (authedMillis>0) {
                this.fromAuth = finishMillis - authedMillis;
            }
        }
        
        String toJson() {
            String json = "{\"name\":\"" + name + "\"";
            if (name.equals("p")) {
                json += ", \"seq\":" + seq;
            }
            json += ", \"completed\":" + completed;
            json += ", \"costMsec\":" + costMsec;
            json += ", \"fromAuth\":" + fromAuth;
            json += "}";
            return json;
        }
        
        /* 供recordKeyAction使用 */
        KeyAction(String name) {
            // Used by recordKeyAction for instant events with no start time.
            this.name = name;
            this.completed = true;
            costMsec = 0;
            if (authedMillis>0) {
                fromAuth = System.currentTimeMillis() - authedMillis;
            }
        }
    }

    /** 记 ping action */
    public class PingRecord {
        public long seq = 0;
        public long startMsec = 0;
        public long fromAuth = 0;
        /**
         * 0 for a monitor's first ping, which therefore can never be overdue.
         */
        public long fromLastPing = 0; // 前一个ping与本ping发送之间的毫秒数
        
        PingRecord(long seq, long startMsec) {
            this.seq = seq;
            this.startMsec = startMsec;
            // Before auth, authedMillis is 0, so this equals the raw start time.
            fromAuth = startMsec - authedMillis; // auth为0则过大，忽略不计
            if (lastPingMillis>0) {
                fromLastPing = startMsec - lastPingMillis;
            }
            lastPingMillis = startMsec;
        }
        
        /**
         * 5200 ms is the threshold for a missed ping interval.
         */
        public boolean isOverdue() {
            return fromLastPing>5200;
        }
        
        String toJson() {
            String json = "{\"seq\":" + seq;
            json += ", \"startMsec\":" + startMsec;
            json += ", \"fromAuth\":" + fromAuth;
            json += ", \"fromLastPing\":" + fromLastPing;
            json += "}";
            return json;
        }
    }
}
