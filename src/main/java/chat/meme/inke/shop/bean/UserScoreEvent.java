/*
 * Immutable event carrying a user score, which ShopRoot.onEvent shows in its points label.
 */
package chat.meme.inke.shop.bean;

public final class UserScoreEvent {
    private int score;

    public UserScoreEvent(int userScore) {
        this.score = userScore;
    }

    public final int getScore() {
        return score;
    }

    /**
     * Two events are equal exactly when their scores match. hashCode is the Integer hash of the
     * score, which keeps equals and hashCode consistent.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof UserScoreEvent) {
                UserScoreEvent event = (UserScoreEvent) other;

                return this.score == event.score;
            }

            return false;
        }
    }

    public int hashCode() {
        return Integer.valueOf(this.score).hashCode();
    }

    public String toString() {
        return "UserScoreEvent(userScore=" + this.score + ')';
    }
}
