package unnamed;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * 通过反射获取对象的字段值.
     *
     * @param object    对象实例
     * @param clazz     对象的Class
     * @param fieldName 字段名称
     * @return 字段值，失败返回null
     */
    public static Object readField(Object object, Class<?> clazz, String fieldName) {
        if (clazz == null) {
            return null;
        }
        
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Throwable throwable) {
            return null;
        }
    }
}
