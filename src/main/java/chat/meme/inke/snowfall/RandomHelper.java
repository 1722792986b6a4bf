/*
 * Draws random floats and ints within given ranges from a single Random shared by every instance.
 */
package chat.meme.inke.snowfall;

import java.util.Random;

public class RandomHelper {

	private static final Random RANDOM = new Random();

	public float randomFloat(float range) {

		return RANDOM.nextFloat() * range;
	}

	/**
	 * The bounds may come in either order. The result falls in [min, max), e.g. (4, 2) gives a
	 * value from 2 up to, but not including, 4.
	 */
	public float randomFloatBetween(float first, float second) {

		float min = Math.min(first, second);
		float max = Math.max(first, second);
		float range = max - min;
		return min + randomFloat(range);
	}

	public int randomInt(int range) {

		// A zero or negative range is returned as-is, since nextInt would throw
		// IllegalArgumentException for it.
		if (range <= 0) {
			return range;
		}

		return RANDOM.nextInt(range);
	}
}
