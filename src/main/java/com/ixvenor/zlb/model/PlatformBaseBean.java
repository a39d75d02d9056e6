/*
 * Plain bean for one platform entry, with a getter and setter for each field and no other logic.
 * It is Serializable so that a list of entries can travel in an intent extra, as PlatformActivity
 * reads under "list".
 */
package com.ixvenor.zlb.model;

import java.io.Serializable;

/**
 * One entry of the home screen: title, icon, url and the project type that picks its page.
 */
public class PlatformBaseBean implements Serializable {
    private String title;
    private String instruction;
    private String icoPic;
    private String url;
    private String projectType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getIcoPic() {
        return icoPic;
    }

    public void setIcoPic(String icoPic) {
        this.icoPic = icoPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
