/*
 * Process-wide LRU store of up to 10 texts keyed by an int type. clear empties the store and drops
 * the singleton, so the next getInstance call starts with a fresh, empty cache.
 */
package chat.meme.inke.rtm;

import androidx.collection.LruCache;

public class RTMTextCache {

    private static RTMTextCache instance;

    private final LruStore cache;

    private RTMTextCache(){
        cache = new LruStore(10);
    }

    public static RTMTextCache getInstance(){
        if(instance == null) instance = new RTMTextCache();
        return instance;
    }

    public String getText(int type){
        return cache == null ? null : cache.get(type);
    }

    public void putText(int type,String text){
        if(cache != null) cache.put(type,text);
    }

    public void clear(){
        if(cache != null) cache.evictAll();
        instance = null;
    }

    /**
     * LruCache counts each entry as size 1 by default, so the limit of 10 means ten texts.
     */
    private class LruStore extends LruCache<Integer,String> {
        public LruStore(int maxSize) {
            super(maxSize);
        }
    }
}
