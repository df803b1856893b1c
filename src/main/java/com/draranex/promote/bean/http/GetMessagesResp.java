/*
 * Holds a batch of messages with a count, and renders itself as a JSON-style string with the list
 * elements written in order.
 */
package com.draranex.promote.bean.http;

import com.draranex.promote.bean.Message;

import java.util.List;
import java.util.Objects;

public class GetMessagesResp {

    private int count;
    private List<Message> list;

    public int getCount() {
        return count;
    }

    public List<Message> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('{');
        builder.append("\"count\":");
        builder.append(count);
        builder.append(",\"list\":");
        // A null or empty list becomes [], so the output always contains a list value.
        if (list == null || list.isEmpty()) {
            builder.append("[]");
        } else {
            builder.append("[");
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object object = list.get(i);
                // CharSequence elements are quoted. Anything else, such as a Message, is written
                // by its own toString, and a null element is written as an empty string.
                if (object instanceof CharSequence) {
                    builder.append('\"');
                    builder.append(Objects.toString(object, ""));
                    builder.append('\"');
                } else {
                    builder.append(Objects.toString(object, ""));
                }
                // A comma follows every element except the last, which closes the array instead.
                // With count 2 and messages m1, m2 the output is {"count":2,"list":[m1,m2]}.
                builder.append((i < (size - 1)) ? ',' : ']');
            }
        }
        builder.append('}');
        return builder.toString();
    }
}
