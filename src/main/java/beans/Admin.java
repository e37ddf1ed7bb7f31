/*
 * Holds one admin account, an admin number and its password, as a plain bean that AdminDao reads
 * and writes.
 */
package beans;

public class Admin {
    private String adminNo;
    private String password;

    public String getAdminNo() {
        return adminNo;
    }

    public void setAdminNo(String adminNo) {
        this.adminNo = adminNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
