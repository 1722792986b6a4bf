package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getVersionStatus: the status the server reports for this client version.
 */
public class GetVersionStatusResponse {

    @Expose
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "GetVersionStatusResponse{status=" + status + '}';
    }
}
