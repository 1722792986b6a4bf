/*
 * Gson-mapped viewer list message. The list starts empty, so getViewerList returns an empty list
 * rather than null when the payload omits viewerList. It returns that same mutable list, not a
 * copy.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ViewerListInfo extends RtmBaseMessage {
    @Expose
    @SerializedName("viewerList")
    public List<ViewerInfo> viewerList = new ArrayList<>();

    @Expose
    @SerializedName("flag")
    public long flag;

    public List<ViewerInfo> getViewerList() {
        return viewerList;
    }
}
