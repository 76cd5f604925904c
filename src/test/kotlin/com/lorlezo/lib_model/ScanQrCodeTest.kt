package com.lorlezo.lib_model

import android.Manifest
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.lorlezo.host.AppHost
import com.lorlezo.host.AppHost.sent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Job 10: scan a book's QR code; the scan result comes in as the decoder hands it to the view's delegate. */
@RunWith(RobolectricTestRunner::class)
class ScanQrCodeTest {
    @Test
    fun scannedBookCodeOpensItsPage() {
        LibModelTestKit.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val page = AppHost.open("/lib_model/ScanQrCodeActivity")
        val decoder: QRCodeView.Delegate = ReflectionHelpers.getField(page.findViewById(R.id.zxingview), "mDelegate")

        decoder.onScanQRCodeSuccess("https://other.example/x")
        AppHost.idle()
        assertTrue(AppHost.screen().any { it.contains(page.getString(R.string.un_use_qr_code)) })

        decoder.onScanQRCodeSuccess("https://qrcode.example/s?qrCodeId=QR77")
        AppHost.idle()
        assertEquals("QR77", sent("tiku/get_scan_qr_code").param("iden_code"))
        assertEquals("QR77", sent("tiku/get_can_use_code").param("iden_code"))
        assertEquals("https://h5.example/book/9?is_night=0", AppHost.startNext().intent.getStringExtra("web_view_url"))
    }

    @Test
    fun codeWithNoContentIsRefused() {
        LibModelTestKit.start()
        LibModelTestKit.serve("tiku/get_scan_qr_code.json" to """{"code":"200","message":"","data":{"id":""}}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val page = AppHost.open("/lib_model/ScanQrCodeActivity")
        val decoder: QRCodeView.Delegate = ReflectionHelpers.getField(page.findViewById(R.id.zxingview), "mDelegate")
        decoder.onScanQRCodeSuccess("https://qrcode.example/s?qrCodeId=QR78")
        AppHost.idle()
        assertTrue(AppHost.screen().any { it.contains("此二维码还未绑定学习内容") })
        assertTrue(AppHost.server.requests.none { it.path.endsWith("tiku/get_can_use_code") })
    }
}
