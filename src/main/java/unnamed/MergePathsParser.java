/*
 * Reads one merge-paths object from a Lottie JSON stream into a MergePaths model, matching keys by
 * position in NAMES: index 0 sets the name, 1 sets the mode through MergePathsMode.forId, and 2
 * sets the hidden flag.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class MergePathsParser {

  private static final JsonReader.Options NAMES =
      JsonReader.Options.of("", "mm", "");

  private MergePathsParser() {}

  public static MergePaths parse(JsonReader reader) throws IOException {
    String name = null;
    MergePaths.MergePathsMode mode = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          mode = MergePaths.MergePathsMode.forId(reader.nextInt());

          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        // Unknown keys and their values are skipped, so keys that never appear leave name and mode
        // null and hidden false.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new MergePaths(name, mode, hidden);
  }
}
