/*
 * Fastjson property pre-filter that, for instances of one ad class, lets through only the property
 * names given by @JSONField on that class's own declared fields. Objects of other types pass
 * unfiltered, and excluded names win over included ones.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldPreFilter implements PropertyPreFilter {

    private final Set<String> includeNames = new HashSet<>();
    private final Set<String> excludeNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldPreFilter(Class<? extends AbstractBaseAd> clz) {
        this.targetClass = clz;

        // getDeclaredFields skips inherited fields, so names annotated only on a superclass are
        // not included.
        Field[] fields = clz.getDeclaredFields();
        for (Field f : fields) {
            JSONField annotation = f.getAnnotation(JSONField.class);
            if (annotation != null) {
                includeNames.add(annotation.name());
            }
        }
    }

    public Class<?> getTargetClass() {
        return this.targetClass;
    }

    public Set<String> getIncludeNames() {
        return includeNames;
    }

    /**
     * Returns the live set, which is the only way names get excluded.
     */
    public Set<String> getExcludeNames() {
        return excludeNames;
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        if (object == null) {
            return true;
        }
        if (this.targetClass != null && !this.targetClass.isInstance(object)) {
            return true;
        }

        if (this.excludeNames.contains(name)) {
            return false;
        }

        // With no annotated fields, the include set is empty and every non-excluded property
        // passes.
        return this.includeNames.size() == 0 || this.includeNames.contains(name);
    }
}
