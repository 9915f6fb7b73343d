/*
 * Shares a webpage card through the WeChat Open SDK. The title and description come from
 * StringDecoderFacade, and the thumbnail is the app icon scaled to 150x150 and encoded as PNG
 * bytes. The request gets a transaction ID with a timestamp and a target scene, and is sent
 * through a single IWXAPI that is created lazily and kept by the object.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import java.io.ByteArrayOutputStream
import unnamed.StringDecoderFacade

object ShareManager {

    fun shareWebpage(context: Context,
                     scene: Int = WXSceneSession) {

        // 初始化 WebpageObject 消息结构体
        val webObj = WXWebpageObject().apply {
            webpageUrl = ""
        }

        // 构建 WXMediaMessage 消息数据结构体
        val msg = WXMediaMessage(webObj).apply {
            title = StringDecoderFacade.decode("")
            description = StringDecoderFacade.decode("")

            // After scaling, the full-size bitmap is recycled and only the scaled one is used.
            BitmapFactory.decodeResource(context.resources, R.mipmap.icon).let { bitmap ->
                val thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
                bitmap.recycle()
                // compressBitmap recycles thumb after encoding, so thumb must not be touched
                // afterwards.
                thumbData = compressBitmap(thumb, true)
            }
        }

        // 创建消息结构体
        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction(StringDecoderFacade.decode(""))
            message = msg
            // Any scene other than WXSceneTimeline falls back to WXSceneSession; for example,
            // passing 99 sends to a chat session.
            this.scene = when (scene) {
                WXSceneTimeline -> WXSceneTimeline
                else -> WXSceneSession
            }
        }

        // 调用 api 结构体方法发送数据
        api.sendReq(req)
    }

    // 获取 IWXAPI
    private val api : IWXAPI by lazy {
        // Built on the first share with the application instance and then reused for every later
        // request.
        WXAPIFactory.createWXAPI(MainApplication.getAppInstance(), StringDecoderFacade.decode(""), false)
    }

    // 压缩 Bitmap
    private fun compressBitmap(bitmap: Bitmap, recycle: Boolean): ByteArray {
        return ByteArrayOutputStream().run {
            // PNG is lossless and ignores the quality argument, so the 100 has no effect on the
            // output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            if (recycle)
                bitmap.recycle()
            // The bytes are copied before close, and a close exception is only printed, so the
            // array is still returned.
            toByteArray().also {
                try {
                    close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 根据时间戳构建唯一的 transaction 标识
    private fun buildTransaction(type: String?): String {
        // With millis 12345, a null type gives "12345" and the type "web" gives "web12345".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

}
