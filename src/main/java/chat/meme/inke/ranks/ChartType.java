/*
 * Maps each ranking period to the string key it is exchanged under, and getType turns such a key
 * back into a constant by scanning values() in declaration order.
 */
package chat.meme.inke.ranks;

public enum ChartType {

    TYPE_DAILY("daily"),
    TYPE_WEEKLY("weekly"),
    TYPE_MONTHLY("monthly"),
    TYPE_TOTAL("total"),
    TYPE_FREE_COIN("free_coin"),
    TYPE_LIVE_CONTRIBUTOR("stream"),

    // 排行榜
    TYPE_30_DAYS("period"), // 近30天
    TYPE_THIS_WEEK("this_week"), // 本周
    TYPE_LAST_WEEK("last_week"), // 上一周
    TYPE_LAST_MONTHLY("lastMonth");  //上一月

    public static final int size = values().length;

    private final String description;

    ChartType(String description) {
        this.description = description;
    }

    /**
     * Exact, case-sensitive match; an unknown key or null yields null, so callers must check, e.g.
     * "lastMonth" gives TYPE_LAST_MONTHLY but "last_month" gives null.
     */
    public static ChartType getType(String desc) {
        for (ChartType type : values()) {
            if (type.getDescription().equals(desc)) {
                return type;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }
}
