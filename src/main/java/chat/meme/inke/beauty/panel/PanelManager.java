/*
 * Maps a processor type string ("magic", "sticker", "filter") to a factory enum constant and
 * builds a panel processor from it. The lookup map is filled once in the enum's static block, and
 * an unknown type makes createProcessor throw at once.
 */
package chat.meme.inke.beauty.panel;

import chat.meme.inke.beauty.panel.processor.DefaultFilterPanelProcessor;
import chat.meme.inke.beauty.panel.processor.FilterPanelProcessor;
import chat.meme.inke.beauty.panel.processor.IPanelProcessor;
import chat.meme.inke.beauty.panel.processor.NoneFilterPanelProcessor;

import java.util.HashMap;
import java.util.Map;

public class PanelManager {
    public enum PanelFactory {
        MAGIC("magic") {
            @Override
            IPanelProcessor getProcessor() {
                return new NoneFilterPanelProcessor();
            }
        },
        STICKER("sticker") {
            @Override
            IPanelProcessor getProcessor() {
                return new DefaultFilterPanelProcessor();
            }
        },
        FILTER("filter") {
            @Override
            IPanelProcessor getProcessor() {
                return new FilterPanelProcessor();
            }
        };

        private String type;
        /**
         * Filled in the static block because enum constructors cannot touch static fields; the
         * block runs after all constants exist.
         */
        private static Map<String, PanelFactory> cache = new HashMap<String, PanelFactory>();

        PanelFactory(String type) {
            this.type = type;
        }

        static {
            PanelFactory[] values = values();
            for (PanelFactory p : values) {
                cache.put(p.type, p);
            }
        }

        /**
         * Returns null for an unknown type, including null.
         */
        public static PanelFactory fetchAction(String type) {
            return cache.get(type);
        }

        abstract IPanelProcessor getProcessor();
    }

    public static IPanelProcessor createProcessor(String type) {
        PanelFactory factory = PanelFactory.fetchAction(type);

        if (factory == null) {
            throw new IllegalArgumentException(String.format("not find processor from this type %s, please check it!", type));
        }
        // Each call returns a new processor instance.
        return factory.getProcessor();
    }
}
