// Stand-in for umeng push's UMessage (com.umeng.message.entity): a push message as umeng sends it,
// {"body":{"title","text","after_open","custom"},"extra":{key: value}}.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String after_open;
    public String custom;
    public Map<String, String> extra;

    /**
     * Only four body fields and extra are read here, while umeng's class also fills others such as
     * msg_id, url and activity.
     */
    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }
}
