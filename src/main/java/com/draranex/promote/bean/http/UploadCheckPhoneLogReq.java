/*
 * Request body wrapping a list of CheckPhoneLog entries. The constructor passes the phone to the
 * two-argument HttpBaseReq constructor, and toString writes only the list, none of the inherited
 * fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.List;

import model.CheckPhoneLog;

public class UploadCheckPhoneLogReq extends HttpBaseReq {
    private List<CheckPhoneLog> list;

    public UploadCheckPhoneLogReq(Context context, List<CheckPhoneLog> list, String phone) {
        super(context, phone);
        this.list = list;
    }

    public List<CheckPhoneLog> getList() {
        return list;
    }

    public void setList(List<CheckPhoneLog> list) {
        this.list = list;
    }


    @Override
    public String toString() {
        // Each entry's own toString is pasted in unchanged, with a comma after every entry but the
        // last and ] after the last. A null or empty list gives {"list":[]}, and two entries A and
        // B give {"list":[A,B]}.
        StringBuilder builder = new StringBuilder("{");
        builder.append("\"list\":");
        if (list == null || list.isEmpty()) {
            builder.append("[]");
        } else {
            builder.append("[");
            int size = list.size();
            CheckPhoneLog log;
            for (int i = 0; i < size; i++) {
                log = list.get(i);
                builder.append(log.toString());
                builder.append(i < size - 1 ? "," : "]");
            }
        }
        return builder.append('}')
                .toString();
    }
}
