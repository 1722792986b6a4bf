/*
 * Localized description of a gift, read from JSON by Gson and persisted with DBFlow, with an
 * optional list of Batch rows keyed by gift id and locale. getBatchesToSave stamps the id and
 * locale onto parsed batches before they are saved, and getBatches loads them back from the Batch
 * table when the in-memory list is empty. The transient fields id, isBatch and mHasConfig are
 * never read from JSON and must be set by callers.
 */
package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

@Keep
public class GiftDesc extends BaseModel {
  transient long id;

  @SerializedName("locale")
  String lang;


  String title;

  String action;

  @SerializedName("global_tips")
  String globalTips;

  @SerializedName("fragment_name")
  String fragmentName;

  @SerializedName("badge_text")
  String badgeText;

  @SerializedName("description")
  String description;

  @SerializedName("remark")
  String remark;

  transient boolean isBatch;

  @SerializedName("batch")
  List<Batch> batches;

  private transient boolean mHasConfig;

  public GiftDesc() {
  }

  /**
   * Copies id and lang onto each batch first so the saved rows match the query in getBatches; with
   * a wrapper the save runs on that database, otherwise on DBFlow's default one.
   */
  private void saveBatches(DatabaseWrapper wrapper) {
    if (batches != null) {
      for (Batch batch : batches) {
        batch.giftId = id;
        batch.lang = lang;
      }
      if (wrapper != null) {
        FlowManager.getModelAdapter(Batch.class).saveAll(batches, wrapper);
      } else {
        FlowManager.getModelAdapter(Batch.class).saveAll(batches);
      }
    }
  }

  public String getAction() {
    return action;
  }

  public String getBadgeText() {
    return badgeText;
  }

  public List<Batch> getBatches() {
    // Only batch descriptions query the table, and only while the list is null or empty; an empty
    // result is kept, so the next call queries again.
    if (isBatch && (batches == null || batches.isEmpty())) {
      Where<Batch> from = SQLite.select().from(Batch.class)
          .where(BatchTable.GIFT_ID.eq(id));
      from.and(BatchTable.LANG.eq(lang));
      batches = from.queryList();
    }
    return batches;
  }

  public List<Batch> getBatchesToSave() {
    if (!isBatch){
      return null;
    }
    // The id and lang are copied once, guarded by mHasConfig, so values set with setId or setLang
    // after the first non-empty call are not copied by this method.
    if (batches != null && !batches.isEmpty() && !mHasConfig) {
      for (Batch table : batches) {
        table.giftId = id;
        table.lang = lang;
      }
      mHasConfig = true;
    }
    // An empty list is reported as null, the same as for a non-batch description.
    if (batches != null && batches.isEmpty()) {
      return null;
    }
    return batches;
  }

  public String getDescription() {
    return description;
  }

  public String getFragmentName() {
    return fragmentName;
  }

  public String getGlobalTips() {
    return globalTips;
  }

  public long getId() {
    return id;
  }

  public String getLang() {
    return lang;
  }

  public String getRemark() {
    return remark;
  }

  public String getTitle() {
    return title;
  }

  public boolean isBatch() {
    return isBatch;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setBadgeText(String badgeText) {
    this.badgeText = badgeText;
  }

  public void setBatch(boolean batch) {
    isBatch = batch;
  }

  public void setBatch(List<Batch> batches) {
    this.batches = batches;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFragmentName(String fragmentName) {
    this.fragmentName = fragmentName;
  }

  public void setGlobalTips(String globalTips) {
    this.globalTips = globalTips;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String toString() {
    return "GiftDesc{id=" + this.id + ", isBatch=" + this.isBatch + ", lang='" + this.lang + '\'' + ", title='" + this.title + '\'' + ", action='" + this.action + '\'' + ", globalTips='" + this.globalTips + '\'' + ", fragmentName='" + this.fragmentName + '\'' + ", badgeText='" + this.badgeText + '\'' + ", description='" + this.description + '\'' + ", remark='" + this.remark + '\'' + ", batches=" + this.batches + '}';
  }
}
