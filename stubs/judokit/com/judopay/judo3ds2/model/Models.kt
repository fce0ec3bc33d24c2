// Stand-in for judo3ds2's (com.judopay 3-D Secure 2 SDK, not served) models: the service's
// configuration, the challenge's parameters and the events its receiver gets.
package com.judopay.judo3ds2.model

class ConfigParameters

class ChallengeParameters(val threeDSServerTransactionId: String?)

class CompletionEvent(val transactionStatus: String)

class ErrorMessage(val errorDescription: String)

class ProtocolErrorEvent(val errorMessage: ErrorMessage)

class RuntimeErrorEvent(val errorMessage: String?)
