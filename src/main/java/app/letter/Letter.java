/*
 * Holds one decoded message as an envelope string and a body string. toJson parses the body as a
 * JSON object; it returns null when the body is empty, and also when parsing fails, in which case
 * the error is logged first.
 */
package app.letter;

import android.text.TextUtils;

import org.json.JSONObject;

import sdk.util.AlipayLog;

public final class Letter {
    public final String envelope;
    public final String body;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getEnvelope() {
        return envelope;
    }

    public JSONObject toJson() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            AlipayLog.logException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
