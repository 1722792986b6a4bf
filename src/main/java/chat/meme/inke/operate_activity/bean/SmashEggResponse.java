/*
 * Outcome of smashing a gold egg: a success flag, plus award text, tips and a title in
 * SmashInfoBean. It is Parcelable, but its Parcel form holds just the flag.
 */
package chat.meme.inke.operate_activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SmashEggResponse implements Parcelable {
    private SmashInfoBean smashInfo;

    private boolean smashRes;

    public SmashInfoBean getSmashInfo() {
        return smashInfo;
    }

    public boolean isSmashRes() {
        return smashRes;
    }

    public void setSmashInfo(SmashInfoBean smashInfoBean) {
        this.smashInfo = smashInfoBean;
    }

    public void setSmashRes(boolean smashRes) {
        this.smashRes = smashRes;
    }

    /**
     * Reads back the single byte written by writeToParcel, where any nonzero byte means true.
     * smashInfo is not in the parcel, so it is null on the rebuilt copy.
     */
    protected SmashEggResponse(Parcel in) {
        smashRes = in.readByte() != 0;
    }

    public static final Creator<SmashEggResponse> CREATOR = new Creator<SmashEggResponse>() {
        @Override
        public SmashEggResponse createFromParcel(Parcel in) {
            return new SmashEggResponse(in);
        }

        @Override
        public SmashEggResponse[] newArray(int size) {
            return new SmashEggResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes through the parcel as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (smashRes ? 1 : 0));
    }


    @Keep
    public static class SmashInfoBean {

        private String awardText;
        private String tips;
        private String title;

        public String getAwardText() {
            return awardText;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public void setAwardText(String awardText) {
            this.awardText = awardText;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
