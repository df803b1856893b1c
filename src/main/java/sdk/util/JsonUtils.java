/*
 * Merges two JSON objects into a new one without modifying either input.
 */
package sdk.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对JSONOnject封装的Utils
 *
 */
public class JsonUtils {

    public static JSONObject mergeJson(JSONObject first, JSONObject second) {
        JSONObject mergedObject = new JSONObject();

        try {
            for (JSONObject j : new JSONObject[]{first, second}) {
                if (j == null) {
                    continue;
                }
                Iterator<String> iterator = j.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys from second are copied after first's, so they overwrite: {a:1,b:2} and
                    // {b:3} give {a:1,b:3}. Null inputs are skipped, and a JSONException is logged
                    // while the partly merged object is still returned.
                    mergedObject.put(key, j.get(key));
                }
            }
        } catch (JSONException e) {
            AlipayLog.logException(e);
        }

        return mergedObject;
    }

}
