/*
 * Empty class; @Keep stops code shrinking from removing or renaming it.
 */
package chat.meme.inke.me_pet;

import androidx.annotation.Keep;

@Keep
public class MePetCoatType {
}
