/*
 * Collects top-level helpers under the JVM class StringHelpers. Most build strings through
 * StringBuilder; others wire focus listeners, queue Volley requests, seed map entries, or throw
 * NullPointerException whatever their arguments. None keep state, but the builder-taking variants
 * write into the caller's builder.
 */
@file:JvmName("StringHelpers")

package unnamed

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.regions.Region
import com.android.volley.Request
import jp.co.valvilio.orion.EventGateApp
import kotlin.jvm.internal.Intrinsics
import org.threeten.bp.temporal.TemporalField

fun String.concatWith(other: String): String =
    StringBuilder(this).append(other).toString()

/**
 * All fields share one EditTextFocusListener built over the whole array. The first field then gets
 * a ViewActionRunnable with type 1, posted 100 ms later. An empty call returns before either step.
 */
fun attachFocusListeners(vararg fields: EditText) {
    if (fields.isEmpty()) return
    val focusListener = EditTextFocusListener(fields)
    for (field in fields) {
        field.onFocusChangeListener = focusListener
    }
    fields[0].postDelayed(ViewActionRunnable(1, fields[0]), 100)
}


/**
 * Inside, toInt() resolves to the UInt member, not this extension, so there is no recursion.
 * Values above Int.MAX_VALUE wrap, e.g. 4294967295u.toInt(1) gives -1 + 1 = 0.
 */
fun UInt.toInt(base: Int): Int =
    this.toInt() + base

/**
 * Example: (1..5) addEndInclusive 2 returns 7. An empty range such as 5..1 still uses its
 * endInclusive of 1.
 */
infix fun IntRange.addEndInclusive(offset: Int): Int =
    this.endInclusive + offset

/**
 * The new Region is added to regionList as a side effect and also returned. Region's
 * (name, domain) constructor is package-private: the SDK's own region table gives the domain.
 */
fun String.withRegionSuffix(domain: String, regionList: ArrayList<Region>): Region =
    Region.getRegion(this).also { regionList.add(it) }

fun buildWithCapacity(capacity: Int, text: String, value: Int): String {
    return StringBuilder(capacity).append(text).append(value).toString()
}

/**
 * Appends to the caller's builder and returns its full contents, including anything it held
 * before.
 */
fun RecyclerView.appendQueryParam(uriBuilder: StringBuilder): String {
    uriBuilder.append(" ").append(this.toString()).append(", adapter:").append(adapter)
        .append(", layout:").append(layoutManager).append(", context:").append(context)
    return uriBuilder.toString()
}

fun appendNumber(text: String, value: Int): String {
    return StringBuilder(text).append(value).toString()
}

fun wrapNumber(prefix: String, value: Int, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun wrapFragment(prefix: String, fragment: Fragment?, suffix: String): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun concatPlain(first: String, second: String): String {
    return first + second
}

fun concatThree(first: String, second: String, third: String): String {
    return StringBuilder(first).append(second).append(third).toString()
}

fun appendField(text: String, field: TemporalField): String {
    return StringBuilder(text).append(field).toString()
}

/**
 * This and the next two write into the caller's builder, so the same builder keeps growing across
 * calls.
 */
fun appendNumberAndText(builder: StringBuilder, value: Int, text: String): String {
    builder.append(value)
    builder.append(text)
    return builder.toString()
}

fun appendStringAndChar(builder: StringBuilder, text: String, suffix: Char): String {
    builder.append(text)
    builder.append(suffix)
    return builder.toString()
}

fun appendTwoTexts(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

fun builderOf(text: String): StringBuilder {
    return StringBuilder().append(text)
}

fun builderOfNumber(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun builderOfTwo(first: String, second: String): StringBuilder {
    return StringBuilder().append(first).append(second)
}

fun builderOfThree(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

/**
 * Any list already stored under key is replaced, not reused.
 */
fun <K, V> putListInLinkedHashMap(map: LinkedHashMap<K, ArrayList<V>>, key: K): ArrayList<V> {
    val list = ArrayList<V>()
    map[key] = list
    return list
}

fun <K, V> putListInMap(map: MutableMap<K, ArrayList<V>>, key: K): ArrayList<V> {
    val list = ArrayList<V>()
    map[key] = list
    return list
}

/**
 * Returns the iterable's own iterator after null checks on iterable and transform that report the
 * given names.
 */
fun iterableToMap(
    iterable: Iterable<*>?,
    iterableName: String,
    transform: Function1<*, *>?,
    transformName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    return iterable!!.iterator()
}

/**
 * Both ends are inclusive: (2, 4) yields 2, 3, 4, and a start greater than end yields nothing.
 */
fun intRangeIterator(start: Int, end: Int): IntIterator {
    return IntRange(start, end).iterator()
}

/**
 * This and the other throw helpers below raise a bare NullPointerException, ignoring any
 * arguments.
 */
fun throwNoArgs(): Nothing {
    throw NullPointerException()
}

fun throwNullClass(handle: Int, offset: Int, fallback: Class<*>): Nothing {
    throw NullPointerException()
}

/**
 * Adds the request to the queue held by EventGateApp's network manager.
 */
fun Request<*>.addToQueue() {
    EventGateApp.getInstance().networkManager.queue.add(this)
}

fun throwNullObject(obj: Any?): Nothing {
    throw NullPointerException()
}

fun throwNullWithArgs(obj: Any?, first: Int, second: Int, third: Int): Nothing {
    throw NullPointerException()
}

/**
 * Example: 5f.lerpScaled(1f, 2f, 3f) = (5 - 1) * 2 + 3 = 11.
 */
fun Float.lerpScaled(offset: Float, scale: Float, base: Float): Float {
    return (this - offset) * scale + base
}
