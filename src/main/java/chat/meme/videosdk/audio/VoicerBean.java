/*
 * Pairs a speaker's uid with its reported volume; EngineEventHandler builds one per speaker in
 * each volume report.
 */
package chat.meme.videosdk.audio;

public class VoicerBean {
    public VoicerBean(int uid, int valvume) {
        this.uid = uid;
        this.valume = valvume;
    }

    public int uid;//用户id
    public int valume;//声音大小

    @Override
    public String toString() {
        return "VoicerBean{" +
                "uid=" + uid +
                ", valume=" + valume +
                '}';
    }
}
