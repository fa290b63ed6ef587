package enums;

/**
 * Trade type of an order: the server sends 1 for a package, 2 for cash paid at the shop.
 */
public enum TradeTypeEnum {
    /**
     * Ordinals start at 0 while the server sends 1 and 2, so ordinal() is not the server's value.
     */
    eCTradeType_Package,
    eCTradeType_PayCash,
    eCTradeType_Other
}
