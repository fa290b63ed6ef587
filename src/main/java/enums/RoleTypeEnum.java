package enums;

/**
 * Role of a merchant user: the server sends 1 for admin, 2 for waiter; other roles may not use the
 * app.
 */
public enum RoleTypeEnum {
    /**
     * Ordinals start at 0 while the server sends 1 and 2, so ordinal() is not the server's value.
     */
    eCTRoleType_MerchantAdmin,
    eCTRoleType_MerchantWaiter,
    eCTRoleType_Other
}
