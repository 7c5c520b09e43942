// Stand-in for the JavaScript interpreter inside the player's JS bridge (not served): evaluates the expressions the app sends.
package jsengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsEngine {
    public static final Object UNDEFINED = new Object() {
        @Override public String toString() { return "undefined"; }
    };

    /** A JS object or function; member is the called method, or null when the function itself is called. */
    public interface JsObject {
        Object call(String member, Object[] args) throws Exception;
    }

    /** A value thrown in JS. */
    public static final class JsError extends RuntimeException {
        public JsError(String message) { super(message); }
    }

    private static final Pattern EXPRESSION =
        Pattern.compile("\\s*([\\w$]+)((?:\\.[\\w$]+)*)\\s*(?:\\((.*)\\))?\\s*;?\\s*", Pattern.DOTALL);

    public final Map<String, Object> globals = new ConcurrentHashMap<>();

    public void evaluateFile(String path) {
        // Only a path ending in the core script's name is accepted, and that file is not read or
        // run; the call just registers a fixed oasisNative object, where a JavaScript engine would
        // execute the script's code.
        if (!path.endsWith("oasis-native.js")) throw new JsError("Error: cannot load " + path);
        globals.put("oasisNative", new OasisNativeScript());
    }

    /** Evaluates "name", "name.member" or "name.member(arguments)", where arguments are JSON-like literals and global names. */
    public Object evaluate(String code) throws Exception {
        Matcher m = EXPRESSION.matcher(code);
        if (!m.matches()) throw new JsError("SyntaxError: " + code);
        Object target = lookup(m.group(1));
        String[] path = m.group(2).isEmpty() ? new String[0] : m.group(2).substring(1).split("\\.");
        boolean call = m.group(3) != null;
        for (int i = 0; i < path.length - (call ? 1 : 0); i++) target = member(target, path[i]);
        if (!call) return target;
        if (!(target instanceof JsObject)) throw new JsError("TypeError: " + code + " is not a function");
        JSONArray args = (JSONArray) resolve(new JSONTokener("[" + m.group(3) + "]").nextValue());
        Object[] values = new Object[args.length()];
        for (int i = 0; i < values.length; i++) values[i] = args.opt(i);
        return ((JsObject) target).call(path.length > 0 ? path[path.length - 1] : null, values);
    }

    private Object lookup(String name) {
        Object value = globals.get(name);
        if (value == null) throw new JsError("ReferenceError: " + name + " is not defined");
        return value;
    }

    private static Object member(Object target, String name) {
        if (target instanceof JSONObject) return ((JSONObject) target).opt(name);
        if (target instanceof JsObject) return (JsObject) (member, args) -> ((JsObject) target).call(name, args);
        throw new JsError("TypeError: cannot read property " + name);
    }

    private Object resolve(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            java.util.List<String> keys = new java.util.ArrayList<>();
            o.keys().forEachRemaining(keys::add);
            for (String key : keys) o.put(key, resolve(o.get(key)));
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) a.put(i, resolve(a.get(i)));
        } else if ("undefined".equals(value)) {
            return UNDEFINED;
        } else if (value instanceof String && globals.containsKey(value)) {
            return globals.get(value);
        }
        return value;
    }
}
