package enums;

/**
 * State of a verified code: the server sends 1 for used and 2 for revoked.
 */
public enum RevokeTypeEnum {
    /**
     * Ordinals start at 0 while the server sends 1 and 2, so ordinal() is not the server's value.
     */
    eCTRevokeType_Used,
    eCTRevokeType_Revoked,
    eCTRevokeType_Unknown
}
