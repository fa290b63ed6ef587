/*
 * Holds the logged-in merchant user's identity, role and merchant fields. clone copies them field
 * by field through Object.clone.
 */
package model;

import java.io.Serializable;

import enums.RoleTypeEnum;

/**
 * The logged-in merchant user.
 */
public class UserModel implements Serializable, Cloneable {
    public String userId;
    public String name;
    public RoleTypeEnum roleId;
    public String roleName;
    public int merchantId;
    public String merchantName;
    public String mAuth;

    @Override
    public UserModel clone() {
        try {
            return (UserModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
