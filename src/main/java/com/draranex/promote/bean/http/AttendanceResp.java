/*
 * Response holder for a list of attendance records. Each record is a ListBean with ids, sum
 * fields, times and an int state. There is no logic beyond getters and setters, so values are
 * whatever the parser or caller stored.
 */
package com.draranex.promote.bean.http;

import java.util.List;

public class AttendanceResp {

    /**
     * Null until setList is called. getList returns this same list object, so a caller's changes
     * to it show up here.
     */
    private List<ListBean> list;


    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without an AttendanceResp instance, for example
     * new AttendanceResp.ListBean().
     */
    public static class ListBean {

        /**
         * The area, attendance, department, tenant and user ids are all kept as text.
         */
        private String actualAreaId;
        /**
         * The sum fields are strings, so callers have to parse them before doing arithmetic and
         * handle null or non-numeric text themselves.
         */
        private String alertSum;
        private String attendanceId;
        private String collectionSum;
        private String completeState;
        /**
         * One of only two long fields, along with id; both read 0 when never set.
         */
        private long createTime;
        private String customAreaId;
        private String date;
        private String deptId;
        private String distanceSum;
        /**
         * endTime and startTime are strings while createTime is a long, so they cannot be compared
         * with it directly.
         */
        private String endTime;
        private String eventSum;
        /**
         * A numeric id, held apart from the text attendanceId.
         */
        private long id;
        private String locationSum;
        private String startTime;
        /**
         * A raw int that is 0 by default; this class defines no named codes for it.
         */
        private int state;
        private String tenantId;
        private String userId;

        public String getActualAreaId() {
            return actualAreaId;
        }

        public void setActualAreaId(String actualAreaId) {
            this.actualAreaId = actualAreaId;
        }

        public String getAlertSum() {
            return alertSum;
        }

        public void setAlertSum(String alertSum) {
            this.alertSum = alertSum;
        }

        public String getAttendanceId() {
            return attendanceId;
        }

        public void setAttendanceId(String attendanceId) {
            this.attendanceId = attendanceId;
        }

        public String getCollectionSum() {
            return collectionSum;
        }

        public void setCollectionSum(String collectionSum) {
            this.collectionSum = collectionSum;
        }

        public String getCompleteState() {
            return completeState;
        }

        public void setCompleteState(String completeState) {
            this.completeState = completeState;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCustomAreaId() {
            return customAreaId;
        }

        public void setCustomAreaId(String customAreaId) {
            this.customAreaId = customAreaId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDistanceSum() {
            return distanceSum;
        }

        public void setDistanceSum(String distanceSum) {
            this.distanceSum = distanceSum;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEventSum() {
            return eventSum;
        }

        public void setEventSum(String eventSum) {
            this.eventSum = eventSum;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLocationSum() {
            return locationSum;
        }

        public void setLocationSum(String locationSum) {
            this.locationSum = locationSum;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
