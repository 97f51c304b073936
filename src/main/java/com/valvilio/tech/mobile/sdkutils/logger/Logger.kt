package com.valvilio.tech.mobile.sdkutils.logger

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

open class Logger(private val tag: String) {
    /**
     * Debug messages are displayed only while this is true.
     */
    private var debugEnabled = false

    /**
     * The stack frame position of execution at which the caller class is determined.
     * Defaults to `5`.
     */
    @Suppress("MagicNumber")
    private var stackFramePosition = 5

    /**
     * Display debug message with an exception, if and only if [Logger.debugEnabled] is set true.
     * @param message message to print.
     * @param exception an exception object and stack trace will be printed to help with debugging.
     * @param args arguments to format the message if it contains placeholders.
     */
    fun debugWithThrowable(message: String?, exception: Throwable?, vararg args: Any?) {
        printLog(Log.DEBUG, exception, message, *args)
    }

    /**
     * Display debug message if and only if [Logger.debugEnabled] is set true.
     * @param message debug message to print.
     * @param args arguments to format the message if it contains placeholders.
     */
    fun debug(message: String?, vararg args: Any?) {
        printLog(Log.DEBUG, null, message, *args)
    }

    @Suppress("MagicNumber")
    fun callerInfo(): String {
        val stackTraceElements = Thread.currentThread().stackTrace
        // Out-of-range positions are clamped and written back, so one bad setting is corrected for
        // all later calls.
        if (stackFramePosition >= stackTraceElements.size) stackFramePosition = stackTraceElements.size - 1
        else if (stackFramePosition < 0) stackFramePosition = 0

        val stackFrameCount = stackFramePosition.coerceAtMost(stackTraceElements.size)
        var currentClassIndex = stackFrameCount
        val elementCount = stackTraceElements.size

        // Skips frames that belong to this logger's own runtime class, so the first other frame is
        // reported as the caller.
        while (currentClassIndex < elementCount) {
            if (stackTraceElements[currentClassIndex].className != this.javaClass.name) {
                break
            }
            currentClassIndex++
        }

        // If every frame from the start position belongs to this class, no caller is found and an
        // empty prefix is used.
        val stackElement = if (currentClassIndex < elementCount) stackTraceElements[currentClassIndex] else null
        return stackElement?.let {
            "${stackElement.className}#${stackElement.methodName}:${stackElement.lineNumber} "
        } ?: ""
    }

    @Suppress("MagicNumber")
    @Synchronized
    fun printLog(level: Int, exception: Throwable?, message: String?, vararg args: Any?) {
        // Levels at or below DEBUG (VERBOSE too) are dropped unless debug output was turned on via
        // setDebug.
        if (level <= Log.DEBUG && !debugEnabled) return

        val logMessage = StringWriter(256).apply {
            // Only debug-or-lower messages get the caller prefix, since walking the stack costs
            // time on every call.
            if (level <= Log.DEBUG) append(callerInfo())

            var messageBody = message
            // Formatting happens only when arguments are given, so a message with a literal '%'
            // and no args is printed as is.
            if (!message.isNullOrEmpty() && args.isNotEmpty()) {
                messageBody = String.format(message, *args)
            }

            append(messageBody)

            // Log exception if available.
            exception?.let {
                append("\nCaused by: ")
                // autoFlush is false, so the flush below is needed or the stack trace may never
                // reach the writer.
                val pw = PrintWriter(this, false)
                it.printStackTrace(pw)
                pw.flush()
            }
        }.toString()

        // if the message is too large to fit into a single log record, need to break it into smaller chunks
        val MAX_LOG_SIZE = 4000
        // A message of 4000 characters or more is sent line by line instead, so no single record
        // gets too long.
        if (logMessage.length < MAX_LOG_SIZE) {
            // ASSERT-level messages are never printed
            if (level != Log.ASSERT) Log.println(level, tag, logMessage)
        } else {
            // A single line longer than the limit is still sent whole; splitting is only at line
            // breaks.
            for (line in logMessage.split("\n")) {
                for (subLine in line.lines()) {
                    if (level == Log.ASSERT) continue
                    Log.println(level, tag, subLine)
                }
            }
        }
    }

    /**
     * Display warning message with an exception.
     * @param message message to print.
     * @param exception an exception object and stack trace will be printed to help with debugging.
     * @param args arguments to format the message if it contains placeholders.
     */
    fun warnWithException(message: String?, exception: Exception?, vararg args: Any?) {
        printLog(Log.WARN, exception, message, *args)
    }

    /**
     * Display warning message.
     * @param message warning message to print.
     * @param args arguments to format the message if it contains placeholders.
     */
    fun warn(message: String?, vararg args: Any?) {
        printLog(Log.WARN, null, message, *args)
    }

    /**
     * Set to true if you want to display debug messages.
     */
    fun setDebug(debug: Boolean) {
        debugEnabled = debug
    }

    /**
     * Sets the stack frame position at which the caller class is determined.
     */
    fun setDebugLevel(stackFramePosition: Int) {
        this.stackFramePosition = stackFramePosition
    }
}
