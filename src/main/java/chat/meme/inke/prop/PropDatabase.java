package chat.meme.inke.prop;

/**
 * Names the DBFlow database that holds PropTable.
 */
public final class PropDatabase {

    private PropDatabase() {
    }
}
