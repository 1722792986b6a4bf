/*
 * Holds one skin's settings: a version and the image URLs for each skinned widget, plus normal and
 * selected URL pairs for the home nav tabs. Fields are read only through getters. @Keep stops a
 * code shrinker from renaming or removing the class and its members, which keeps their names
 * matched to the JSON keys shown below.
 */
package chat.meme.inke.theme.skin;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 皮肤框架使用的控件都在这个对象里添加
 */

@Keep
public class SkinRes {


    /**
     {
         "version": 1,   //版本号
         "searchIc": "http://xxx/search.png",  //搜索框图标
         "contributionIc": "http://xxx/contribution.png",  //贡献榜图标
         "giftIc": "http://xxx/gift.png", //礼物图标
         "homeTopLabel": "http://xxx/top_label.png",
         "liveHearts": [                //跳动的爱心路径
                         "http://xxx/heart1.png",
                         "http://xxx/heart2.png"
         ],

         //home页面的底部导航需要的所有
         "homeNavBgAos": "http://xxx/nav_bg_aos.9.png",    //底部导航背景图
         "startCastIc": "http://xxx/start_cast.png",
         "homeNavIcs": [                      //自定义selector的所有需要的图片
                {
                     "normal": "http://xxx/nav_home_ic_n.png",
                     "selected": "http://xxx/nav_home_ic_s.png"
                },
                {
                     "normal": "http://xxx/nav_follow_ic_n.png",
                     "selected": "http://xxx/nav_follow_ic_s.png"
                }
         ]
     }
     */

    private long version;
    private String searchIc;
    private String contributionIc;
    private String giftIc;
    private String homeTopLabel;
    private List<String> liveHearts;
    /**
     * The JSON key is homeNavBgAos, but getHomeNavBg returns it. NavigationSkin loads this URL
     * through NinePatchHelper.
     */
    private String homeNavBgAos;
    /**
     * Order matters here: NavigationSkin pairs entry i with tab view i and applies none of them
     * unless the counts match.
     */
    private List<SelectorRes> homeNavIcs;
    private String startCastIc;


    public String getSearchIc() {
        return searchIc;
    }

    public String getContributionIc() {
        return contributionIc;
    }

    public String getGiftIc() {
        return giftIc;
    }

    public String getHomeTopLabel() {
        return homeTopLabel;
    }

    public List<SelectorRes> getHomeNavIcs() {
        return homeNavIcs;
    }

    public List<String> getLiveHearts() {
        return liveHearts;
    }

    public String getHomeNavBg() {
        return homeNavBgAos;
    }

    /**
     * SkinHelper.applyRes compares this with the current skin's version and skips a skin whose
     * version is equal.
     */
    public long getVersion() {
        return version;
    }

    public String getStartCastIc(){
        return startCastIc;
    }

    @Keep
    public static class SelectorRes {
        private String normal;
        private String selected;

        public String getNormal() {
            return normal;
        }

        public String getSelected() {
            return selected;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
