/*
 * Null-safe emptiness checks: a null SparseArray, Collection or List counts as empty, and so does
 * one with no elements; isListEmpty delegates to the Collection overload.
 */
package chat.meme.inke.utils;

import android.util.SparseArray;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static boolean isEmpty(SparseArray collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty() || collection.size() == 0;
    }

    public static boolean isListEmpty(List collection) {
        return isEmpty(collection);
    }
}
