/*
 * Holds text search settings in final fields. Builder holds the defaults: snippet length 80, no
 * ranges, annotations excluded, all pages searched, case- and diacritic-insensitive smart search,
 * and a limit chosen when the Builder is constructed.
 */
package o;

import android.content.Context;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.search.CompareOptions;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class TextSearchOptions {
  public final int snippetLength;
  public final int limit;
  public final boolean includeAnnotations;
  public final List<Range> ranges;
  public final boolean searchAllPages;
  public final EnumSet<CompareOptions> compareOptions;

  public static final class Builder {
    
    public int snippetLength = 80;
    public List<Range> ranges = new ArrayList<>();
    public boolean includeAnnotations = false;
    public boolean searchAllPages = true;
    public final EnumSet<CompareOptions> compareOptions = EnumSet.of(CompareOptions.CASE_INSENSITIVE, CompareOptions.DIACRITIC_INSENSITIVE, CompareOptions.SMART_SEARCH);
    public int limit;

    public Builder() {
      Context context = uf.e();
      // The limit is 350 when a context exists and l6.e returns true for it, and 500 otherwise,
      // which includes the case where no context is available yet.
      this.limit = (context != null && l6.e(context)) ? 350 : 500;
    }
  }

  /**
   * The byte parameter is unused; it only gives this public constructor a signature distinct from
   * the private one.
   */
  public TextSearchOptions(int snippetLength, int limit, boolean includeAnnotations, List<Range> ranges, boolean searchAllPages, EnumSet<CompareOptions> compareOptions, byte marker) {
    this(snippetLength, limit, includeAnnotations, ranges, searchAllPages, compareOptions);
  }

  private TextSearchOptions(int snippetLength, int limit, boolean includeAnnotations, List<Range> ranges, boolean searchAllPages, EnumSet<CompareOptions> compareOptions) {
    this.snippetLength = snippetLength;
    this.limit = limit;
    this.includeAnnotations = includeAnnotations;
    // The list and the set are stored as given, so later changes to the passed collections show
    // through.
    this.ranges = ranges;
    this.searchAllPages = searchAllPages;
    this.compareOptions = compareOptions;
  }
}
