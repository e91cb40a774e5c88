/*
 * Maps exception classes to integer codes. register adds or replaces an entry and returns the
 * mapper so calls can be chained. lookup matches a single throwable, and resolve applies lookup to
 * each link of its cause chain in turn.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * 错误码映射器
 * 负责维护异常类型到错误码的映射关系，并提供基于异常链的错误码查找功能
 */
public class ErrorCodeMapper {
    
    public final Map<Class<? extends Throwable>, Integer> errorCodes;
    
    public ErrorCodeMapper() {
        errorCodes = new HashMap<Class<? extends Throwable>, Integer>();
    }
    
    public ErrorCodeMapper register(Class<? extends Throwable> exceptionType, int errorCode) {
        errorCodes.put(exceptionType, errorCode);
        return this;
    }
    
    /**
     * Requires a non-null throwable. An exact class match wins; otherwise the most specific
     * registered superclass is chosen. With Exception→1 and IOException→2, a FileNotFoundException
     * yields 2. All matches lie on one superclass chain, so HashMap order does not change the
     * result.
     */
    public Integer lookup(Throwable throwable) {
        Class<? extends Throwable> throwableType = throwable.getClass();
        Integer errorCode = errorCodes.get(throwableType);
        
        if (errorCode == null) {
            Class<? extends Throwable> bestMatch = null;
            
            for (Map.Entry<Class<? extends Throwable>, Integer> mapping : errorCodes.entrySet()) {
                Class<? extends Throwable> registeredType = mapping.getKey();
                if (registeredType.isAssignableFrom(throwableType) && 
                    (bestMatch == null || bestMatch.isAssignableFrom(registeredType))) {
                    bestMatch = registeredType;
                    errorCode = mapping.getValue();
                }
            }
        }
        
        return errorCode;
    }
    
    public Integer resolve(Throwable throwable) {
        Throwable currentThrowable = throwable;
        // Stops after 20 links, or when a cause points back to the first throwable, so long or
        // cyclic chains end. If nothing matches, null is returned after a FINE log entry.
        int remainingChecks = 20;
        
        do {
            Integer errorCode = lookup(currentThrowable);
            if (errorCode != null) return errorCode;
            
            currentThrowable = currentThrowable.getCause();
            
            if (--remainingChecks <= 0 || currentThrowable == throwable) break;

        } while (currentThrowable != null);
        
        AppLogger.AppLoggerFactory.create().log(Level.FINE, 
                "No specific message resource ID found for " + throwable);
        return null;
    }
}
