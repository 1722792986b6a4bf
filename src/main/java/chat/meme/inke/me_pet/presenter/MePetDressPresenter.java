/*
 * Keeps one process-wide dress cart for the pet screen in an eagerly created singleton. The cart
 * holds bought dress ids, per type/sub_type lists of worn dress ids, and time-limited dresses with
 * a count. The toggle, apply, expire-dress and remove methods change the shared model, then
 * describe the change in a MePetDressBuySelectModel. That model is posted to the activity-scoped
 * MePetSelectVM LiveData so the screen can observe it, and the post is skipped when the activity
 * is null or finishing. clear() nulls the three lists, and applyDress and the expire-dress methods
 * create any list that is missing.
 */
package chat.meme.inke.me_pet.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.me_pet.model.MePetDressBuyModel;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel.MePetExpireDressModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel.MePetSaveModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MePetDressPresenter {

    private static MePetDressPresenter instance = new MePetDressPresenter();
    /**
     * Single mutable store shared by every caller of getInstance(). It lives as long as the class
     * is loaded, so clear() is how its state is reset.
     */
    private MePetDressBuyModel dressBuyModel = new MePetDressBuyModel();

    private MePetDressPresenter() {
    }

    public static MePetDressPresenter getInstance() {
        return instance;
    }

    /**
     * The lists are nulled rather than emptied. After this, toggleDress cannot run until
     * buy_dress_ids is set again, for example through applyDress or setDressLists.
     */
    public void clear() {
        dressBuyModel.buy_dress_ids = null;
        dressBuyModel.save_dress_list = null;
        dressBuyModel.buy_expire_dress = null;
    }

    /**
     * 清空 type 5 / sub_type 1 的换装id
     */
    public void clearSpecialDressIds() {
        if (dressBuyModel == null) {
            return;
        }
        if (dressBuyModel.save_dress_list != null && !dressBuyModel.save_dress_list.isEmpty()) {
            for (MePetSaveModel petSaveModel : dressBuyModel.save_dress_list) {
                // Only entries with type 5 and sub_type 1 are touched. Their id lists are emptied
                // but the entries stay in save_dress_list.
                if (petSaveModel.type == 5 &&
                        petSaveModel.sub_type == 1) {
                    petSaveModel.dress_ids.clear();
                }
            }
        }
    }

    /**
     * Appends the id to the first entry whose type and sub_type match, or creates a new entry.
     * Example: with [(5,1,[7])], adding 9 as (5,1) gives [(5,1,[7,9])], and adding 9 as (5,2)
     * appends (5,2,[9]). The same id can be added twice. The list must be non-null when no entry
     * matches, which is why callers replace null with a new list first.
     */
    private void addDressToSaveList(Integer dressId, List<MePetSaveModel> save_dress_list, int type, int sub_type) {
        boolean isAdd = false;
        if (save_dress_list != null && !save_dress_list.isEmpty()) {
            for (MePetSaveModel petSaveModel : save_dress_list) {
                if (petSaveModel.type == type && petSaveModel.sub_type == sub_type) {
                    if (petSaveModel.dress_ids == null) {
                        petSaveModel.dress_ids = new ArrayList<>();
                    }
                    petSaveModel.dress_ids.add(dressId);
                    isAdd = true;
                    break;
                }
            }
        }
        if (!isAdd) {
            MePetSaveModel petSaveModel = new MePetSaveModel();
            petSaveModel.type = type;
            petSaveModel.sub_type = sub_type;
            if (petSaveModel.dress_ids == null) {
                petSaveModel.dress_ids = new ArrayList<>();
            }
            // A new entry gets the id only when it is positive, so dressId 0 creates an empty
            // entry of that type. The matching-entry branch above adds the id without this check.
            if (dressId > 0) {
                petSaveModel.dress_ids.add(dressId);
            }
            save_dress_list.add(petSaveModel);
        }
    }

    /**
     * Wears or takes off a dress, updating both the bought ids and the worn list, then posts the
     * change with add equal to show. It reads buy_dress_ids directly, so that list must already be
     * non-null.
     */
    public void toggleDress(Integer dressId, boolean show, int type, int sub_type, FragmentActivity context) {
        List<MePetSaveModel> save_dress_list = dressBuyModel.save_dress_list;
        if (save_dress_list == null) {
            save_dress_list = new ArrayList<>();
        }
        if (show) {
            dressBuyModel.buy_dress_ids.add(dressId);
            addDressToSaveList(dressId, save_dress_list, type, sub_type);
        } else {
            // dressId is an Integer, so List.remove(Object) is chosen and the value is removed,
            // not the element at that index.
            dressBuyModel.buy_dress_ids.remove(dressId);
            if (save_dress_list != null && !save_dress_list.isEmpty()) {
                for (MePetSaveModel petSaveModel : save_dress_list) {
                    if (petSaveModel.type == type && petSaveModel.sub_type == sub_type) {
                        if (petSaveModel.dress_ids != null && !petSaveModel.dress_ids.isEmpty() && petSaveModel.dress_ids.contains(dressId)) {
                            petSaveModel.dress_ids.remove(dressId);
                            if (petSaveModel.dress_ids.isEmpty()) {
                                // An entry left with no ids is dropped. The loop breaks right
                                // after this, so the list is not iterated again after being
                                // changed.
                                save_dress_list.remove(petSaveModel);
                            }
                            break;
                        }
                    }
                }
            }
        }
        MePetDressBuySelectModel model = buildSelectModel(dressId, show, type, sub_type);
        postToViewModel(context, model);
    }

    public MePetDressBuySelectModel buildSelectModel(Integer dressId, boolean add, int type, int sub_type) {
        MePetDressBuySelectModel model = new MePetDressBuySelectModel();
        model.setDressId(dressId);
        model.setAdd(add);
        model.setType(type);
        model.setSubType(sub_type);
        return model;
    }

    /**
     * 保存换装和购买的衣服
     *
     * @param dressId     衣服id
     * @param expire      为 true 时只修改换装列表
     * @param type        type
     * @param sub_type    sub_type
     * @param petActivity context
     */
    public void applyDress(Integer dressId, boolean expire, int type, int sub_type, FragmentActivity petActivity) {
        // Goes through getInstance() to reach the same single model this instance holds.
        List<Integer> buy_dress_ids = getInstance().getDressBuyModel().buy_dress_ids;
        if (buy_dress_ids == null) {
            buy_dress_ids = new ArrayList<>();
        }
        List<MePetSaveModel> save_dress_list = getInstance().getDressBuyModel().save_dress_list;
        if (save_dress_list == null) {
            save_dress_list = new ArrayList<>();
        }
        if (expire) {
            // 只修改现在穿的
            addDressToSaveList(dressId, save_dress_list, type, sub_type);
        } else {
            // Bought ids are inserted at the front, so the newest purchase comes first.
            buy_dress_ids.add(0, dressId);
            addDressToSaveList(dressId, save_dress_list, type, sub_type);
        }
        // Writes the lists back so that any list created above for a null field is kept in the
        // model.
        getInstance().setDressLists(buy_dress_ids, save_dress_list);

        if (petActivity != null && !petActivity.isFinishing()) {
            MePetDressBuySelectModel model = buildSelectModel(dressId, true, type, sub_type);
            postToViewModel(petActivity, model);
        }
    }

    /**
     * 更新过期衣服列表
     */
    public void addExpireDress(Integer dressId, int time, int type, int sub_type, FragmentActivity activity) {
        List<MePetExpireDressModel> buy_expire_dress = getInstance().getDressBuyModel().buy_expire_dress;
        if (buy_expire_dress == null) {
            buy_expire_dress = new ArrayList<>();
        }
        boolean isFind = false;
        for (MePetExpireDressModel expireDressModel : buy_expire_dress) {
            if (expireDressModel.dress_id == dressId) {
                expireDressModel.num = time;
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            buy_expire_dress.add(new MePetExpireDressModel(dressId, time));
        }
        dressBuyModel.buy_expire_dress = buy_expire_dress;

        if (activity != null && !activity.isFinishing()) {
            MePetDressBuySelectModel model = buildSelectModel(dressId, true, type, sub_type);
            model.setNum(time);
            postToViewModel(activity, model);
        }
    }

    /**
     * With add true, a new (dressId, time) entry is always appended, even if that id is already
     * present. With add false, only the first entry with that id is removed. Both branches post
     * the same kind of model.
     */
    public void updateExpireDress(Integer dressId, int time, boolean add, int type, int sub_type, FragmentActivity activity) {
        List<MePetExpireDressModel> buy_expire_dress = dressBuyModel.buy_expire_dress;
        if (buy_expire_dress == null) {
            buy_expire_dress = new ArrayList<>();
            dressBuyModel.buy_expire_dress = buy_expire_dress;
        }
        if (add) {
            buy_expire_dress.add(new MePetExpireDressModel(dressId, time));
        } else {
            if (buy_expire_dress != null && !buy_expire_dress.isEmpty()) {
                Iterator<MePetExpireDressModel> iterator = buy_expire_dress.iterator();
                while (iterator.hasNext()) {
                    MePetExpireDressModel expireDressModel = iterator.next();
                    if (expireDressModel.dress_id == dressId) {
                        iterator.remove();
                        break;
                    }
                }
                // Posting happens here too because the early return skips the post at the end.
                postToViewModel(activity, buildSelectModel(dressId, add, type, sub_type));
                return;
            }
        }
        postToViewModel(activity, buildSelectModel(dressId, add, type, sub_type));
    }

    /**
     * Puts count pieces of a time-limited dress (e.g. an enter-room effect) into the cart, or
     * changes their count.
     */
    public void selectDress(Integer dressId, Integer count, int type, int sub_type, LifecycleOwner owner) {
        // A null count becomes 1. A LifecycleOwner that is not a FragmentActivity becomes null, so
        // the cart is still updated but nothing is posted.
        addExpireDress(dressId, count == null ? 1 : count, type, sub_type,
                owner instanceof FragmentActivity ? (FragmentActivity) owner : null);
    }

    /**
     * Takes a time-limited dress out of the cart again.
     */
    public void unselectDress(Integer dressId, int type, int sub_type, LifecycleOwner owner) {
        // Removal passes time 0 and add false, so the entry is deleted by id rather than set to a
        // count of zero.
        updateExpireDress(dressId, 0, false, type, sub_type,
                owner instanceof FragmentActivity ? (FragmentActivity) owner : null);
    }

    public MePetDressBuyModel getDressBuyModel() {
        return dressBuyModel;
    }

    /**
     * The buy model is held through its MePetDressSaveModel type here. Both lists are replaced by
     * the given references, and null is stored as is.
     */
    public void setDressLists(List<Integer> ids, List<MePetSaveModel> list) {
        MePetDressSaveModel model = this.dressBuyModel;
        model.buy_dress_ids = ids;
        model.save_dress_list = list;
    }

    /**
     * 移除购买、过期衣服和当前换装列表中的衣服
     */
    public void removeDress(Integer dressId, int type, int sub_type, FragmentActivity activity) {
        if (dressBuyModel == null) {
            return;
        }
        if (dressBuyModel.buy_dress_ids != null && !dressBuyModel.buy_dress_ids.isEmpty()) {
            if (dressBuyModel.buy_dress_ids.contains(dressId)) {
                dressBuyModel.buy_dress_ids.remove(dressId);
            }
        }
        if (dressBuyModel.buy_expire_dress != null && !dressBuyModel.buy_expire_dress.isEmpty()) {
            Iterator<MePetExpireDressModel> iterator = dressBuyModel.buy_expire_dress.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().dress_id == dressId) {
                    iterator.remove();
                    break;
                }
            }
        }
        List<MePetSaveModel> save_dress_list = dressBuyModel.save_dress_list;
        if (save_dress_list != null && !save_dress_list.isEmpty()) {
            for (MePetSaveModel model : dressBuyModel.save_dress_list) {
                if (model.type == type && model.sub_type == sub_type) {
                    List<Integer> dress_ids = model.dress_ids;
                    if (dress_ids != null && !dress_ids.isEmpty()) {
                        if (model.dress_ids.contains(dressId)) {
                            model.dress_ids.remove(dressId);
                            break;
                        }
                    }
                }
            }
        }
        // Passes the model's own lists back, so the references do not change.
        getInstance().setDressLists(dressBuyModel.buy_dress_ids, dressBuyModel.save_dress_list);
        if (activity != null && !activity.isFinishing()) {
            MePetDressBuySelectModel model = buildSelectModel(dressId, false, type, sub_type);
            postToViewModel(activity, model);
        }
    }

    /**
     * ViewModel 数据传递
     */
    public void postToViewModel(FragmentActivity activity, MePetDressBuySelectModel model) {
        if (activity != null && !activity.isFinishing()) {
            ViewModelProviders.of(activity).get(MePetSelectVM.class).getBuySelectLiveData().setValue(model);
        }
    }

}
