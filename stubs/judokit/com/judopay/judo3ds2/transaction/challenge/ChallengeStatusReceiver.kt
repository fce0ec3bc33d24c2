// Stand-in for judo3ds2's (com.judopay 3-D Secure 2 SDK, not served) ChallengeStatusReceiver.
package com.judopay.judo3ds2.transaction.challenge

import com.judopay.judo3ds2.model.CompletionEvent
import com.judopay.judo3ds2.model.ProtocolErrorEvent
import com.judopay.judo3ds2.model.RuntimeErrorEvent

interface ChallengeStatusReceiver {
    fun completed(completionEvent: CompletionEvent)

    fun protocolError(protocolErrorEvent: ProtocolErrorEvent)

    fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent)

    fun cancelled()

    fun timedout()
}
