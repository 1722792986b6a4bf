package chat.meme.inke.game.custody;

import androidx.annotation.Keep;

/**
 * One custody amount the user may pick: its id and label.
 */
@Keep
public class CustodyLimitModel {
    private int id;
    private String name;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
