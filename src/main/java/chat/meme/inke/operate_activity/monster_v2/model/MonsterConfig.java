/*
 * Read-only configuration model for the monster activity. It holds two top-level resource strings,
 * a zip descriptor (url plus version) and a list of task entries. Each task has an extension with
 * bubble and death resources and a list of status animations, each carrying a blood value. Fields
 * have no setters and no assignments here, so they keep their defaults unless filled reflectively,
 * for example by a JSON deserializer. @Keep stops code shrinking from removing or renaming the
 * classes and members such a process relies on.
 */
package chat.meme.inke.operate_activity.monster_v2.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MonsterConfig {
    private String monsterBubble;
    private String monsterKill;
    private MonsterZip monsterZip;
    private ArrayList<TaskInfo> taskInfo;

    public String getMonsterBubble() {
        return monsterBubble;
    }

    public String getMonsterKill() {
        return monsterKill;
    }

    public MonsterZip getMonsterZip() {
        return monsterZip;
    }

    /**
     * Returns the stored list itself, so any change a caller makes also changes this config. It is
     * null if never populated.
     */
    public ArrayList<TaskInfo> getTaskInfos() {
        return taskInfo;
    }

    @Keep
    public static class TaskInfo {
        private ExtensionBean extension;
        private int id;
        private String name;
        private int totalScore;
        private int type;

        @Keep
        public static class ExtensionBean {
            private String bubbleFlash;
            private String flashDie;
            /**
             * Each entry pairs a blood value with fight and status resources, and
             * StatusAnimation's ordering lets the list be sorted by blood.
             */
            private ArrayList<StatusAnimation> statusFlash;

            @Keep
            public static class StatusAnimation implements Comparable<StatusAnimation> {
                private int blood;
                private String fight;
                private String status;

                public int getBlood() {
                    return blood;
                }

                public String getFight() {
                    return fight;
                }

                public String getStatus() {
                    return status;
                }

                @Override
                public int compareTo(StatusAnimation o) {
                    // Orders by blood, lowest first. Comparing blood 30 with 70 returns -40, so 30
                    // sorts first, and equal blood returns 0.
                    return blood - o.blood;
                }
            }

            public String getBubbleFlash() {
                return bubbleFlash;
            }

            public String getFlashDie() {
                return flashDie;
            }

            public ArrayList<StatusAnimation> getStatusFlash() {
                return statusFlash;
            }
        }

        public ExtensionBean getExtension() {
            return extension;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public int getType() {
            return type;
        }
    }

    @Keep
    public static class MonsterZip {
        private String url;
        private int version;

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }
}
