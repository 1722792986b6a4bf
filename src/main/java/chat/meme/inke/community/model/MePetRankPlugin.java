/*
 * Plugin item holding a list of MePetLike entries and reporting item type 800 instead of the base
 * default of -1. The nested MePetLike class only stores per-user values through getters and
 * setters, with no logic of its own.
 */
package chat.meme.inke.community.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MePetRankPlugin extends BaseCmtyPlugin {

    private List<MePetLike> list;

    public List<MePetLike> getList() {
        return list;
    }

    public void setList(List<MePetLike> list) {
        this.list = list;
    }

    /**
     * The fixed type 800 replaces the -1 from CmtyItemDefaults. getOriginType is not overridden,
     * so it still returns -1.
     */
    @Override
    public int getItemType() {
        return 800;
    }

    @Keep
    public static class MePetLike {

        /**
         * The uid and likedCnt fields are boxed Integers and can be null, so unboxing getUid or
         * getLikedCnt into an int throws when the value is missing.
         */
        private Integer uid;

        private String portraitUrl;

        private String nickName;

        private Integer likedCnt;

        private String coverUrl;

        private List<Integer> dressIds;

        public String getCoverUrl() {
            return coverUrl;
        }

        public List<Integer> getDressIds() {
            return dressIds;
        }

        public Integer getLikedCnt() {
            return likedCnt;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public Integer getUid() {
            return uid;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDressIds(List<Integer> dressIds) {
            this.dressIds = dressIds;
        }

        public void setLikedCnt(Integer likedCnt) {
            this.likedCnt = likedCnt;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }
    }

}
