/*
 * Outcome of grabbing a red envelope: whether it was won, which reward kind it carried, how much,
 * and the envelope id. The constructors fill the fields and only getters follow, so an instance
 * does not change after creation.
 */
package chat.meme.inke.bean;

public class GrabRedEnvelopeInfo {

    private boolean isWin;

    private ResultCode code;

    private int amount;

    private String envelopeId;


    /**
     * Default result: not won, no reward kind, amount 0 and no envelope id.
     */
    public GrabRedEnvelopeInfo() {
        this(false, null, 0);
    }

    public GrabRedEnvelopeInfo(boolean isWin, ResultCode code, int amount) {
        this.isWin = isWin;
        this.code = code;
        this.amount = amount;
    }

    public GrabRedEnvelopeInfo(boolean isWin, ResultCode code, int amount, String envelopeId) {
        this.isWin = isWin;
        this.code = code;
        this.amount = amount;
        this.envelopeId = envelopeId;
    }

    public boolean isWin() {
        return isWin;
    }

    public int getAmount() {
        return amount;
    }

    public ResultCode getCode() {
        return code;
    }

    public String getEnvelopeId() {
        return envelopeId;
    }

    public enum ResultCode {
        VCURRENCY("vcurrency"),
        MCOIN("mcoin"),
        EXPERIENCE("experience");

        private String value;

        private ResultCode(String value) {
            this.value = value;
        }

        /**
         * Matches text case-insensitively against each lowercase value, so "MCOIN" gives MCOIN.
         * Unknown or null text gives null.
         */
        public static ResultCode parse(String text) {
            for (ResultCode code : values()) {
                if (code.toString().equalsIgnoreCase(text)) {
                    return code;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
