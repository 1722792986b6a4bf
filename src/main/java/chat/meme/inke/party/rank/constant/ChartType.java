/*
 * Rank chart periods, covering the current and the previous day, week and month, each paired with
 * the string key that identifies it.
 */
package chat.meme.inke.party.rank.constant;

public enum  ChartType {
    TYPE_DAILY("daily"),
    TYPE_WEEKLY("weekly"),
    TYPE_MONTHLY("monthly"),
    TYPE_LAST_DAILY("lastDaily"),
    TYPE_LAST_WEEK("lastWeekly"),
    TYPE_LAST_MONTHLY("lastMonthly");

    private final String description;
    /**
     * Number of constants, 6.
     */
    public static final int size = values().length;

    ChartType(String description) {
        this.description = description;
    }

    /**
     * Linear search by exact, case-sensitive key; an unknown or null key returns null, so "Daily"
     * gives null.
     */
    public static ChartType getType(String description) {
        for (ChartType type : values()) {
            if (type.description.equals(description)) {
                return type;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }
}
