/*
 * Response holder for package information: a flag, a package title and a period. Each is exposed
 * as a public field and through a getter and a setter.
 */
package com.draranex.promote.bean.http;

import java.util.Objects;

public class GetPackageInfoResp {
    public GetPackageInfoResp() {
    }

    public int flag;
    public String packTitle;
    public String period;

    public int getFlag() {
        return flag;
    }

    public String getPackTitle() {
        return packTitle;
    }

    public String getPeriod() {
        return period;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPackTitle(String packTitle) {
        this.packTitle = packTitle;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public String toString() {
        // flag is an int that is boxed for Objects.toString, so it is never null and is written as
        // a quoted number, e.g. "flag":"1". A null title or period becomes an empty string.
        return "{"
                + "\"flag\":\"" + Objects.toString(flag, "") + "\""
                + ",\"packTitle\":\"" + Objects.toString(packTitle, "") + "\""
                + ",\"period\":\"" + Objects.toString(period, "") + "\""
                + "}";
    }
}
