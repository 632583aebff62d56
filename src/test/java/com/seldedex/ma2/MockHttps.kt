package com.seldedex.ma2

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The code's fixed hosts served from this machine: an HTTPS MockWebServer on 127.0.0.1:443. The
 * JVM resolves those hosts to 127.0.0.1 (-Djdk.net.hosts.file) and trusts the server's certificate
 * (-Djavax.net.ssl.trustStore), both set in surefire's argLine.
 */
object MockHttps {
    private val PASSWORD = "changeit".toCharArray()

    private val sslContext: SSLContext by lazy {
        val keyStore = KeyStore.getInstance("PKCS12")
        // The keystore must be on the test classpath; otherwise the first start throws on the !!.
        MockHttps::class.java.getResourceAsStream("/mock-server.p12")!!.use { keyStore.load(it, PASSWORD) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, PASSWORD) }
        // Null trust managers and random source take the defaults; only the server's own key is
        // configured here.
        SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    /** [routes]: "host/path" (no scheme or query) to the response; anything else gets a 404. */
    fun start(routes: Map<String, MockResponse>): MockWebServer = MockWebServer().apply {
        // false: clients connect straight over TLS, with no proxy tunnel.
        useHttps(sslContext.socketFactory, false)
        dispatcher = object : Dispatcher() {
            // Never throws: a throw on the server thread would hang the client.
            override fun dispatch(request: RecordedRequest): MockResponse {
                val host = (request.getHeader(":authority") ?: request.getHeader("Host") ?: "")
                    .substringBefore(':')
                return routes[host + (request.path ?: "").substringBefore('?')]
                    ?: MockResponse().setResponseCode(404)
            }
        }
        // A fixed port: only one server at a time, so each must be shut down (AppLaunch.after)
        // before the next start.
        start(InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), 443)
    }

    fun body(text: String) = MockResponse().setBody(text)
}
