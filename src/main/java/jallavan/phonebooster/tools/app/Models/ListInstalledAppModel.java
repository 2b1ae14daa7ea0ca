/*
 * Mutable holder for one installed app row. Every field stays null or 0 until its setter is
 * called.
 */
package jallavan.phonebooster.tools.app.Models;

import android.graphics.drawable.Drawable;

/**
 * One installed app: package name, label, requested-permission count and icon.
 */
public class ListInstalledAppModel {
    private String pkgName;
    private String appName;
    /**
     * Holds whatever count the caller sets; nothing here counts permissions.
     */
    private int permissionsTotal;
    private Drawable icon;

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPermissionsTotal(int permissionsTotal) {
        this.permissionsTotal = permissionsTotal;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
