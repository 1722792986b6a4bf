/*
 * An AndroidX ViewModel that holds no fields and exposes no methods of its own.
 */
package chat.meme.inke.operate_activity.room_view.goldegg.bean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GoldEggRoomTypesViewModel extends ViewModel {

    public GoldEggRoomTypesViewModel() {
        new MutableLiveData<>();
    }



}
