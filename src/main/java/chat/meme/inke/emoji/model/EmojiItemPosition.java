/*
 * Immutable value holding an x/y float pair, compared and hashed by value so equal coordinates
 * match in sets and map keys.
 */
package chat.meme.inke.emoji.model;

/**
 * 贴纸中物体的位置
 */
public final class EmojiItemPosition {
    private float positionX;
    private float positionY;

    public EmojiItemPosition(float positionX, float positionY) {
        this.positionX = positionX;
        this.positionY = positionY;
    }

    public final float getPositionX() {
        return this.positionX;
    }

    public final float getPositionY() {
        return this.positionY;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EmojiItemPosition) {
                EmojiItemPosition otherPosition = (EmojiItemPosition) other;
                // Float.compare, unlike ==, counts NaN as equal to NaN and tells 0.0 from -0.0, so
                // positions (0.0, 1) and (-0.0, 1) are unequal.
                if (Float.compare(this.positionX, otherPosition.positionX) == 0 && Float
                        .compare(this.positionY, otherPosition.positionY) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // floatToIntBits agrees with Float.compare equality, which keeps hashCode consistent with
        // equals; for example, (1, 2) hashes to bits(1) * 31 + bits(2), with int overflow
        // wrapping.
        return Float.floatToIntBits(this.positionX) * 31 + Float
                .floatToIntBits(this.positionY);
    }

    @Override
    public String toString() {
        return "EmojiItemPosition(positionX=" + this.positionX + ", positionY=" + this.positionY + ")";
    }
}
