/*
 * Joins every part of an incoming SMS into one string and passes it to the subclass. A long
 * message arrives as several parts, and appending their bodies in order rebuilds the whole text.
 */
package com.valmelia.booking.lib.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Receives android.provider.Telephony.SMS_RECEIVED and hands the text of the message (its parts
 * joined) to onSmsReceived.
 */
public abstract class SmsReceiver extends BroadcastReceiver {

    public abstract void onSmsReceived(String message);

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // When the intent yields null or no parts there is nothing to pass on, so onSmsReceived is
        // not called.
        if (messages == null || messages.length == 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (SmsMessage message : messages) {
            text.append(message.getMessageBody());
        }
        onSmsReceived(text.toString());
    }
}
