/*
 * Base for reaction adapters: it holds a display mode set from outside and a list of message type
 * codes that the constructor fills in a fixed order. containsType lets subclasses check a code
 * against that list.
 */
package chat.meme.inke.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<Byte> types;
    protected int displayMode;

    public BaseReactionAdapter() {
        types = new ArrayList<>();
        types.add((byte) 4);
        types.add((byte) 1);
        types.add((byte) 2);
        types.add((byte) 0);
        types.add((byte) 111);
        types.add((byte) 63);
        types.add((byte) 62);
        types.add((byte) 101);
        types.add((byte) 106);
        types.add((byte) 108);
        types.add((byte) 121);
    }

    protected boolean containsType(byte type) {
        // The byte argument is boxed, so contains compares by value; a null list answers false.
        return types != null && types.contains(type);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
