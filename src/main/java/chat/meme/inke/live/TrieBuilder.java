/*
 * Turns a set of words into a character trie of nested HashMaps that SensitiveWordFilter walks.
 * Each word is lowercased, each character keys a child map, and each node carries an "isEnd"
 * string: "1" where a word ends, "0" otherwise.
 */
package chat.meme.inke.live;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrieBuilder {

    public HashMap root;

    /**
     * 构建敏感词字典树
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void buildTrie(Set<String> keyWordSet) {
        // Each build starts a fresh root, replacing any earlier trie.
        root = new HashMap(keyWordSet.size());
        for (String key : keyWordSet) {
            key = key.toLowerCase();
            Map nowMap = root;
            for (int i = 0; i < key.length(); i++) {
                // 转换成char型
                char keyChar = key.charAt(i);
                Object wordMap = nowMap.get(keyChar);
                if (wordMap != null) { // 如果存在该key，直接赋值，用于下一个循环获取
                    nowMap = (Map) wordMap;
                } else { // 不存在则，则构建一个Map，同时将isEnd设置为0，因为他不是最后一个
                    Map newWordMap = new HashMap();
                    newWordMap.put("isEnd", "0"); // 不是最后一个
                    nowMap.put(keyChar, newWordMap);
                    nowMap = newWordMap;
                }
                // The end mark goes on after descending, so a word that is a prefix of another,
                // such as "ab" within "abc", still sets the shared node to "1"; an existing node
                // never gets "0" again.
                if (i == key.length() - 1) {
                    nowMap.put("isEnd", "1");    // 最后一个
                }
            }
        }
    }


    /**
     * Exceptions are printed and swallowed; the returned root then holds whatever was built so
     * far, or null if no root was ever assigned.
     */
    public Map build(Set<String> keyWordSet) {
        try {
            buildTrie(keyWordSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }
}
