package chat.meme.videosdk.video;

/**
 * The FaceUnity licence blob handed to fuSetup. The vendor's licence is not part of this tree and
 * none is made here, so the blob is empty and the effects SDK stays unlicensed.
 */
public class DigestBlob {
    public static byte[] buildBlob() {
        return new byte[0];
    }
}
