package chat.meme.inke.im.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class NotifyUserInfo extends BaseModel implements INotifyMessageStorage {

    public String portraitUrl;
    public int gender;
    public String description;
    public String nickName;
    public String account;
    public int level;
    @Expose
    @SerializedName(value = "perform_level")
    public int performLevel;

    @Override
    public void saveToLocal() {
        if (exists()) {
            update();
        } else {
            save();
        }
    }

    @Override
    public void deleteFromLocal() {
    }

    @Override
    public String toString() {
        return "NotifyUserInfo{" +
                "portrait='" + portraitUrl + '\'' +
                ", gender=" + gender +
                ", desc='" + description + '\'' +
                ", name='" + nickName + '\'' +
                ", level=" + level +
                ", performLevel=" + performLevel +
                '}';
    }
}
