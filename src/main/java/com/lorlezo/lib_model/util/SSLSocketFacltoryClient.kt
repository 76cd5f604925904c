package com.lorlezo.lib_model.util

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings shared by the OkHttp clients: the platform's trusted certificates and host name
 * check. Plain http requests do not use them.
 */
class SSLSocketFacltoryClient {
    companion object StaticFun {
        private val trustManagers: Array<X509TrustManager> by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
        }

        fun getTrustManager(): Array<X509TrustManager> = trustManagers

        fun getSSLSocketFactory(): SSLSocketFactory {
            val context = SSLContext.getInstance("TLS")
            context.init(null, trustManagers, null)
            return context.socketFactory
        }

        fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    }
}
