/*
 * Collects small extension helpers for null defaults, Fragment argument errors, Bundle and enum
 * lookups, PendingIntent flags, and manual serialization over ObjectInput and ObjectOutput. The
 * stream helpers work only in matching pairs and matching call order: writeByteArray with
 * readByteArray, writeTypedList with readTypedList or readMutableList, and writeString with
 * readLongOrNull for nullable longs.
 */
package com.valmelia.booking.lib.utils

import android.app.PendingIntent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valmelia.booking.lib.exception.ArgumentsException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Treats null as false, so only a non-null true returns true.
 */
fun Boolean?.isTrue(): Boolean {
    return this != null && this
}

fun Any?.toStringOrEmpty(): String = this?.toString().orEmpty()
fun Int?.orZero(): Int = this ?: 0
fun Double?.orZero(): Double = this ?: 0.0
/**
 * Only an empty string becomes null; a blank string such as " " is returned as is.
 */
fun String.orNull(): String? = this.ifEmpty { null }

/**
 * Returns Nothing, so it can end an elvis chain such as arguments?.getString(k) ?:
 * argumentsException(k).
 */
fun Fragment.argumentsException(vararg argName: String): Nothing =
    throw ArgumentsException(argName, this::class.java.name)

/**
 * Strips every trailing copy of suffix by recursion, then appends exactly one: "a//" with "/"
 * becomes "a/", then "a", then "a/".
 */
fun String.formatWithSingleSuffix(suffix: String): String {
    return if (endsWith(suffix)) {
        this.removeSuffix(suffix).formatWithSingleSuffix(suffix)
    } else {
        "$this$suffix"
    }
}

fun Bundle.getNullableInt(key: String): Int? {
    // A stored -1 and a missing key both come back as null.
    val temp = getInt(key, NULL_ARRAY_SIZE)
    return if (temp == NULL_ARRAY_SIZE) null else temp
}

const val NULL_ARRAY_SIZE = -1

fun ObjectInput.readByteArray(): ByteArray? {
    val length = readInt()
    // Any negative length, as written by writeByteArray for null, gives null, and 0 gives an empty
    // array.
    return if (length > -1) {
        val bytes = ByteArray(length)
        for (i in 0 until length) {
            bytes[i] = readByte()
        }
        bytes
    } else null
}

fun ObjectOutput.writeByteArray(bytes: ByteArray?) {
    // Writes -1 as the length prefix for null so readByteArray can restore null, then the raw
    // bytes.
    val length = bytes?.size ?: -1
    writeInt(length)
    if (bytes != null) {
        write(bytes)
    }
}

val Any.TAG: String
    get() = StringUtilities.tag(javaClass)

fun <T : Enum<*>> Class<T>.valueOf(searchValue: String?, defaultValue: T): T? {
    enumConstants!!.forEach {
        // Compares against each constant's toString(), which is its name unless the enum overrides
        // it; a null or unmatched searchValue gives defaultValue.
        if (searchValue == it.toString()) {
            return it
        }
    }
    return defaultValue
}

// Android 12+ requires pending intents to declare their mutability
fun getCorrectFlagPendingIntent(pendingIntent: Int): Int {
    var flag = pendingIntent
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        flag = pendingIntent or PendingIntent.FLAG_IMMUTABLE
    }
    return flag
}

fun ObjectInput.readLongOrNull(): Long? {
    // An empty string, as writeString writes for null, means null; any other non-numeric text
    // makes toLong throw NumberFormatException.
    val stringValue = readUTF()
    return if(stringValue.isNotEmpty()) stringValue.toLong() else null
}

fun ObjectOutput.writeDouble(number: Double?) {
    // Only used for a Double? argument, since the member writeDouble wins for a non-null Double;
    // null is written as 0.0 with no null marker.
    writeDouble(number.orZero())
}

fun ObjectOutput.writeString(obj: Any?) {
    writeUTF(obj.toStringOrEmpty())
}

fun <T> ObjectInput.readTypedList(): List<T> {
    val list: MutableList<T> = ArrayList(10)
    // Reads the count written by writeTypedList, then that many objects; the cast is unchecked, so
    // a wrong element type fails only where the element is used.
    val size = readInt()
    for (i in 0 until size) {
        val element: T = readObject() as T
        list.add(element)
    }
    return list
}

fun <T> ObjectOutput.writeTypedList(list: List<T>) {
    writeInt(list.size)
    list.toList().forEach { writeObject(it) }
}

fun <T> ObjectInput.readMutableList(): ArrayList<T> {
    return ArrayList(readTypedList<T>())
}
