/*
 * Static helpers that map the integer task type to card backgrounds, icons and localized texts;
 * per the inline labels, 0 is duration, 1 share, 2 follow and 3 gift. Gift titles come from
 * GiftCache, and unknown types fall through to resource 0 or a null string.
 */
package chat.meme.inke.operate_activity.caster_task;

import android.content.res.Resources;
import android.view.View;

import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class TaskStyles {

    public static void setTaskBackground(View view,int taskType){
        // Stays 0 for unknown types, and setBackgroundResource(0) clears any existing background.
        int bgId =0;
        switch (taskType){
            case 0: // duration
                bgId = R.drawable.bg_corner_8dp_fbb143_to_f8dc63;
                break;
            case 1: // share
                bgId = R.drawable.bg_corner_8dp_3b9cf6_to_73e4ef;
                break;
            case 3: // gift
                bgId = R.drawable.bg_corner_8dp_f37075_to_ff89c4;
                break;
            case 2: // follow
                bgId = R.drawable.bg_corner_8dp_92f19a_to_56d4f0;
                break;
            default:
        }
        view.setBackgroundResource(bgId);
    }

    public static void setTaskIcon(SimpleDraweeView drawee,int taskType,String iconUrl,boolean setBg){
        if (drawee == null){
            return;
        }
        // The gift type loads the remote icon with a placeholder and leaves iconRes at 0, so no
        // local image overwrites it; the other known types set a local drawable.
        int bgRes = 0;
        int iconRes = 0;
        switch (taskType){
            case 0: // duration
                iconRes = R.drawable.zbtask_ic_time;
                bgRes = R.drawable.bg_circle_ff9c08_to_ffdc47;
                break;
            case 1: // share
                iconRes = R.drawable.zbtask_ic_share;
                bgRes = R.drawable.bg_circle_108cff_to_4befff;
                break;
            case 2: // follow
                iconRes = R.drawable.zbtask_ic_fans;
                bgRes = R.drawable.bg_circle_76e87f_to_ff7c3b;
                break;
            case 3: // gift
                ImageLoader loader = ImageLoader.with(drawee);
                loader.placeholder(R.drawable.gift_msg);
                loader.load(iconUrl);
                bgRes = R.drawable.bg_circle_19ff1e76;
                break;
            default:
        }
        // With setBg, an unknown type sets background 0, which clears it.
        if (setBg){
            drawee.setBackgroundResource(bgRes);
        }
        if (iconRes != 0){
            drawee.setActualImageResource(iconRes);
        }
    }

    /**
     * Only gift (3) and duration (0) have button texts; every other type returns null.
     */
    @Deprecated
    public static String getTaskButtonText(Resources res, int taskType, boolean gained){
        switch (taskType){
            case 3:
                return res.getString(gained ? R.string.streamer_mission12 : R.string.support_mission6);
            case 0:
                return res.getString(gained ? R.string.streamer_mission12 : R.string.support_mission7);
            default:
                return null;
        }
    }

    public static String getTaskTitle(Resources res, int taskType, long giftId){
        String giftTitle = null;
        // The cached gift name is looked up only for gift tasks with a positive id; otherwise
        // giftTitle stays null.
        if (taskType == 3 && giftId > 0){
            GiftItem item = GiftCache.getInstance().getItem(giftId);
            if (item != null){
                giftTitle = item.getTitle();
            }
        }
        return getTaskDescription(res, taskType,giftTitle);
    }

    public static String getTaskDescription(Resources res, int taskType,String giftTitle){
        switch (taskType){
            case 2:
                return res.getString(R.string.follow_task1);
            case 0:
                return res.getString(R.string.duration_task1);
            case 1:
                return res.getString(R.string.sharing_task1);
            case 3:
                // getString formats like String.format, so a null giftTitle is rendered as the
                // text "null".
                return res.getString(R.string.gift_task1, giftTitle);
            default:
                return null;
        }
    }

    public static String getTaskHint(Resources res,int taskType){
        switch (taskType){
            case 0:
                return res.getString(R.string.duration_task2);
            case 1:
                return res.getString(R.string.sharing_task2);
            // Follow and gift tasks share the same hint string.
            case 2:
            case 3:
                return res.getString(R.string.follow_task2);
            default:
                return null;
        }
    }

}
