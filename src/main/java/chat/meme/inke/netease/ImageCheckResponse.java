/*
 * Holds a decoded image-check reply: a status code and message, plus lists of antispam, face, ocr
 * and quality results. Only the antispam entries are typed, as AntispamItem objects that each
 * carry a type and a list of FaceBox positions with a confidence. The outer class has plain
 * getters and setters, while AntispamItem and FaceBox have only read accessors, so nothing in this
 * code sets their fields.
 */
package chat.meme.inke.netease;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public  class ImageCheckResponse {

    private int code;
    private String msg;
    private List<AntispamItem> antispam;
    /**
     * Face, ocr and quality results are kept untyped, so callers must cast each element
     * themselves.
     */
    private List<Object> face;
    private List<Object> ocr;
    private List<Object> quality;

    public List<AntispamItem> getAntispam() {
        return antispam;
    }

    public int getCode() {
        return code;
    }

    public List<Object> getFace() {
        return face;
    }

    public String getMsg() {
        return msg;
    }

    public List<Object> getOcr() {
        return ocr;
    }

    public List<Object> getQuality() {
        return quality;
    }

    public void setAntispam(List<AntispamItem> antispam) {
        this.antispam = antispam;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFace(List<Object> face) {
        this.face = face;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOcr(List<Object> ocr) {
        this.ocr = ocr;
    }

    public void setQuality(List<Object> quality) {
        this.quality = quality;
    }

    /**
     * One antispam result; its items list is typed as FaceBox entries, whatever the type value is.
     */
    public static class AntispamItem {

        private int type;
        private List<FaceBox> items;

        public List<FaceBox> items() {
            return items;
        }

        public int type() {
            return type;
        }

        public static class FaceBox {
            private int left;
            private int top;
            /**
             * Confidence is the only fractional value; left and top are whole-number positions.
             */
            private double confidence;

            public int left() {
                return left;
            }

            public int top() {
                return top;
            }

            public double confidence() {
                return confidence;
            }
        }
    }
}
