/*
 * A full-screen translucent dialog that holds one beauty panel and closes when its root view is
 * tapped. The intended order is create, then the item setters, then build, then show. build
 * creates a beauty panel from the sticker and magic lists and shows it. If show is called without
 * build, it falls back to a filter panel made from initialItems. release stops the panel's
 * effects, so a panel must exist by then.
 */
package chat.meme.inke.beauty;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.beauty.panel.BasePanel;

import java.util.List;

import ludoking.chat.R;

public class BeautyDialog extends Dialog {
    private Context context;
    private View rootView;
    private BasePanel panel;
    private List<BeautyEffect> initialItems;
    private List<BeautyEffect> magicItems;
    private List<BeautyEffect> stickerItems;

    private BeautyDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.beauti_dialog);
        this.context = context;
        this.rootView = findViewById(R.id.root_view);
        // A tap on the root view that no child handles closes the dialog.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeautyDialog.this.dismiss();
            }
        });
    }

    public static BeautyDialog create(Context context) {
        return new BeautyDialog(context);
    }

    private void updatePanel(boolean show) {
        if (this.panel != null) {
            this.panel.setPanelVisible(show);
        }
    }

    public BeautyDialog build() {
        // Uses whatever lists were set before; a setter called after build has no effect on this
        // panel.
        this.panel = BasePanel.createBeautyPanel(this.context, this.rootView, this.stickerItems, this.magicItems);
        updatePanel(true);
        return this;
    }

    public void release() {
        this.panel.stopEffects();
    }

    public BeautyDialog setMagicItems(List<BeautyEffect> items) {
        this.magicItems = items;
        return this;
    }

    public BeautyDialog setStickerItems(List<BeautyEffect> items) {
        this.stickerItems = items;
        return this;
    }

    public void show() {
        if (this.panel == null) {
            // Runs only when build was not called, because build already set panel.
            this.panel = BasePanel.createFilterPanel(this.context, this.rootView, this.initialItems);
            this.panel.setPanelVisible(true);
        }
        super.show();
    }
}
