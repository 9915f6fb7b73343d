package com.dalritro.pipi.wallpaper

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import java.net.InetSocketAddress

/**
 * A server on this machine for the tests: answers every request with [body] (HTTP [status]) and keeps the bodies it was sent;
 * the app's API host setting (AppSettings.apiHost) points at it while it runs.
 */
class LocalServer(body: String, status: Int = 200) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        val bytes = body.toByteArray()
        server.createContext("/") { exchange ->
            requests.add(exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        AppSettings.setApiHost("http://localhost:${server.address.port}")
    }

    override fun close() = server.stop(0)

    companion object {
        /** Runs the main looper until [done] holds (the app's network answers come back on it), at most 10 s. */
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
    }
}
