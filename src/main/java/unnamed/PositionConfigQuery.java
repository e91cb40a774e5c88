/*
 * Holds one query's settings: title, weight, description, count, a map of string to double values,
 * a numeric kind code, a callback target and a key. Callers create instances through builder(),
 * and build copies each builder field into a fresh instance through the static setters. kindName
 * turns a kind code into a label. isSingleEmpty and isSingleNonEmpty split single-kind queries by
 * whether the values map has entries.
 */
package unnamed;

import java.util.Map;

public class PositionConfigQuery {

    /**
     * The kind codes run 0 to 3 but are declared out of order. A query whose kind is never set
     * keeps the int default 0, which is KIND_NONE.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_DOUBLE = 2;
    public static final int KIND_TRIPLE = 3;
    public static final int KIND_SINGLE = 1;
    private String title;
    private Double weight;
    private String description;
    private int count;
    private Map<String, Double> values;
    private int kind;
    private ConfigCallback target;
    private String key;

    /**
     * Each static setter takes the instance as its first argument, assigns one field and returns
     * the assigned value, not the instance.
     */
    public static ConfigCallback setTarget(PositionConfigQuery filter, ConfigCallback target) {
        filter.target = target;
        return target;
    }

    public static String setKey(PositionConfigQuery filter, String key) {
        filter.key = key;
        return key;
    }

    public static int setKind(PositionConfigQuery filter, int kind) {
        filter.kind = kind;
        return kind;
    }

    public static String setTitle(PositionConfigQuery filter, String title) {
        filter.title = title;
        return title;
    }

    /**
     * Any code outside 0 to 3, for example 5 or -1, falls through to the empty string.
     */
    public static String kindName(int kind) {
        if (kind == KIND_NONE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (kind == KIND_SINGLE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (kind == KIND_DOUBLE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (kind == KIND_TRIPLE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return "";
        }
    }

    public static Map setValues(PositionConfigQuery filter, Map values) {
        filter.values = values;
        return values;
    }

    public static FilterBuilder builder() {
        return new FilterBuilder();
    }

    public static int setCount(PositionConfigQuery filter, int count) {
        filter.count = count;
        return count;
    }

    public static Double setWeight(PositionConfigQuery filter, Double weight) {
        filter.weight = weight;
        return weight;
    }

    public static String setDescription(PositionConfigQuery filter, String description) {
        filter.description = description;
        return description;
    }

    /**
     * True only when the kind is KIND_SINGLE and the map is null or has no entries. Kind 1 with an
     * empty map gives true; kind 2 with an empty map gives false.
     */
    public boolean isSingleEmpty() {
        return isSingle() &&
                (getValues() == null || getValues().size() == 0);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For a single-kind query this is exactly the opposite of isSingleEmpty. For any other kind,
     * both methods return false.
     */
    public boolean isSingleNonEmpty() {
        return isSingle() &&
                (getValues() != null && getValues().size() != 0);
    }

    public boolean isSingle() {
        return kind == KIND_SINGLE;
    }

    public ConfigCallback getTarget() {
        return target;
    }

    public int getCount() {
        return count;
    }

    public Map<String, Double> getValues() {
        return values;
    }

    public int getKind() {
        return kind;
    }

    public String getKey() {
        return key;
    }

    public Double getWeight() {
        return weight;
    }

    /**
     * Applies the same test as isSingle to a bare code, with no instance needed.
     */
    public static boolean isKindSingle(int kind) {
        return kind == KIND_SINGLE;
    }

    /**
     * Unset fields stay null or 0, so an unset kind builds as KIND_NONE. The private constructor
     * means builders come only from PositionConfigQuery.builder().
     */
    public static final class FilterBuilder {
        private String key;
        private ConfigCallback target;
        private int kind;
        private Map<String, Double> values;
        private String description;
        private Double weight;
        private String title;
        private int count;

        private FilterBuilder() {
        }

        /**
         * Each call makes a new instance. The values map is assigned by reference, so the builder
         * and every built query share the same map object.
         */
        public PositionConfigQuery build() {
            PositionConfigQuery filter = new PositionConfigQuery();
            PositionConfigQuery.setTarget(filter, target);
            PositionConfigQuery.setWeight(filter, weight);
            PositionConfigQuery.setValues(filter, values);
            PositionConfigQuery.setCount(filter, count);
            PositionConfigQuery.setDescription(filter, description);
            PositionConfigQuery.setKey(filter, key);
            PositionConfigQuery.setTitle(filter, title);
            PositionConfigQuery.setKind(filter, kind);
            return filter;
        }

        public FilterBuilder withWeight(Double weight) {
            this.weight = weight;
            return this;
        }

        public FilterBuilder withDescription(String description) {
            this.description = description;
            return this;
        }

        public FilterBuilder withTarget(ConfigCallback target) {
            this.target = target;
            return this;
        }

        public FilterBuilder withKey(String key) {
            this.key = key;
            return this;
        }

        public FilterBuilder withCount(int count) {
            this.count = count;
            return this;
        }

        public FilterBuilder withValues(Map<String, Double> values) {
            this.values = values;
            return this;
        }

        public FilterBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Any int is accepted here. A code outside 0 to 3 builds a query that kindName labels as
         * "" and that isSingle rejects.
         */
        public FilterBuilder withKind(int kind) {
            this.kind = kind;
            return this;
        }
    }
}
