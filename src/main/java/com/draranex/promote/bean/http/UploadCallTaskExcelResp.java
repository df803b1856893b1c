/*
 * Response model holding a list of ServerCallTask rows, each with mailId, phone, userName and a
 * successFlag, read and written through plain getters and setters.
 */
package com.draranex.promote.bean.http;

import java.util.List;

/**
 * <pre>
 *     desc   : 从excel导入任务
 * </pre>
 */
public class UploadCallTaskExcelResp {
    /**
     * Stays null until setList is called; nothing here creates an empty list.
     */
    private List<ServerCallTask> list;

    public List<ServerCallTask> getList() {
        return list;
    }

    public void setList(List<ServerCallTask> list) {
        this.list = list;
    }

    /**
     * Declared as an inner class, not a static one, so creating one with new needs an enclosing
     * UploadCallTaskExcelResp instance.
     */
    public class ServerCallTask {
        private String mailId;


        private String phone;


        /**
         * A Boolean object, so null is possible alongside true and false.
         */
        private Boolean successFlag;


        private String userName;


        public String getMailId() {
            return mailId;
        }


        public String getPhone() {
            return phone;
        }


        public Boolean getSuccessFlag() {
            return successFlag;
        }


        public String getUserName() {
            return userName;
        }


        public void setMailId(String mailId) {
            this.mailId = mailId;
        }


        public void setPhone(String phone) {
            this.phone = phone;
        }


        public void setSuccessFlag(Boolean successFlag) {
            this.successFlag = successFlag;
        }


        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
