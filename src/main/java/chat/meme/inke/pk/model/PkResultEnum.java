package chat.meme.inke.pk.model;

/**
 * pk结果
 * WIN 胜 FAIL 负 DRAW 平局
 */
public enum PkResultEnum {
    /**
     * 胜利
     */
    WIN(0),
    /**
     * 失败
     */
    FAIL(1),
    /**
     * 平局
     */
    DRAW(2),
    /**
     * NORMAL uses -1, outside the 0 to 2 range that the real results use.
     */
    NORMAL(-1);

    private int value;

    PkResultEnum(int value) {
        this.value = value;
    }

    /**
     * 得到int值
     */
    public int getValue() {
        return value;
    }

    /**
     * 根据int值得到结果，找不到时返回WIN
     */
    public PkResultEnum valueOf(int value) {
        for (PkResultEnum result: values()) {
            if (result.getValue() == value)
                return result;
        }
        return WIN;
    }
}
