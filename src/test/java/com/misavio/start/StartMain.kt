package com.misavio.start

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command's entry (build/start.sh): runs [FirstScreen] through JUnitCore, so that the app runs in its host,
 * Robolectric, against the backend replacement. Argument: the PNG to write (default target/start/first-screen.png).
 */
object StartMain {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("start.png", args.firstOrNull() ?: "target/start/first-screen.png")
        val result = JUnitCore.runClasses(FirstScreen::class.java)
        result.failures.forEach { println("FAILED: ${it.trace}") }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
