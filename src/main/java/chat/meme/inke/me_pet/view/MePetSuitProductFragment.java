/*
 * Adds nothing to MePetProductFragment; all of its behavior is inherited.
 */
package chat.meme.inke.me_pet.view;

public class MePetSuitProductFragment extends MePetProductFragment {


}
