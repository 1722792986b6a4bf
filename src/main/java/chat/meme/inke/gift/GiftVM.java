/*
 * ViewModel holding gift-panel state as LiveData: the selected and shown gift items, a tip, a Cow6
 * config, a send-enabled flag and the once-gift rules. setOnceGifts stores the once-gift list and
 * builds a map from gift id to sent flag. canSendGift checks that map, and for a listed gift it
 * defers to areAllOnceGiftsSent, which clears the map once every once-gift is marked sent. Every
 * setter here uses setValue, so it must be called on the main thread.
 */
package chat.meme.inke.gift;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.gift.once.OnceGiftData;
import chat.meme.inke.operate_activity.fomo_3d.model.Cow6GiftConfig;

import java.util.HashMap;
import java.util.List;

public class GiftVM extends ViewModel
{
    private final MutableLiveData<IGiftItem> itemLiveData = new MutableLiveData<>();
    private final MutableLiveData<IGiftItem> showingItemLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> tipLiveData = new MutableLiveData<>();
    private MutableLiveData<List<OnceGiftData>> onceGiftsLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<Long, Boolean>> onceGiftSentMapLiveData = new MutableLiveData<>();
    private MutableLiveData<Cow6GiftConfig> cow6ConfigLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> sendEnabledLiveData = new MutableLiveData<>();

    public MutableLiveData<Cow6GiftConfig> getCow6ConfigLiveData() {
        return cow6ConfigLiveData;
    }

    public MutableLiveData<Boolean> getSendEnabledLiveData() {
        return sendEnabledLiveData;
    }

    /**
     * Reads the current value directly rather than observing it; null before any setTip.
     */
    public String getTip()
    {
        return tipLiveData.getValue();
    }

    public LiveData<IGiftItem> getItemLiveData()
    {
        return itemLiveData;
    }

    public LiveData<IGiftItem> getShowingItemLiveData()
    {
        return showingItemLiveData;
    }

    /**
     * Only the map's keys matter here, not its Boolean values: with map {5: false}, gift 7 returns
     * true, while gift 5 returns true only if every list item has sended true.
     */
    public boolean canSendGift(long giftId) {
        //没有任何关联的onceGift时直接返回true可以发送
        if(onceGiftSentMapLiveData.getValue()==null
                ||onceGiftSentMapLiveData.getValue().isEmpty()) {

            return true;
        }
        //如果想要发送的这个礼物不是指定礼物则随意发送
        if(!onceGiftSentMapLiveData.getValue().containsKey(giftId)) {
            return true;
        }
        //否则判断是否可以发，areAllOnceGiftsSent为true是可以发送
        else {
            return areAllOnceGiftsSent();
        }
    }

    /**
     * 检测是否可以发送礼物，false是不可以
     */
    public boolean areAllOnceGiftsSent()
    {
        //onceGiftsLiveData中存放着收到的所有规则化礼物
        boolean allGiftSent = true;
        // A missing or empty list counts as all sent, so the method returns true and clears the
        // map.
        if(onceGiftsLiveData!=null&&onceGiftsLiveData.getValue()!=null&&!onceGiftsLiveData.getValue().isEmpty()) {
            //遍历是否礼物都送完了
            for(int i=0;i<onceGiftsLiveData.getValue().size();i++) {
                // Reads each item's sended flag from the current list rather than from the map
                // snapshot built in setOnceGifts.
                if(!onceGiftsLiveData.getValue().get(i).sended) {
                    //只要有一个没发过
                    allGiftSent=allGiftSent&&false;
                } else {
                    allGiftSent=allGiftSent&&true;
                }
            }
        }
        //都送完了就清理了
        if(allGiftSent==true) {
            // With the map cleared, canSendGift returns true for any gift until setOnceGifts is
            // called again.
            onceGiftSentMapLiveData.setValue(null);
        }
        return allGiftSent;
    }


    public void setCow6Config(Cow6GiftConfig config) {
        cow6ConfigLiveData.setValue(config);
    }

    public void setTip(String tip)
    {
        tipLiveData.setValue(tip);
    }



    public void setOnceGifts(List<OnceGiftData> items){
        onceGiftsLiveData.setValue(items);
        // The map is rebuilt from scratch each time; duplicate gift ids keep the sended flag of
        // the last entry.
        if(items!=null&&!items.isEmpty()) {
            HashMap<Long, Boolean> onceGiftSentMap = new HashMap<>();
            for(OnceGiftData data : items) {
                onceGiftSentMap.put(data.giftId,data.sended);
            }
            onceGiftSentMapLiveData.setValue(onceGiftSentMap);
        } else {
            //为空就清理
            onceGiftSentMapLiveData.setValue(null);
        }
    }

    public void setItem(IGiftItem item)
    {
        itemLiveData.setValue(item);
    }

    public void setShowingItem(IGiftItem item)
    {
        showingItemLiveData.setValue(item);
        // Clearing the shown item also clears the tip, so getTip returns null afterward.
        if(item == null)
        {
            setTip(null);
        }
    }
}
