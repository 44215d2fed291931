/*
 * Immutable row grouping a name, icon, integer type, type id, id and a list of
 * ExaminationProjectVos. All values are set once in the constructor and read back through getters.
 */
package com.bean;

import java.util.List;

public class FoldBean {
    private String name;
    private String icon;
    private int type;
    private List<ExaminationProjectVos> project;
    private String typeId;
    private String id;

    public FoldBean(String name, String icon, int type, List<ExaminationProjectVos> project, String typeId,
            String id) {
        this.name = name;
        this.icon = icon;
        this.type = type;
        // Stores the caller's list without copying it, so the caller's later edits show through
        // getProject.
        this.project = project;
        this.typeId = typeId;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public List<ExaminationProjectVos> getProject() {
        return project;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getId() {
        return id;
    }
}
