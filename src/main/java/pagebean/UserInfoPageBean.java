/*
 * Screen data carrying one user; null until assigned.
 */
package pagebean;

import model.UserModel;

public class UserInfoPageBean extends PageBean {
    public UserModel usrModel;
}
