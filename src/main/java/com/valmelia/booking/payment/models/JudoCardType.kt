package com.valmelia.booking.payment.models

/**
 * Card networks as the payment SDK numbers them: the ordinal is the SDK's card type code
 * (CardToken.type).
 */
enum class JudoCardType {
    CardNetworkUnknown,
    CardNetworkVisa,
    CardNetworkMasterCard,
    CardNetworkVisaElectron,
    CardNetworkMaestro,
    CardNetworkAMEX,
    CardNetworkVisaDebit,
    CardNetworkVisaPurchasing,
    CardNetworkMasterCardDebit,
    CardNetworkDiscover,
    CardNetworkJCB,
    CardNetworkChinaUnionPay,
    CardNetworkDinersClub,
    Other
}
