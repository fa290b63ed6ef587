/*
 * Gives the status label for a revoke state. Any state other than used or revoked, or null, gives
 * "".
 */
package util;

import enums.RevokeTypeEnum;

public class RevokeUtils {

    public static String getRevokeText(RevokeTypeEnum state) {
        if (state == RevokeTypeEnum.eCTRevokeType_Used) {
            return "已验证";
        }
        if (state == RevokeTypeEnum.eCTRevokeType_Revoked) {
            return "已撤销";
        }
        return "";
    }
}
