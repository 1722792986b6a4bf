/*
 * Holds one picked image preview. A tap on it posts an ImageItemEvent carrying the current item on
 * the default EventBus.
 */
package chat.meme.inke.im.viewholders;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.event.ImageItemEvent;
import chat.meme.inke.im.utils.ImageItem;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImImageLocalPreviewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.to_send_image)
    MeMeDraweeView image;

    ImageItem item;

    /**
     * The binding class attaches this to the to_send_image view. item is null until something
     * assigns it, and that null is posted as is.
     */
    @OnClick
    public void clickImage(){
        EventBus.getDefault().post(new ImageItemEvent(item));
    }

    protected ImImageLocalPreviewHolder() {
        super(null);
    }
}
