package chat.meme.infrastructure.ui.rv;

/**
 * Marks a model that a BaseRecyclerViewAdapter lists as a row.
 */
public interface RVModelType {
}
