/*
 * OkHttp interceptor that passes each request through unchanged and reports failures by warning
 * mail. It captures a POST body as text, then reports either a thrown exception (code -1, then
 * rethrown) or a non-successful response with its body. Each report is titled by the last
 * non-empty path segment and sent through an Rx scheduler chain.
 */
package app.http

import android.annotation.SuppressLint
import com.galvovex.lib_framework.app.BaseApp
import app.util3.WarnMailSender
import rx.RxSchedulers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

class ErrorReportInterceptor : Interceptor {

    @SuppressLint("CheckResult")
    private fun reportError(
        method: String,
        message: String,
        url: HttpUrl,
        subject: String,
        code: Int,
        errorMessage: String
    ) {
        var msgTitle = "app 错误提示： " + subject + " 接口以" + method + " 方式请求，"
        // Connection refused, closed or reset sockets and timeouts get a "not connected to server"
        // suffix; every other error gets a plain error suffix.
        msgTitle += if (errorMessage.contains("java.net.ConnectException: Failed to connect to")
            || errorMessage.contains("java.net.SocketException: Socket closed")
            || errorMessage.contains("java.net.SocketException: Connection reset")
            || errorMessage.contains("java.net.SocketTimeoutException")
        ) "未连接到服务器" else "出错"
        // Failures of the "warnmail" path segment are dropped and never mailed.
        if (subject == "warnmail") {
            return
        }
        // The single value only starts the chain; the mail is sent on whatever schedulers
        // applySchedulers applies.
        io.reactivex.Observable.just(1).compose(RxSchedulers.applySchedulers<Int>())
            .subscribe {
                sendErrorNotice(msgTitle, code, errorMessage, url, message, it)
            }
    }

    private fun sendErrorNotice(
        msgTitle: String,
        code: Int,
        errorMessage: String,
        url: HttpUrl,
        message: String,
        it: Int?
    ) {
        WarnMailSender.getInstance(BaseApp.instance)
            .sendWarnMail(
                msgTitle, "", "状态码： "
                        + code + " 信息：" + errorMessage + " ", url.toString(), message
            )
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val charset = Charset.forName("UTF-8")
        val request = chain.request()
        val method = request.method()
        val url = request.url()
        val requestBody = request.body()

        val segments = url.pathSegments()
        val message = when {
            // Only POST bodies are captured, decoded with the content type's charset or else
            // UTF-8; other methods report an empty message.
            method == "POST" && requestBody != null -> {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                val contentType = requestBody.contentType()
                buffer.readString(contentType?.charset(charset) ?: charset)
            }
            else -> ""
        }

        // Exceptions are reported with code -1 and rethrown unchanged, so callers still see the
        // failure.
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // Errors are reported under the last non-empty path segment
            for (segment in segments.asReversed()) {
                if (segment.isEmpty()) continue
                reportError(method, message, url, segment, -1, e.toString())
                break
            }
            throw e
        }
        val code = response.code()
        if (!response.isSuccessful) {
            val body = response.body()
            val source = body?.source()
            // Buffering the whole body and reading a clone leaves the original buffer unread, so
            // the caller can still consume the response body.
            source?.request(java.lang.Long.MAX_VALUE)
            val result = source?.buffer()?.clone()?.readString(charset)
            // For example, /api/user/ has segments "api", "user" and "", so the report's subject
            // is "user".
            for (segment in segments.asReversed()) {
                if (segment.isEmpty()) continue
                // With no body the result is null, and the report text becomes "null".
                reportError(method, message, url, segment, code, result.toString())
                break
            }
        }
        return response

    }
}
