/*
 * Data holder for a user task response: a total score, a new-user value, VIP recharge display
 * fields, a list of daily tasks and a list of exchangeable gifts. The two nested classes each
 * describe one entry of those lists. Every member is a plain field with accessors, so the object
 * holds no logic and depends entirely on whatever fills it. @Keep on the outer and nested classes
 * stops code shrinking from renaming or removing them, so anything that maps data onto them by
 * field name still finds the fields.
 */
package chat.meme.inke.operate_activity.user_task.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserTaskInfoResp {
    private long curUserDateInt;

    /**
     * Either list stays null if never set, and the getters hand back the stored reference as is,
     * so callers should check for null before iterating.
     */
    private List<DailyTasksBean> dailyTasks;
    private List<ExchangeGiftsBean> exchangeGifts;
    /**
     * Held as an int rather than a boolean; nothing here gives particular values a meaning.
     */
    private int newUser;
    private int score;

    /**
     * vipRechargeShow and vipRechargeUrl are read together; the URL stays null when nothing sets
     * it.
     */
    private boolean vipRechargeShow;

    private String vipRechargeUrl;
    /**
     * Has a getter but no setter, so its value can only come from code that writes the field
     * directly, such as a reflective deserializer.
     */
    private boolean payShowFlag;

    public boolean isPayShowFlag() {
        return payShowFlag;
    }

    public List<DailyTasksBean> getDailyTasks() {
        return dailyTasks;
    }

    public void setDailyTasks(List<DailyTasksBean> dailyTasks) {
        this.dailyTasks = dailyTasks;
    }

    public List<ExchangeGiftsBean> getExchangeGifts() {
        return exchangeGifts;
    }

    public void setExchangeGifts(List<ExchangeGiftsBean> exchangeGifts) {
        this.exchangeGifts = exchangeGifts;
    }

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isVipRechargeShow() {
        return vipRechargeShow;
    }

    public void setVipRechargeShow(boolean vipRechargeShow) {
        this.vipRechargeShow = vipRechargeShow;
    }

    public String getVipRechargeUrl() {
        return vipRechargeUrl;
    }

    public void setVipRechargeUrl(String vipRechargeUrl) {
        this.vipRechargeUrl = vipRechargeUrl;
    }

    /**
     * One daily task entry; curNum and needNum are stored as raw ints with no check that one stays
     * within the other, and its score is kept apart from the outer total.
     */
    @Keep
    public static class DailyTasksBean {
        private int curNum;
        private int needNum;
        private int score;
        private int taskId;
        private int taskStatus;
        private int taskType;

        public int getCurNum() {
            return curNum;
        }

        public void setCurNum(int curNum) {
            this.curNum = curNum;
        }

        public int getNeedNum() {
            return needNum;
        }

        public void setNeedNum(int needNum) {
            this.needNum = needNum;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }
    }

    /**
     * One exchangeable gift; needScore is a plain int that can be set against the outer score,
     * while image, name and tip are strings that may be null if unset.
     */
    @Keep
    public static class ExchangeGiftsBean {
        private int exchangeId;
        private int exchangeStatus;
        private int exchangeType;
        private int expireTime;
        private String image;
        private String name;
        private int needScore;
        private String tip;

        public int getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(int exchangeId) {
            this.exchangeId = exchangeId;
        }

        public int getExchangeStatus() {
            return exchangeStatus;
        }

        public void setExchangeStatus(int exchangeStatus) {
            this.exchangeStatus = exchangeStatus;
        }

        public int getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(int exchangeType) {
            this.exchangeType = exchangeType;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNeedScore() {
            return needScore;
        }

        public void setNeedScore(int needScore) {
            this.needScore = needScore;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }

}
