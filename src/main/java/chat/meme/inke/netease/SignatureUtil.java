/*
 * Builds a request signature from a string map: its keys are sorted, each key is joined to its
 * value, a fixed key string is appended, and the MD5 of the UTF-8 bytes is returned as hex. A
 * single instance is created on the first getInstance call.
 */
package chat.meme.inke.netease;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

public class SignatureUtil {

    private static SignatureUtil util;

    public static SignatureUtil getInstance() {

        if (util == null) {
            util = new SignatureUtil();
        }
        return util;
    }

    private SignatureUtil() {

    }

    /**
     * Example: {b="2", a=null} sorts to a, b and gives "a" + "" + "b2" + the fixed string; its MD5
     * comes back as 32 lowercase hex characters.
     */
    public String sign(Map<String, String> params) throws UnsupportedEncodingException {

        String[] keySet = params.keySet().toArray(new String[0]);

        Arrays.sort(keySet);

        StringBuffer sb = new StringBuffer();
        for (String k : keySet) {

            sb.append(k);
            String v = params.get(k) == null ? "" : params.get(k);
            sb.append(v);

        }

        sb.append("YOUR_SECRET_KEY");

        String str = sb.toString();

        byte[] digestBytes = org.apache.commons.codec.digest.DigestUtils.md5(str.getBytes("UTF-8"));

        return new String(org.apache.commons.codec.binary.Hex.encodeHex(digestBytes));
    }


}
