/*
 * Holds one class or subject entry for display: its name, link, app id, install flag, and a logo
 * given either as a Drawable or as a string.
 */
package com.it.krishivigyan.dto;

import android.graphics.drawable.Drawable;

public class SubjectDto {
    /**
     * String fields start as "", so their getters return an empty string rather than null until
     * set; classLogoString and classLogo start null.
     */
    private String id = "";
    private String classId = "";
    private String className = "";
    private String classLink = "";
    private String appId="";
    private String subjectName = "";
    /**
     * False until setAppInstall is called, since no constructor sets it.
     */
    private boolean isAppInstall=false;
    private Drawable classLogo;
    private String classLogoString;
    /**
     * Fills the Drawable logo only; classLogoString stays null, and id, classId and subjectName
     * stay "".
     */
    public SubjectDto(String className, String classLink, Drawable classLogo,String appId) {
        this.className = className;
        this.classLink = classLink;
        this.classLogo = classLogo;
        this.appId=appId;
    }
    /**
     * Fills the string logo only and leaves classLogo null; the two constructors differ just in
     * the logo's type.
     */
    public SubjectDto(String className, String classLink, String classLogoString,String appId) {
        this.className = className;
        this.classLink = classLink;
        this.classLogoString = classLogoString;
        this.appId=appId;
    }

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public SubjectDto() {

    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassLink() {
        return classLink;
    }

    public void setClassLink(String classLink) {
        this.classLink = classLink;
    }

    public Drawable getClassLogo() {
        return classLogo;
    }

    public void setClassLogo(Drawable classLogo) {
        this.classLogo = classLogo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isAppInstall() {
        return isAppInstall;
    }

    public void setAppInstall(boolean appInstall) {
        isAppInstall = appInstall;
    }

    public String getClassLogoString() {
        return classLogoString;
    }

    public void setClassLogoString(String classLogoString) {
        this.classLogoString = classLogoString;
    }
}
