/*
 * Hosts a Flutter screen and answers calls from its Dart side over one method channel, mapping
 * each method name to native work: returning account and topic data, closing the page, sharing,
 * opening the ask, answer-detail or login screens, and passing subscribe and praise calls to the
 * topic service. Image picking is a chain across several callbacks: pickImage stores the Flutter
 * reply, starts the camera or the gallery, onActivityResult sends the chosen file to a clip
 * screen, and the clip screen's output path is finally sent back through the stored reply.
 * onCreate caches the launch extras, registers the channel and plugins, and ends with ARouter
 * injection, which fills the service fields that every branch null-checks before use.
 */
package com.galvovex.moudle_flutter

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.core.content.FileProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.galvovex.communicate_core.app.QuizService
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.TopicService
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.utils.TaskSubmitUtil
import com.galvovex.moudle_flutter.base.BaseFlutterActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterMain

import java.io.File
import java.net.URLEncoder

import app.account.AppEngine
import app.util3.ToastUtils
import router.RouterHelper

@Route(path = "/flutter/launcher")
class CustomFlutterActivity : BaseFlutterActivity() {
    /**
     * The Dart side must open a MethodChannel with this exact name; calls sent under any other
     * name never reach handleMethodCall.
     */
    private val channelName = "fz.flutter.io/method"
    /**
     * The three request codes must differ so onActivityResult can tell which step finished: camera
     * and gallery results both lead to the clip screen, and only the clip result answers Flutter.
     */
    private val cameraRequestCode = 1000
    private val pickRequestCode = 1001
    private val clipRequestCode = 1002
    
    // 缓存话题参数
    private var topicId: String? = null
    /**
     * topicId and subscribed are read once from the launch intent in onCreate and handed back to
     * Dart on initAddTopic or initTopicDetail; a missing extra leaves null and false.
     */
    private var subscribed: Boolean = false
    
    // ARouter 自动注入的服务
    @Autowired
    @JvmField
    var shareService: ShareService? = null
    
    /**
     * Like shareService and topicService, this stays null until the inject call at the end of
     * onCreate fills it through the syringe class, so every use goes through a null check.
     */
    @Autowired
    @JvmField
    var quizService: QuizService? = null
    
    @Autowired
    @JvmField
    var topicService: TopicService? = null
    
    // 图片相关
    private var pendingResult: MethodChannel.Result? = null
    /**
     * imagePath is set by launchCamera and read back when the camera result arrives; pendingResult
     * above holds the reply of the latest pickImage call, so a second call replaces it and only
     * that later call gets the clip path.
     */
    private var imagePath: String? = null
    /**
     * Content URI for imagePath, built by FileProvider so the camera app can write to a file it
     * could not reach by path.
     */
    private var imageUri: Uri? = null
    
    // 方法调用处理器
    private val methodCallHandler = MethodChannel.MethodCallHandler { methodCall, result ->
        handleMethodCall(methodCall, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 修复某些机型软件渲染问题
        applySoftwareRenderingFix()
       
        // 缓存话题参数
        topicId = intent.getStringExtra("topicID")
        // The boolean extra defaults to false when the intent does not carry "isSub".
        subscribed = intent.getBooleanExtra("isSub", false)
        
        // 注册方法通道
        flutterEngine?.dartExecutor?.let { dartExecutor ->
            MethodChannel(dartExecutor, channelName).setMethodCallHandler(methodCallHandler)
        }

        // run is skipped when there is no engine; after plugin registration the inject call fills
        // the three @Autowired services.
        flutterEngine?.run { GeneratedPluginRegistrant.registerWith(this) }

        // 注入 ARouter 依赖
        RouterHelper.getInstance().inject(this)
    }

    /**
     * 修复某些机型软件渲染问题
     */
    private fun applySoftwareRenderingFix() {
        // Build.MODEL must equal one of these strings exactly, with case, for the rendering switch
        // to apply; any other device skips it.
        val specialModels = arrayOf(
            "DUB-AL00A",
            "DUB-AL00",
            "BKK-AL10",
            "ARS-AL00",
            "DUB-AL20",
            "BZK-W00"
        )
        
        if (android.os.Build.MODEL in specialModels) {
            println("fix flutter engine crash by easy way . -------> Failed to setup Skia Gr context")
            // The software-rendering switch is passed to Flutter's initializer only on the listed
            // models.
            FlutterMain.ensureInitializationComplete(context, arrayOf("--enable-software-rendering"))
        }
    }

    /**
     * 处理 Flutter 方法调用
     */
    private fun handleMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        // Each call takes the first branch whose method name matches; names not listed fall
        // through the when and do nothing.
        when {
            // 图片选择
            methodCall.method == "pickImage" -> {
                pendingResult = result
                // A missing "source" argument defaults to 0, which handleImagePick treats as the
                // camera; a missing "edit" defaults to false.
                val source = methodCall.argument<Int>("source") ?: 0
                val edit = methodCall.argument<Boolean>("edit") ?: false
                handleImagePick(source, edit)
            }
            
            // 初始化话题数据
            methodCall.method == "initAddTopic" || methodCall.method == "initTopicDetail" -> {
                // With no logged-in account the user id falls back to "0", so Dart always receives
                // a non-null userID.
                val userId = AppEngine.getAccountInfo()?.member?.userid ?: "0"
                // Both init calls get the same map; topicID may be null when the launch intent had
                // no "topicID" extra.
                result.success(
                    mapOf(
                        "baseUrl" to AppEngine.globalAddress,
                        "siteID" to BaseApp.counter.toString(),
                        "userID" to userId,
                        "topicID" to topicId,
                        "subState" to subscribed
                    )
                )
            }
            
            // 关闭当前页面
            methodCall.method == "close" || 
            methodCall.method == "back" || 
            methodCall.method == "addTopicSuccess" -> {
                // finish only schedules the activity's destruction, so this is still a usable
                // context for the task submit that follows; only addTopicSuccess submits the
                // CREATE_TOPIC task.
                finish()
                if (methodCall.method == "addTopicSuccess") {
                    AppEngine.getTaskSubmitUtil().submit(this, TaskSubmitUtil.TaskType.CREATE_TOPIC)
                }
            }
            
            // 分享
            methodCall.method == "share" -> {
                val topicID = methodCall.argument<String>("topicID")
                val title = methodCall.argument<String>("title")
                val content = methodCall.argument<String>("content")
                val coverUrl = methodCall.argument<String>("coverUrl")
                
                // When shareService was not injected the share request is dropped with no visible
                // effect.
                shareService?.let { service ->
                    val shareBean = ShareCommBean().apply {
                        setText(content)
                        // The title is URL-encoded twice into the link and the topic id appears
                        // twice; for topicID "42" and title "a b" the tail reads
                        // "/dist/index.html?id=42&title=a+b#/topicDetail/42?isShare=true&title=a+b",
                        // with BaseApp.instance.name as the prefix.
                        setUrl("${BaseApp.instance.name}/dist/index.html?id=$topicID&title=${URLEncoder.encode(title, "UTF-8")}#/topicDetail/$topicID?isShare=true&title=${URLEncoder.encode(title, "UTF-8")}")
                        setTitle(title)
                        setImageUrl(coverUrl)
                    }
                    service.share(this, shareBean)
                }
            }
            
            // 发起提问
            methodCall.method == "ask" -> {
                // The account is only read when BaseApp.debugEnabled is true, so with it false
                // userId stays null and the else branch sends the user to login whatever their
                // account state.
                val account = if (BaseApp.debugEnabled) AppEngine.getAccountInfo() else null
                val userId = account?.member?.userid
                
                if (BaseApp.debugEnabled && !userId.isNullOrEmpty()) {
                    val topicID = methodCall.argument<String>("topicID")
                    val title = methodCall.argument<String>("title")
                    
                    quizService?.let { service ->
                        val quizId = topicID.toString()
                        val quizTitle = title.toString()
                        // The activity's root content view is handed to openAskPop as its last
                        // argument.
                        val closeAnim = window.decorView.findViewById<View>(android.R.id.content)
                        service.openAskPop(this, quizId, quizTitle, closeAnim)
                    }
                } else {
                    // Any failed gate, either debug off or an empty user id, shows the login toast
                    // and opens /app/login.
                    ToastUtils.showTextToast(this, "请先登录")
                    RouterHelper.getInstance()
                        .build("/app/login")
                        .navigation()
                }
            }
            
            // 问答详情
            methodCall.method == "questionDetail" -> {
                // Dart's argument names are mapped to different route extras: questionID goes to
                // fileId, answererID to topicCreator, title to topicTitle.
                val replyID = methodCall.argument<String>("questionID")
                val loginID = methodCall.argument<String>("answererID")
                val title = methodCall.argument<String>("title")
                val discussClosed = methodCall.argument<Int>("discussClosed")
                
                // A null answererID or title arrives as the string "null" through toString, while
                // a missing discussClosed becomes 0.
                RouterHelper.getInstance()
                    .build("/app/answer_detail")
                    .withString("fileId", replyID)
                    .withString("topicCreator", loginID.toString())
                    .withString("topicTitle", title.toString())
                    .withInt("discussClosed", discussClosed ?: 0)
                    .navigation()
            }
            
            // 登录
            methodCall.method == "login" -> {
                // Same login redirect as the ask branch's fallback, without any account check.
                ToastUtils.showTextToast(this, "请先登录")
                RouterHelper.getInstance()
                    .build("/app/login")
                    .navigation()
            }
            
            // 获取用户ID
            methodCall.method == "getUserId" -> {
                val account = AppEngine.getAccountInfo()
                val userId = account?.member?.userid
                // Replies "0" when there is no account or no user id, matching the fallback used
                // for initAddTopic.
                result.success(userId ?: "0")
            }
            
            // 订阅话题
            methodCall.method == "topicSub" -> {
                topicService?.let { service ->
                    val userId = methodCall.arguments as? String
                    service.subscribe(userId.toString())
                }
            }
            
            // 取消订阅话题
            methodCall.method == "topicSubCancel" -> {
                topicService?.let { service ->
                    val userId = methodCall.arguments as? String
                    service.unsubscribe(userId.toString())
                }
            }
            
            // 获取问题点赞状态
            methodCall.method == "getQuestionPraise" -> {
                val userId = methodCall.arguments as? String
                // When topicService is null the safe call yields null and Dart receives null
                // instead of a boolean.
                val isPraised = topicService?.isPrised(userId.toString())
                result.success(isPraised)
            }
            
            // 保存问题点赞
            methodCall.method == "saveQuestionPraise" -> {
                topicService?.let { service ->
                    val userId = methodCall.arguments as? String
                    service.addPrisedQuestion(userId.toString())
                }
            }
        }
    }

    /**
     * 处理图片选择
     */
    private fun handleImagePick(source: Int, edit: Boolean) {
        // Only sources 0 (camera) and 1 (gallery) are handled; any other value starts nothing.
        when (source) {
            0 -> { // 拍照
                // The camera is launched only inside the permission callback; any exception from
                // the insert or from launchCamera is printed and the camera does not open.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), false) {
                    try {
                        val values = ContentValues(1)
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        launchCamera(this, cameraRequestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> { // 相册
                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                // The picked image comes back under pickRequestCode as a content URI in the result
                // intent's data.
                startActivityForResult(intent, pickRequestCode)
            }
        }
    }

    /**
     * 启动相机
     */
    private fun launchCamera(activity: Activity, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        
        // Each capture gets a new name from the current time in milliseconds, for example
        // "<external storage>/examplepaper/images/<millis>.jpg".
        imagePath = "${Environment.getExternalStorageDirectory()}/examplepaper/images/${System.currentTimeMillis()}.jpg"
        val imageFile = File(imagePath)
        
        // A missing file gets its parent folders created so the camera can write there; an
        // existing file with the same name is deleted first.
        if (!imageFile.exists()) {
            imageFile.parentFile.mkdirs()
        } else if (imageFile.exists()) {
            imageFile.delete()
        }
        
        // The authority must match a FileProvider declared for "<package>.provider", otherwise
        // getUriForFile throws IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(
            activity,
            "${activity.applicationContext.packageName}.provider",
            imageFile
        )
        // With EXTRA_OUTPUT the camera writes the full image to imageUri, so the camera branch of
        // onActivityResult works from imagePath and ignores the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 启动图片裁剪
     */
    private fun launchPictureClip(path: String) {
        // The clip screen receives the file path and the float "flag" and returns under
        // clipRequestCode, where its output path is read from the result extras.
        RouterHelper.getInstance()
            .build("/app/pictureClip")
            .withString("path", path)
            .withFloat("flag", 0.5625f)
            .navigation(this, clipRequestCode)
    }

    /**
     * 检查文件是否为图片
     */
    fun isImageFile(filePath: String): Boolean {
        // An empty path returns false before any decode is tried.
        if (filePath.isEmpty()) return false
        
        val options = BitmapFactory.Options().apply {
            // With inJustDecodeBounds only the image header is read, so no bitmap memory is
            // allocated.
            inJustDecodeBounds = true
        }
        
        BitmapFactory.decodeFile(filePath, options)
        // BitmapFactory leaves outWidth at -1 when the file cannot be decoded, so any readable
        // image header counts as an image.
        return options.outWidth != -1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        when {
            // A cancelled capture has a result code other than RESULT_OK, matches no branch, and
            // starts no clip; imagePath is still null here only if launchCamera never ran, and
            // toString then gives "null".
            requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK -> {
                launchPictureClip(imagePath.toString())
            }
            
            requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null -> {
                data.data?.let { uri ->
                    val actualImageUrl = arrayOf(MediaStore.Images.Media.DATA)
                    // The MediaStore DATA column holds the file path behind the picked URI; a
                    // missing column or an empty cursor leaves imageUrl null and nothing else
                    // happens.
                    val cursor = contentResolver.query(uri, actualImageUrl, null, null, null)
                    var imageUrl: String? = null
                    
                    cursor?.let {
                        if (it.moveToFirst()) {
                            val columnIndex = it.getColumnIndex(actualImageUrl[0])
                            if (columnIndex >= 0) imageUrl = it.getString(columnIndex)
                        }
                    }
                    
                    imageUrl?.let { url ->
                        val fileName = url.substring(url.lastIndexOf("/") + 1)
                        // The clip screen is opened only when the path exists on disk and decodes
                        // as an image; otherwise the user gets a toast.
                        if (!File(url).exists() || !isImageFile(url)) {
                            ToastUtils.showTextToast(this, "图片不存在，请选择正确图片")
                        } else {
                            launchPictureClip(url)
                        }
                    }
                    
                    // The cursor is closed after its value has been used, including when no path
                    // was found.
                    cursor?.close()
                }
            }
            
            requestCode == clipRequestCode && resultCode == Activity.RESULT_OK && data != null -> {
                // The clip screen (CropImageActivity) returns its output path in the "crop_path" extra.
                val clipPath = data.extras?.getString("crop_path")
                // clipPath is null when the clip screen returns no "crop_path" extra, and the
                // stored Flutter reply then receives null.
                pendingResult?.success(clipPath)
            }
        }
    }
}
