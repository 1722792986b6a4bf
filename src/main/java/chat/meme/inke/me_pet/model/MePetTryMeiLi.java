package chat.meme.inke.me_pet.model;

/**
 * A dress tried on in the dress room: the slot key it was tried under and how many pieces, which
 * together give its charm value.
 */
public class MePetTryMeiLi {

    private final String type;
    private final int num;

    public MePetTryMeiLi(String type, int num) {
        this.type = type;
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
