/*
 * Read-only holder whose two getters return the stored lists directly; no code in the class
 * assigns either list.
 */
package com.bean;

import java.util.List;

/**
 * 有提醒、有体检的日期 yyyy-MM-dd
 */
public class RemindDateBean {
    private List<String> haveRemindDate;
    private List<String> haveProcedureDate;

    public List<String> getHaveRemindDate() {
        return haveRemindDate;
    }

    public List<String> getHaveProcedureDate() {
        return haveProcedureDate;
    }
}
