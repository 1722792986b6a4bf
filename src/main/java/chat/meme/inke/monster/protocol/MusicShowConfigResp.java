/*
 * Gson model of a music show configuration. Besides its parsed fields, its Data builds color
 * drawables for progress values and looks up task levels by id. After parsing, initDrawables must
 * run before drawableForProgress. Each ProcessColorInfo's drawable is set only by buildDrawable,
 * so without that call every lookup returns null. The animation zip info reuses the type from
 * MonsterConfigResp.
 */
package chat.meme.inke.monster.protocol;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class MusicShowConfigResp extends JavaBaseResponse {

  @Expose
  @SerializedName("data")
  public Data data;

  public static class Data {
    @Expose
    @SerializedName("animationzipInfo")
    public MonsterConfigResp.AnimationzipInfo animationzipInfo;
    @Expose
    @SerializedName("allScore")
    public long allScore;
    @Expose
    @SerializedName("processColorInfo")
    public List<ProcessColorInfo> processColorInfo;
    @Expose
    @SerializedName("taskLevelInfoList")
    public Map<Long, TaskLevelInfo> taskLevelInfoList;

    /**
     * Entries are checked in list order, so they must be ascending by process. Example: with
     * thresholds 30, 70 and 100, a progress of 50 gets the second drawable and 120 falls back to
     * the last. A null or empty list returns null.
     */
    public Drawable drawableForProgress(float progress) {
      if (processColorInfo != null && !processColorInfo.isEmpty()) {
        for (int i = 0; i < processColorInfo.size(); i++) {
          ProcessColorInfo colorInfo = processColorInfo.get(i);
          if (progress <= colorInfo.process) {
            return colorInfo.drawable;
          }
        }
        return processColorInfo.get(processColorInfo.size() - 1).drawable;
      }
      return null;
    }

    /**
     * Map keys are Long, so the long argument is boxed to match. Returns null when the map is
     * missing or has no entry for that level.
     */
    public TaskLevelInfo getTaskLevelInfo(long level) {
      return taskLevelInfoList == null ? null : taskLevelInfoList.get(level);
    }

    /**
     * Call once after parsing; calling it again rebuilds and replaces each drawable.
     */
    public void initDrawables() {
      if (processColorInfo != null) {
        for (ProcessColorInfo info:processColorInfo
             ) {
          info.buildDrawable();
        }
      }
    }
  }

  public static class TaskLevelInfo {
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("level")
    public int level;
    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("score")
    public long score;
    @Expose
    @SerializedName("staticImage")
    public String staticImage;
    @Expose
    @SerializedName("specialImage")
    public String specialImage;
    @Expose
    @SerializedName("dynamicImage")
    public String dynamicImage;
    @Expose
    @SerializedName("totalScore")
    public long totalScore;
    @Expose
    @SerializedName("topLevel")
    public boolean topLevel;
    @Expose
    @SerializedName("ctime")
    public long ctime;
    @Expose
    @SerializedName("utime")
    public long utime;
  }

  /**
   * One threshold step: drawableForProgress uses its drawable for progress values up to process.
   */
  public static class ProcessColorInfo {
    @Expose
    @SerializedName("process")
    public int process;
    @Expose
    @SerializedName("color")
    public List<String> color;
    /**
     * Has no JSON annotations and is filled only by buildDrawable.
     */
    public Drawable drawable;

    public void buildDrawable() {
      if (color == null || color.isEmpty()) {
        drawable = null;
        return;
      }
      try {
        int colorSize = color.size();
        // One color gives a flat ColorDrawable. Two or more give a left-to-right linear gradient
        // in list order.
        if (colorSize == 1) {
          // 单色
          drawable = new ColorDrawable(0xff000000| Color.parseColor(color.get(0)));
        } else {
          // 渐变色
          int[] colors = new int[colorSize];
          for (int i = 0; i < colorSize; i++) {
            // OR-ing with 0xFF000000 forces full alpha, so a translucent color turns opaque; for
            // example #80FF0000 becomes 0xFFFF0000. The single-color branch does the same.
            colors[i] = Color.parseColor(color.get(i)) | 0XFF000000;
          }
          GradientDrawable gradientDrawable = new GradientDrawable(
              GradientDrawable.Orientation.LEFT_RIGHT, colors
          );
          gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
          drawable = gradientDrawable;
        }
      } catch (Exception e) {
        // An unparsable color string makes Color.parseColor throw. The step then has a null
        // drawable, so drawableForProgress returns null when that step is chosen.
        timber.log.Timber.tag("").e(e);
        drawable = null;
      }
    }
  }
}
