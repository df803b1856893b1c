/*
 * Response holding a list of call plan entries for one day. Each Entry carries ids, contact names,
 * feedback text, timing values and an int state, along with named int codes that callers can
 * compare state against. The response's toString walks the list and joins each Entry's own
 * toString, so the whole reply renders as one JSON-like object holding a list array.
 */
package com.draranex.promote.bean.http;

import java.util.List;
import java.util.Objects;

public class CallPlanInDayResp {
    /**
     * May be null when nothing was set; toString and callers of getList must allow for that.
     */
    private List<Entry> list;

    public List<Entry> getList() {
        return list;
    }

    public void setList(List<Entry> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"").append("list").append("\":");
        // A null list and an empty list both produce [].
        if (list == null || list.isEmpty()) {
            sb.append("[]");
        } else {
            int size = list.size();
            Object entry;
            sb.append("[");
            // For three entries this yields [e0,e1,e2]: indexes 0 and 1 get a comma because i <
            // size - 1, and index 2 gets the closing bracket.
            for (int i = 0; i < size; i++) {
                entry = list.get(i);
                // CharSequence entries are quoted; any other entry, such as an Entry, is inserted
                // through its own toString.
                if (entry instanceof CharSequence) {
                    sb.append("\"").append(Objects.toString(entry, "")).append("\"");
                } else {
                    sb.append(Objects.toString(entry, ""));
                }

                sb.append(i < size - 1 ? "," : "]");
            }
        }
        // Closes the outer object after the array, giving {"list":[...]}.
        sb.append('}');
        return sb.toString();
    }

    /**
     * One planned call. Static nested, so it can be built without a response instance.
     */
    public static class Entry {
        /**
         * Named int codes with values 1, 2, 3, 9, 10, 11 and 98. They are not in order, so compare
         * state by equality, for example getState() == DONE is true for 3.
         */
        public static final int BLOCK_CANCELED = 98;
        public static final int CANCELED = 10;
        public static final int DONE = 3;
        public static final int NO_ANSWER = 2;
        public static final int SETTING = 11;
        public static final int UN = 1;
        public static final int UN_COMPLETE = 9;

        private String companyId;
        private String feedBack;
        private String planId;
        private String remark;
        private String toCall;
        private String toCallName;
        private String toCallGroupName;
        private String userId;
        private String mailId;
        /**
         * Int code that callers can check against the constants above; it is 0 when never set,
         * which matches none of them.
         */
        private int state;
        /**
         * The times and id are longs and default to 0 when absent.
         */
        private long startTime;
        private long id;
        private int durationSecond;
        private long createTime;
        private long endTime;
        /**
         * This and firstDurationSecond are kept apart from startTime and durationSecond, so each
         * pair can hold its own values.
         */
        private long firstStartTime;
        private int firstDurationSecond;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getFeedBack() {
            return feedBack;
        }

        public void setFeedBack(String feedBack) {
            this.feedBack = feedBack;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getToCall() {
            return toCall;
        }

        public void setToCall(String toCall) {
            this.toCall = toCall;
        }

        public String getToCallName() {
            return toCallName;
        }

        public void setToCallName(String toCallName) {
            this.toCallName = toCallName;
        }

        public String getToCallGroupName() {
            return toCallGroupName;
        }

        public void setToCallGroupName(String toCallGroupName) {
            this.toCallGroupName = toCallGroupName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMailId() {
            return mailId;
        }

        public void setMailId(String mailId) {
            this.mailId = mailId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getDurationSecond() {
            return durationSecond;
        }

        public void setDurationSecond(int durationSecond) {
            this.durationSecond = durationSecond;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getFirstStartTime() {
            return firstStartTime;
        }

        public void setFirstStartTime(long firstStartTime) {
            this.firstStartTime = firstStartTime;
        }

        public int getFirstDurationSecond() {
            return firstDurationSecond;
        }

        public void setFirstDurationSecond(int firstDurationSecond) {
            this.firstDurationSecond = firstDurationSecond;
        }

        @Override
        public String toString() {
            // Text fields are quoted with null written as an empty string, and numbers are
            // unquoted. For example, state 3 and id 7 appear as "state":3,"id":7.
            return "{\"companyId\":\"" + Objects.toString(companyId, "") + "\",\"feedBack\":\"" + Objects.toString(feedBack, "") + "\",\"planId\":\"" + Objects.toString(planId, "") + "\",\"remark\":\"" + Objects.toString(remark, "") + "\",\"toCall\":\"" + Objects.toString(toCall, "") + "\",\"toCallName\":\"" + Objects.toString(toCallName, "") + "\",\"toCallGroupName\":\"" + Objects.toString(toCallGroupName, "") + "\",\"userId\":\"" + Objects.toString(userId, "") + "\",\"mailId\":\"" + Objects.toString(mailId, "") + "\",\"state\":" + state + ",\"startTime\":" + startTime + ",\"id\":" + id + ",\"durationSecond\":" + durationSecond + ",\"createTime\":" + createTime + ",\"endTime\":" + endTime + ",\"firstStartTime\":" + firstStartTime + ",\"firstDurationSecond\":" + firstDurationSecond + "}";
        }
    }
}
