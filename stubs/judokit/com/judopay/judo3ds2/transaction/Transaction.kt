// Stand-in for judo3ds2's (com.judopay 3-D Secure 2 SDK, not served) Transaction: the stand-in has
// no issuer page to show, so a challenge ends at once as cancelled, as if the user closed it.
package com.judopay.judo3ds2.transaction

import android.app.Activity
import com.judopay.judo3ds2.model.ChallengeParameters
import com.judopay.judo3ds2.transaction.challenge.ChallengeStatusReceiver

class Transaction(val directoryServerId: String, val messageVersion: String?) {
    fun doChallenge(activity: Activity, challengeParameters: ChallengeParameters,
                    challengeStatusReceiver: ChallengeStatusReceiver, timeOut: Int) {
        challengeStatusReceiver.cancelled()
    }
}
