/*
 * Builds a TLS socket factory that can present a client key and checks server certificates, using
 * two BKS keystores bundled in the app's assets. The single method loads both stores, feeds one to
 * a key manager factory and the other to a trust manager factory, and then initialises a TLS
 * context from the two. Any failure along the way is only logged and yields null, so callers must
 * cope with a null factory.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

object SSLManager {
    private const val LOCAL_PRI_KEY = "local.bks"
    private const val TRUSTSTORE_PUB_KEY = "truststore.bks"

    private const val LOCALT_BKS_PASSWORD = "<local-bks-password>"
    private const val TRUSTSTORE_BKS_PASSWORD = "<truststore-bks-password>"

    private const val PROTOCOL_TYPE = "TLS"
    /**
     * Despite the constant's name, this value is used as the algorithm name for both the trust
     * manager and key manager factories.
     */
    private const val CERTIFICATE_FORMAT = "X509"
    private const val KEYSTORE_TYPE = "BKS"

    public fun getSSLCertifcation(mContex: Context): SSLSocketFactory? {
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            //取得AK和TK的bks
            val ks = KeyStore.getInstance(KEYSTORE_TYPE)
            val tks = KeyStore.getInstance(KEYSTORE_TYPE)
            //加载asset目录下的bks证书
            val ksIn = mContex.getAssets().open(LOCAL_PRI_KEY)
            val tsIn = mContex.getAssets().open(TRUSTSTORE_PUB_KEY)
            //初始化keystore
            ks.load(ksIn, LOCALT_BKS_PASSWORD.toCharArray())
            tks.load(tsIn, TRUSTSTORE_BKS_PASSWORD.toCharArray())

            //关闭流
            ksIn.close()
            tsIn.close()

            //取得SSL的SSLContext实例
            val sslContext = SSLContext.getInstance(PROTOCOL_TYPE)
            //初始化SSLContext
            val trustManagerFactory =
                TrustManagerFactory.getInstance(CERTIFICATE_FORMAT)
            val keyManagerFactory = KeyManagerFactory.getInstance(CERTIFICATE_FORMAT)
            trustManagerFactory.init(tks)
            // The key manager unlocks the private key entries with the keystore password again, so
            // entries protected by a different password make this throw and the method return
            // null.
            keyManagerFactory.init(ks, LOCALT_BKS_PASSWORD.toCharArray())
            // Passing null for the SecureRandom lets the provider use its default source of
            // randomness.
            sslContext.init(
                keyManagerFactory.getKeyManagers(),
                trustManagerFactory.getTrustManagers(), null
            )
            //获取SSLSocketFactory对象
            sslSocketFactory = sslContext.getSocketFactory()
        } catch (e: Exception) {
            LogUtils.d("exception :$e")
        }
        return sslSocketFactory
    }
}
