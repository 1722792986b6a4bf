/*
 * Drives the beauty/filter panel: it binds the views under a parent, wires three buttons and four
 * sliders, and pushes slider changes straight into the FaceEffectManager singleton. The two
 * factories make anonymous subclasses whose bindTabData maps tab codes 200 and 201 to a
 * PanelManager processor that fills the one shared RecyclerView. Clicking a tab button highlights
 * it, switches between the slider panel and the effect list, and rebinds the list. Hiding the
 * panel saves the manager's settings.
 */
package chat.meme.inke.beauty.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.videosdk.video.FaceEffectManager;

import io.apptik.widget.MultiSlider;

import java.util.List;

import ludoking.chat.R;

public abstract class BasePanel {
    private View container;
    private Context context;
    private FaceEffectManager faceEffectManager;
    private Button firstPanelButton, secondPanelButton, chooseBeautyButton;
    private RecyclerView effectRecyclerView;
    private View beautyPanel, filtersPanel;
    private MultiSlider colorLevel, skinLevel, thinLevel, enlargeLevel;

    public abstract void bindTabData(int tab, Context context, RecyclerView recyclerView);

    /**
     * Only tab 200 loads data here, through the "filter" processor; any other tab code is ignored.
     */
    public static BasePanel createFilterPanel(Context context, View parent, final List<BeautyEffect> filters) {
        BasePanel basePanel = new BasePanel(context, parent) {
            @Override
            public void bindTabData(int tab, Context tabContext, RecyclerView recyclerView) {
                if (tab == 200) {
                    PanelManager.createProcessor("filter").fetchAndBindData(tabContext, recyclerView, filters);
                }
            }
        };
        // These run after the constructor, so the filter tab layout replaces the beauty one set
        // there: the choose-beauty button and first tab are shown and the second tab is gone.
        basePanel.setFirstTitle(R.string.filter);
        basePanel.showFilterTabs();
        return basePanel;
    }

    /**
     * Tab 200 lists decorations through the "sticker" processor and tab 201 lists magics through
     * the "magic" processor.
     */
    public static BasePanel createBeautyPanel(Context context, View parent, final List<BeautyEffect> decorations, final List<BeautyEffect> magics) {
        BasePanel basePanel = new BasePanel(context, parent) {
            @Override
            public void bindTabData(int tab, Context tabContext, RecyclerView recyclerView) {
                if (tab == 200) {
                    PanelManager.createProcessor("sticker").fetchAndBindData(tabContext, recyclerView, decorations);
                } else if (tab == 201) {
                    PanelManager.createProcessor("magic").fetchAndBindData(tabContext, recyclerView, magics);
                }
            }
        };
        basePanel.setFirstTitle(R.string.beauty_face);
        basePanel.setSecondTitle(R.string.magic);
        basePanel.showBeautyTabs();
        return basePanel;
    }

    /**
     * faceEffectManager must be set before this runs, because the sliders are seeded from its
     * current levels.
     */
    private void bindViews(View parent) {
        container = parent.findViewById(R.id.beauti_container);
        effectRecyclerView = (RecyclerView) parent.findViewById(R.id.effect_recycle_view);
        firstPanelButton = (Button) parent.findViewById(R.id.btn_first_panel);
        chooseBeautyButton = (Button) parent.findViewById(R.id.btn_choose_beauty);
        secondPanelButton = (Button) parent.findViewById(R.id.btn_second_panel);

        firstPanelButton.setOnClickListener(clickListener);
        chooseBeautyButton.setOnClickListener(clickListener);
        secondPanelButton.setOnClickListener(clickListener);

        filtersPanel = parent.findViewById(R.id.filters_panel);
        beautyPanel = parent.findViewById(R.id.beauty_panel);
        colorLevel = (MultiSlider) parent.findViewById(R.id.color_level);
        skinLevel = (MultiSlider) parent.findViewById(R.id.skin_level);
        thinLevel = (MultiSlider) parent.findViewById(R.id.thin_level);
        enlargeLevel = (MultiSlider) parent.findViewById(R.id.enlarge_level);

        // Colour runs 0..200 while the others run 0..100; at 100 steps per unit, colour reaches
        // level 2.0 and the others 1.0.
        colorLevel.setMin(0);
        colorLevel.setMax(200);
        skinLevel.setMin(0);
        skinLevel.setMax(100);
        thinLevel.setMin(0);
        thinLevel.setMax(100);
        enlargeLevel.setMin(0);
        enlargeLevel.setMax(100);

        // Levels are scaled to slider steps and truncated, e.g. a colour level of 1.255 seeds the
        // slider at 125.
        colorLevel.getThumb(0).setValue((int) (faceEffectManager.getColorLevel() * 100));
        skinLevel.getThumb(0).setValue((int) (faceEffectManager.getBlurLevel() * 100));
        thinLevel.getThumb(0).setValue((int) (faceEffectManager.getCheekThinning() * 100));
        enlargeLevel.getThumb(0).setValue((int) (faceEffectManager.getEyeEnlarging() * 100));

        // Listeners are attached only after seeding, so the initial setValue calls are not sent
        // back to the manager.
        colorLevel.setOnThumbValueChangeListener(thumbListener);
        skinLevel.setOnThumbValueChangeListener(thumbListener);
        thinLevel.setOnThumbValueChangeListener(thumbListener);
        enlargeLevel.setOnThumbValueChangeListener(thumbListener);
    }

    /**
     * Converts a step back to a level and calls the setter for whichever slider moved, e.g. 150 on
     * the colour slider becomes setColorLevel(1.5).
     */
    MultiSlider.OnThumbValueChangeListener thumbListener = new MultiSlider.OnThumbValueChangeListener() {
        @Override
        public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
            float level = value / 100.0f;
            if (multiSlider == colorLevel) {
                faceEffectManager.setColorLevel(level);
            } else if (multiSlider == skinLevel) {
                faceEffectManager.setBlurLevel(level);
            } else if (multiSlider == thinLevel) {
                faceEffectManager.setCheekThinning(level);
            } else if (multiSlider == enlargeLevel) {
                faceEffectManager.setEyeEnlarging(level);
            }
        }
    };

    /**
     * Choose-beauty shows the sliders. The two tab buttons rebind the list with code 200 or 201
     * before showing it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_choose_beauty) {
                highlightButton(chooseBeautyButton);
                showPanel(true);
            } else if (id == R.id.btn_first_panel) {
                bindTabData(200, context, effectRecyclerView);
                highlightButton(firstPanelButton);
                showPanel(false);
            } else if (id == R.id.btn_second_panel) {
                bindTabData(201, context, effectRecyclerView);
                highlightButton(secondPanelButton);
                showPanel(false);
            }
        }
    };

    /**
     * Dims all three buttons to half-transparent white, then colours only the given one, so
     * exactly one looks active.
     */
    private void highlightButton(Button button) {
        int highlightColor = Color.parseColor("#ff1e76");
        int whiteHalfAlpha = Color.parseColor("#99ffffff");
        firstPanelButton.setTextColor(whiteHalfAlpha);
        chooseBeautyButton.setTextColor(whiteHalfAlpha);
        secondPanelButton.setTextColor(whiteHalfAlpha);
        button.setTextColor(highlightColor);
    }

    /**
     * Does nothing when the context or the button is missing; the second-title pair behaves the
     * same way.
     */
    private void setFirstTitle(int resId) {
        if (context == null) {
            return;
        }
        setFirstTitleText(context.getString(resId));
    }

    private void setFirstTitleText(String title) {
        if (firstPanelButton == null) {
            return;
        }
        firstPanelButton.setText(title);
    }

    private void setSecondTitle(int resId) {
        if (context == null) {
            return;
        }
        setSecondTitleText(context.getString(resId));
    }

    private void setSecondTitleText(String title) {
        if (secondPanelButton == null) {
            return;
        }
        secondPanelButton.setText(title);
    }

    /**
     * Exactly one of the two panels is visible. INVISIBLE keeps the hidden panel's layout space.
     */
    private void showPanel(boolean beauty) {
        if (beauty) {
            beautyPanel.setVisibility(View.VISIBLE);
            filtersPanel.setVisibility(View.INVISIBLE);
        } else {
            beautyPanel.setVisibility(View.INVISIBLE);
            filtersPanel.setVisibility(View.VISIBLE);
        }
    }

    private void showFilterTabs() {
        if (chooseBeautyButton != null) {
            chooseBeautyButton.setVisibility(View.VISIBLE);
        }

        if (firstPanelButton != null) {
            firstPanelButton.setVisibility(View.VISIBLE);
        }

        if (secondPanelButton != null) {
            secondPanelButton.setVisibility(View.GONE);
        }
    }

    private void showBeautyTabs() {
        if (chooseBeautyButton != null) {
            chooseBeautyButton.setVisibility(View.GONE);
        }

        if (firstPanelButton != null) {
            firstPanelButton.setVisibility(View.VISIBLE);
        }

        if (secondPanelButton != null) {
            secondPanelButton.setVisibility(View.VISIBLE);
        }
    }

    public void stopEffects() {
        faceEffectManager.savePreferences();
    }

    /**
     * Only hiding saves the manager's preferences; showing just makes the container visible.
     */
    public void setPanelVisible(boolean isVisible) {
        if (isVisible) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.INVISIBLE);
            faceEffectManager.savePreferences();
        }
    }

    /**
     * The manager is fetched before bindViews reads it. The simulated click then runs
     * bindTabData(200) and highlights the first tab, so every panel opens on its first tab with
     * the list shown.
     */
    private BasePanel(Context context, View parent) {
        this.context = context;
        this.faceEffectManager = FaceEffectManager.getInstance(StreamingApplication.getInstance());
        bindViews(parent);
        showBeautyTabs();
        firstPanelButton.performClick();
    }

}
