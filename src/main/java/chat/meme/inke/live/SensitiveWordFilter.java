/*
 * Finds and masks words from a fixed set by walking a character trie of nested maps built by
 * TrieBuilder, where a node whose "isEnd" entry is "1" ends a word. matchLength walks the trie
 * from one start index, and findWords, containsWord and replaceWords call it at each position of
 * the text. The text is lowercased to match the lowercased trie, so matching ignores letter case.
 */
package chat.meme.inke.live;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {

    /**
     * matchLength compares this with its own argument: when they are equal, the walk stops at the
     * first complete word, the shortest match; any other value keeps walking to the longest one.
     * It is static and public, so changing it affects every instance.
     */
    public static int matchMode = 1;
    /**
     * 敏感词库
     */
    @SuppressWarnings("rawtypes")
    private Map trieRoot = null;

    @SuppressWarnings("rawtypes")
    public SensitiveWordFilter(Set<String> trie) {
        trieRoot = new TrieBuilder().build(trie);
    }

    /**
     * 判断文字是否包含敏感字符
     *
     * @param txt       文字
     * @param beginIndex 检测的起始位置
     * @return 匹配长度，0表示不包含敏感字符，>0表示敏感字符长度。
     */
    @SuppressWarnings("rawtypes")
    public int matchLength(String txt, int beginIndex, int matchMode) {
        txt = txt.toLowerCase();
        int matchFlag = 0;
        boolean endFound = false;
        int endLength = 0;
        char word = 0;
        Map nowMap = trieRoot;
        for (int i = beginIndex; i < txt.length(); i++) {
            word = txt.charAt(i);
            // charAt autoboxes to Character, the same key type TrieBuilder stores, so this lookup
            // finds the child node.
            nowMap = (Map) nowMap.get(word); // 获取指定key
            if (nowMap != null) { // 存在，则判断是否为最后一个
                matchFlag++; // 找到相应key，匹配标识+1
                if ("1".equals(nowMap.get("isEnd"))) { // 结束标志位为true
                    endFound = true;
                    endLength = matchFlag;
                    if (SensitiveWordFilter.matchMode == matchMode) {
                        break;
                    }
                }
            } else { // 不存在，则直接返回
                break;
            }
        }
        // Only the length up to the last complete word counts, so a prefix that never reached an
        // end node gives 0.
        matchFlag = endLength;
        // Single-character words are dropped too: with the word "a", text "ac" gives a length of
        // 1, which is below 2, so the result is 0.
        if (matchFlag < 2 || !endFound) {
            matchFlag = 0;
        }
        return matchFlag;
    }

    /**
     * 获取文字中的敏感词
     *
     * @param txt 文字
     * @return 敏感词集合
     */
    public Set<String> findWords(String txt, int matchMode) {
        Set<String> sensitiveWordList = new HashSet<String>();
        for (int i = 0; i < txt.length(); i++) {
            int length = matchLength(txt, i, matchMode);
            if (length > 0) { // 存在，加入集合
                String sensitiveWord = txt.substring(i, i + length);
                sensitiveWordList.add(sensitiveWord);
                // Skipping past the match means a word that starts inside it is not reported.
                i = i + length - 1; // 减1的原因，是因为for会自增
            }
        }
        return sensitiveWordList;
    }

    /**
     * 判断文字是否包含敏感字符
     *
     * @param txt       文字
     * @return 若包含返回true，否则返回false
     */
    public boolean containsWord(String txt, int matchMode) {
        boolean found = false;
        // The loop does not stop at the first hit; it checks every position and reports whether
        // any of them matched.
        for (int i = 0; i < txt.length(); i++) {
            int matchLength = this.matchLength(txt, i, matchMode); // 判断是否包含敏感字符
            if (matchLength > 0) { // 大于0存在,返回true
                found = true;
            }
        }
        return found;
    }


    /**
     * 替换敏感字字符
     */
    public String replaceWords(String txt, int matchType, String replaceChar) {
        String resultTxt = txt;
        Set<String> set = findWords(txt, matchType);     // 获取所有的敏感词
        Iterator<String> iterator = set.iterator();
        String word = null;
        while (iterator.hasNext()) {
            word = iterator.next();
            // String.replace swaps each whole occurrence for replaceChar once, so "abc" with "*"
            // becomes one "*" rather than three.
            resultTxt = resultTxt.replace(word, replaceChar);
        }
        return resultTxt;
    }

}
