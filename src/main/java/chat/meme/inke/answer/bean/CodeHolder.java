/*
 * Holds nothing; the constructor accepts a channel number and discards it.
 */
package chat.meme.inke.answer.bean;

public class CodeHolder {

    public CodeHolder(int channel) {
    }

}
