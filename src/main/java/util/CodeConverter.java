/*
 * Maps the server's integer codes for role, trade type and revoke state to enum constants. Code 1
 * and code 2 each select a specific constant. Every other code, including 0 and negatives, gives
 * that enum's catch-all constant.
 */
package util;

import enums.RevokeTypeEnum;
import enums.RoleTypeEnum;
import enums.TradeTypeEnum;

/**
 * Turns the server's numeric codes into the app's enums.
 */
public class CodeConverter {

    public static RoleTypeEnum toRoleId(int code) {
        switch (code) {
            case 1:
                return RoleTypeEnum.eCTRoleType_MerchantAdmin;
            case 2:
                return RoleTypeEnum.eCTRoleType_MerchantWaiter;
            default:
                // For example, role code 3 gives eCTRoleType_Other.
                return RoleTypeEnum.eCTRoleType_Other;
        }
    }

    public static TradeTypeEnum toTradeType(int code) {
        switch (code) {
            case 1:
                return TradeTypeEnum.eCTradeType_Package;
            case 2:
                return TradeTypeEnum.eCTradeType_PayCash;
            default:
                return TradeTypeEnum.eCTradeType_Other;
        }
    }

    public static RevokeTypeEnum toRevokeState(int code) {
        switch (code) {
            case 1:
                return RevokeTypeEnum.eCTRevokeType_Used;
            case 2:
                return RevokeTypeEnum.eCTRevokeType_Revoked;
            default:
                // RevokeUtils shows an empty label for this state.
                return RevokeTypeEnum.eCTRevokeType_Unknown;
        }
    }
}
