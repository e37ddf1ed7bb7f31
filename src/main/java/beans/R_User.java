/*
 * Holds one user account, a user number and its password, as UserDao reads and writes it.
 */
package beans;

public class R_User {
    private String userNo;
    private String password;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
