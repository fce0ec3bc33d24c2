/*
 * Translates the app's JudoCardType into JudoKit's CardNetwork by folding card variants onto their
 * shared network; any type not listed falls through to CardNetwork.OTHER.
 */
package com.valmelia.booking.payment.utils

import com.judopay.judokit.android.model.CardNetwork
import com.valmelia.booking.payment.models.JudoCardType

fun JudoCardType.toCardNetwork() = when (this) {
    JudoCardType.CardNetworkMasterCard -> CardNetwork.MASTERCARD
    // Debit MasterCard uses the MASTERCARD network, so after conversion it cannot be told apart
    // from plain MasterCard.
    JudoCardType.CardNetworkMasterCardDebit -> CardNetwork.MASTERCARD
    JudoCardType.CardNetworkMaestro -> CardNetwork.MAESTRO
    JudoCardType.CardNetworkVisa -> CardNetwork.VISA
    // Visa Debit, Electron and Purchasing all map to VISA, so the specific variant is lost.
    JudoCardType.CardNetworkVisaDebit -> CardNetwork.VISA
    JudoCardType.CardNetworkVisaElectron -> CardNetwork.VISA
    JudoCardType.CardNetworkVisaPurchasing -> CardNetwork.VISA
    JudoCardType.CardNetworkAMEX -> CardNetwork.AMEX
    JudoCardType.CardNetworkDiscover -> CardNetwork.DISCOVER
    JudoCardType.CardNetworkJCB -> CardNetwork.JCB
    JudoCardType.CardNetworkChinaUnionPay -> CardNetwork.CHINA_UNION_PAY
    JudoCardType.CardNetworkDinersClub -> CardNetwork.DINERS_CLUB
    else -> CardNetwork.OTHER
}
