/*
 * Holds one listed app's package name, label and requested-permission count, plus an id, a
 * position and a selected flag; only classes in this package can set the first three, through
 * package-private setters.
 */
package jallavan.phonebooster.tools.app;

public class AppTaskModel {


    private int id;
    private boolean selected = false;
    /**
     * Package-private so RiskAdapter reads it directly when loading the row icon.
     */
    String pkgName;
    private String appName;
    private int permissionsTotal;
    private int position;

    public AppTaskModel() {
    }

    public AppTaskModel(int id, String pkgName, String appName, int permissionsTotal) {
        this.id = id;
        this.pkgName = pkgName;
        this.appName = appName;
        this.permissionsTotal = permissionsTotal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    void setPkgName(String str) {
        this.pkgName = str;
    }

    public String getAppName() {
        return this.appName;
    }

    void setAppName(String str) {
        this.appName = str;
    }

    public int getPermissionsTotal() {
        return this.permissionsTotal;
    }

    void setPermissionsTotal(int i) {
        this.permissionsTotal = i;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    /**
     * Hash and equality use only id, so two models with the same id match whatever their package;
     * for example, id 4 hashes to 35.
     */
    public int hashCode() {
        return this.id + 31;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return this.id == ((AppTaskModel) obj).id;
    }

    /**
     * id and selected are left out of the text.
     */
    public String toString() {
        return "AppTaskModel [pkgName=" + this.pkgName + ", appName=" + this.appName + ", permissionsTotal=" + this.permissionsTotal + ", position=" + this.position + "]";
    }
}
