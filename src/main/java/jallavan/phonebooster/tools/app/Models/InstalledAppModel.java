package jallavan.phonebooster.tools.app.Models;

/**
 * One scanned package and its cache size in bytes.
 */
public class InstalledAppModel {
    private String pkgName;
    private long appSize;

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getAppSize() {
        return this.appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }
}
