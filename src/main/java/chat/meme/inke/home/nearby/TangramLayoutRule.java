/*
 * Chooses how many grid spans each cell takes. A positive span from the provider always wins.
 * Otherwise the adapter position is mapped to a data index, and the span depends on the data count
 * and that index. The first one or two cells get wider spans, so the leftover items fill full rows
 * of single-span cells.
 */
package chat.meme.inke.home.nearby;

import androidx.recyclerview.widget.GridLayoutManager;

public class TangramLayoutRule extends GridLayoutManager.SpanSizeLookup {

  private TangramProvider provider;

  public TangramLayoutRule(TangramProvider provider) {
    this.provider = provider;
  }

  @Override
  public int getSpanSize(int position) {
    // A provider span of 0 or less means "no override" and falls through to the count-based rule.
    int customSpan = provider.getSpanSize(position);
    if (customSpan > 0) {
      return customSpan;
    }
    // The position is turned into a data index before the rules below, so index 0 is the first
    // data item, not the first adapter row.
    position = provider.processPosition(position);
    int dataCount = provider.getDataSize();

    if (dataCount == 1) {
      return spanForSingleRow(position);
    } else if (dataCount == 2) {
      return spanForPairRow(position);
    } else {
      // The remainder of the count by 3 picks the first cell's width. For example, with 7 items
      // the remainder is 1, so index 0 spans 3 and the other six span 1. With 5 items the
      // remainder is 2, so index 0 spans 2 and the rest span 1. A count of 0 has remainder 0 and
      // uses the triple rule.
      int mode = dataCount % 3;
      if (mode == 0) {
        return spanForTripleRow(position);
      } else if (mode == 1) {
        return position == 0 ? 3 : 1;
      } else if (mode == 2) {
        return position == 0 ? 2 : 1;
      }
    }
    // Reached only when getDataSize() is negative, because Java's % keeps the sign, and none of
    // the remainder branches match.
    return 0;
  }

  private int spanForSingleRow(int position) {
    if (position == 0) {
      return 3;
    }
    return 1;
  }

  /**
   * Used when the count is a multiple of 3, for example 6 items: index 0 spans 3, index 1 spans 2
   * and the remaining four span 1.
   */
  private int spanForTripleRow(int position) {
    if (position == 0) {
      return 3;
    } else if (position == 1) {
      return 2;
    }
    return 1;
  }

  private int spanForPairRow(int position) {
    return (position == 0) ? 2 : 1;
  }


  interface TangramProvider {

    int getSpanSize(int position);

    int processPosition(int index);

    int getDataSize();

  }

}
