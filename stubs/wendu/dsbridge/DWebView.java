/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge), which is not served.
 * A WebView that keeps the Java objects offered to the page by namespace and dispatches plainly:
 * call("namespace.method", arg) invokes the public method of that name on the object kept for the
 * namespace (the one added with namespace "" when the name has no dot); callHandler evaluates
 * "method(args…)" in the page, the arguments written as JSON. No JS engine is rebuilt.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        synchronized (javascriptObjects) {
            javascriptObjects.remove(namespace == null ? "" : namespace);
        }
    }

    public Object getJavascriptObject(String namespace) {
        synchronized (javascriptObjects) {
            return javascriptObjects.get(namespace == null ? "" : namespace);
        }
    }

    /**
     * A call from the page: "namespace.method" or "method". The method takes no argument or one.
     * Returns what the method returned, or null when there is no such object or method.
     */
    public Object call(String methodName, Object arg) throws InvocationTargetException {
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName.substring(dot + 1);
        Object target = getJavascriptObject(namespace);
        if (target == null) {
            return null;
        }
        Method noArg = null;
        // Any public method of that name is called here, even one with no argument; DSBridge calls
        // only methods annotated @JavascriptInterface, taking the argument and optionally a
        // CompletionHandler.
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name)) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length == 1 && (arg == null || params[0].isInstance(arg))) {
                return invoke(m, target, arg);
            }
            if (params.length == 0) {
                noArg = m;
            }
        }
        return noArg == null ? null : invoke(noArg, target);
    }

    private static Object invoke(Method method, Object target, Object... args) throws InvocationTargetException {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray list = new JSONArray();
        if (args != null) {
            for (Object a : args) {
                list.put(JSONObject.wrap(a));
            }
        }
        String json = list.toString();
        // This is evaluated as a plain global call, while DSBridge sends handler calls through its
        // own page-side bridge script.
        String script = method + "(" + json.substring(1, json.length() - 1) + ")";
        ValueCallback<String> callback = null;
        if (handler != null) {
            callback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handler.onValue((T) value);
                }
            };
        }
        evaluateJavascript(script, callback);
    }
}
