/*
 * Loads a string array resource once and returns a uniformly random entry on each pick; an empty
 * array makes nextInt throw IllegalArgumentException.
 */
package chat.meme.inke.utils;

import android.content.Context;

import java.util.Random;

public class RandomStringPicker {
    String[] words;
    Random random;

    public RandomStringPicker(Context context, int resId) {
        words = context.getResources().getStringArray(resId);
        random = new Random();
    }

    public String pick() {
        return words[random.nextInt(words.length)];
    }
}
