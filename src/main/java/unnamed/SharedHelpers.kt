/*
 * Implements several listener interfaces in one class, so a single instance can be handed to text
 * fields, Volley requests and Play services tasks. The companion holds static string, iteration
 * and view-model helpers that keep no state between calls.
 */
package unnamed

import android.net.Uri
import android.text.Editable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import jp.co.valvilio.orion.common.ErrorManager
import kotlin.jvm.internal.Intrinsics

/**
 * Listener implementations that ignore their callbacks, plus shared helper functions.
 */
class SharedHelpers(
    ) : TextInputLayout.LengthCounter, ErrorManager.ErrorListener, Response.ErrorListener,
    OnFailureListener, OnCompleteListener<Void>, OnSuccessListener<Void> {
    companion object {
        /**
         * The extras argument is accepted but never read; creation goes through the factory's
         * single-argument create.
         */
        @JvmStatic
        fun <T : ViewModel> ViewModelProvider.Factory.createViewModel(
    modelClass: Class<T>, extras: MutableCreationExtras
): T {
    return create(modelClass)
}

@JvmStatic
fun lengthOf(
    input: CharSequence?, inputName: String, transform: Function1<*, *>?, transformName: String
): Int {
    // Each null check throws with the given name as the parameter name. transform is only checked,
    // never applied.
    Intrinsics.checkNotNullParameter(input, inputName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    return input!!.length
}

@JvmStatic
fun addLength(value: String?, base: Int): Int {
    // A null value becomes the text null through toString, so addLength(null, 2) returns 6.
    return value.toString().length + base
}

/**
 * Reads one element and hands it to transform; an index outside the receiver throws before
 * transform runs. The four unsigned-array variants below work the same way.
 */
@JvmStatic
fun CharSequence.mapChar(index: Int, transform: (Char) -> Any?): Any? {
    return transform(this[index])
}

@JvmStatic
fun UByteArray.mapUByte(index: Int, transform: (UByte) -> Any?): Any? {
    return transform(this[index])
}

@JvmStatic
fun UIntArray.mapUInt(index: Int, transform: (UInt) -> Any?): Any? {
    return transform(this[index])
}

@JvmStatic
fun ULongArray.mapULong(index: Int, transform: (ULong) -> Any?): Any? {
    return transform(this[index])
}

@JvmStatic
fun UShortArray.mapUShort(index: Int, transform: (UShort) -> Any?): Any? {
    return transform(this[index])
}

@JvmStatic
fun buildString3(
    capacity: Int,
    first: String,
    second: String,
    third: String
): String {
    // capacity only sizes the builder's initial buffer; the result grows past it when the parts
    // are longer.
    return StringBuilder(capacity).append(first).append(second).append(third).toString()
}

@JvmStatic
fun concatMixed(
    prefix: String,
    value1: Int,
    middle: String,
    value2: Int
): String {
    return StringBuilder(prefix).append(value1).append(middle).append(value2).toString()
}

@JvmStatic
fun concatUri(
    prefix: String,
    uri: Uri
): String {
    return StringBuilder(prefix).append(uri).toString()
}

@JvmStatic
fun appendAll3(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String
): String {
    return builder.append(first).append(second).append(third).toString()
}

/**
 * Same checks as lengthOf, then the sequence's own iterator is returned.
 */
@JvmStatic
fun <T> Sequence<T>?.iterator(sequenceName: String, transform: Function1<*, *>?, transformName: String): Iterator<T> {
    Intrinsics.checkNotNullParameter(this, sequenceName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    return this!!.iterator()
}

@JvmStatic
fun hashCodeLen(value: String, offset: Int, factor: Int): Int {
    // Example: value a hashes to 97, so with offset 1 and factor 31 the result is 98 * 31 = 3038;
    // large inputs wrap on Int overflow.
    return (value.hashCode() + offset) * factor
}
    }

    override fun countLength(text: Editable?): Int {
        return text?.length ?: 0
    }

    /**
     * These callbacks do nothing, so errors, failures and completions sent here are dropped.
     */
    override fun onErrorReceived(error: ErrorManager?) {}

    override fun onErrorResponse(error: VolleyError) {}

    override fun onComplete(result: Task<Void>) {}

    override fun onFailure(exception: Exception) {}

    override fun onSuccess(result: Void?) {}
}
