package com.lorlezo.lib_model.util

import android.content.Context
import android.content.pm.PackageManager
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * Compares the SHA-1 fingerprint of the app's signing certificate ("AA:1B:...", upper case, colon
 * separated) with the expected one. No signature, or any error, fails the check.
 */
class SignCheck(private val context: Context, private val realCer: String) {

    fun getCertificateSHA1Fingerprint(): String? {
        return try {
            val signatures = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            if (signatures.isNullOrEmpty()) return null
            val cert = CertificateFactory.getInstance("X509")
                .generateCertificate(ByteArrayInputStream(signatures[0].toByteArray())) as X509Certificate
            MessageDigest.getInstance("SHA1").digest(cert.encoded)
                .joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            null
        }
    }

    fun check(): Boolean {
        val fingerprint = getCertificateSHA1Fingerprint() ?: return false
        return realCer.trim().equals(fingerprint, ignoreCase = true)
    }
}
