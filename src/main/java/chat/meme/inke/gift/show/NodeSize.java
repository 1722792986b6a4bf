/*
 * Immutable width and height pair; the constructor takes width first, then height.
 */
package chat.meme.inke.gift.show;

@Deprecated
public class NodeSize {
    public final int height;
    public final int width;

    public NodeSize(int width, int height){
        this.height = height;
        this.width = width;
    }
}
