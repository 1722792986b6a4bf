/*
 * Holds the VIP privilege response, read only through getters. It has a banner section and a body
 * section, each pairing a vip entity with an anchor entity. Each entity carries a uid, nick,
 * portrait, level, cover, live flag and schema link. @Keep on every class keeps them and their
 * members from being removed or renamed when the code is shrunk.
 */
package chat.meme.inke.vip_privilege;

import androidx.annotation.Keep;

@Keep
public class VipPrivilegeResp {

    /**
     * Either section may be null. The fragment hides the matching section when one is null, and
     * shows the empty state when both are null.
     */
    private PrivilegeEntity banner;
    private PrivilegeEntity body;

    public PrivilegeEntity getBanner() {
        return banner;
    }

    public PrivilegeEntity getBody() {
        return body;
    }

    @Keep
    public static class PrivilegeEntity {

        private Entity vip;
        private Entity anchor;

        public Entity getVip() {
            return vip;
        }

        public Entity getAnchor() {
            return anchor;
        }

        @Keep
        public static class Entity {
            private int uid;
            private String nick;
            private String portraitUrl;
            private long level;

            /**
             * In the shown code, coverUrl is read only for the suggested anchor's live cover.
             */
            private String coverUrl;
            private int isLiving;

            /**
             * A link string handed to SchemaRouter when an avatar or cover is tapped.
             */
            private String schema;

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getIsLiving() {
                return isLiving;
            }

            public long getLevel() {
                return level;
            }

            public String getNick() {
                return nick;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public String getSchema() {
                return schema;
            }

            public int getUid() {
                return uid;
            }
        }
    }
}
