/*
 * Wraps Glide so that ImageView loads fall back to placeholder drawables, and gives GIF playback
 * an end-of-play callback. Each public loader resolves a placeholder resource against the target
 * view. It then hands off to a private helper, which builds a RequestOptions, gets a
 * RequestManager from getRequestManager and starts the load into the view. Avatar loaders choose
 * the placeholder from the gender code and, for some calls, from the account role held by
 * AccountManager. Every helper stops silently when the view is null or the hosting Activity is
 * destroyed.
 */
package app.date

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.orange.base_library.R
import app.account.AccountManager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.io.File

/**
 * 图片加载工具。
 */
object ImageLoader {
    /**
     * Tag for the GIF listener's log lines; the nested listener class reads it from this object.
     */
    private val TAG = ImageLoader::class.java.simpleName

    /**
     * 根据性别获取用户头像占位图。
     */
    private fun getUserIconRes(gender: Int?): Int {
        // Only 0 selects the female icon; any other value, null included, selects the male one.
        // The public avatar loaders default gender to 0, so a missing argument shows the female
        // icon.
        val placeholder = if (gender == 0) {
            R.mipmap.default_user_icon_female
        } else {
            R.mipmap.default_user_icon_male
        }
        return placeholder
    }

    /**
     * 根据性别获取医生头像占位图。
     */
    private fun getDoctorIconRes(gender: Int?): Int {
        // Same gender rule as the user icons: 0 gives female, anything else or null gives male.
        val placeholder = if (gender == 0) {
            R.mipmap.default_doctor_icon_female
        } else {
            R.mipmap.default_doctor_icon_male
        }
        return placeholder
    }

    /**
     * 根据身份与性别返回默认头像资源。
     */
    private fun getPlaceholderRes(gender: Int?): Int {
        // The role is read at each call. A patient account gets the doctor icon set and any other
        // account gets the user icon set.
        val placeholder = if (AccountManager.instance.isPatient()) {
            getDoctorIconRes(gender)
        } else {
            getUserIconRes(gender)
        }
        return placeholder
    }

    /**
     * 创建通用图片请求配置。
     */
    private fun createPlaceholderOptions(placeholder: Drawable?): RequestOptions {
        // RESOURCE caches only the decoded result, not the source data. dontTransform clears every
        // transformation, so the ImageView's scaleType alone decides the layout. One drawable
        // serves as both placeholder and error image.
        val options = RequestOptions.noAnimation()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(placeholder)
            .placeholder(placeholder)
            .dontTransform()
        return options
    }

    /**
     * 创建带居中裁剪的请求配置。
     */
    private fun createCenterCropOptions(placeholder: Drawable?, width: Int, height: Int): RequestOptions {
        // override decodes to exactly width by height pixels, for example 200 by 200. centerCrop
        // then fills that box and crops the overflow.
        val options = RequestOptions.noAnimation()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .override(width, height)
            .error(placeholder)
            .placeholder(placeholder)
        return options
    }

    /**
     * 根据占位图构建请求配置。
     */
    private fun createCacheOptions(placeholder: Drawable?, isCache: Boolean = true): RequestOptions {
        // With isCache false the strategy is NONE, so each load refetches the source. The memory
        // cache stays on in both cases.
        val options = RequestOptions.noAnimation()
            .centerCrop()
            .diskCacheStrategy(if (isCache) DiskCacheStrategy.RESOURCE else DiskCacheStrategy.NONE)
            .error(placeholder)
            .placeholder(placeholder)
        return options
    }

    /**
     * 使用缓存策略加载图片。
     */
    private fun loadWithCache(context: Context?, imageView: ImageView?, url: Any?, placeholder: Drawable?, isCache: Boolean = true) {
        // A null view ends the call. A null context still proceeds, because getRequestManager
        // falls back to the application context.
        imageView ?: return
        val requestManager = getRequestManager(context) ?: return
        val options = createCacheOptions(placeholder, isCache)
        // setDefaultRequestOptions replaces the defaults on the RequestManager for this context,
        // so this load picks them up. Later loads from the same manager also start from them.
        requestManager.setDefaultRequestOptions(options).load(url).into(imageView)
    }

    /**
     * 按裁剪策略加载图片。
     */
    private fun loadWithCrop(context: Context?, imageView: ImageView?, url: Any?, placeholder: Drawable?, isCache: Boolean = true, centerCrop: Boolean) {
        imageView ?: return
        val requestManager = getRequestManager(context) ?: return
        // When centerCrop is false the untransformed options are used, and isCache then has no
        // effect.
        val options = if (centerCrop) {
            createCacheOptions(placeholder, isCache)
        } else {
            createPlaceholderOptions(placeholder)
        }
        requestManager.setDefaultRequestOptions(options).load(url).into(imageView)
    }

    /**
     * 加载图片（无变换）。
     */
    private fun loadUntransformed(context: Context?, imageView: ImageView?, url: Any?, placeholder: Drawable?) {
        imageView ?: return
        // dontTransform removes the centerCrop that createCacheOptions added. Only the caching,
        // placeholder and error settings remain.
        val options = createCacheOptions(placeholder).dontAnimate().dontTransform() ?: return
        val requestManager = getRequestManager(context) ?: return
        requestManager.setDefaultRequestOptions(options).load(url).into(imageView)
    }

    /**
     * 结合上下文解析占位图资源。
     */
    @SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
    private fun resolveDrawable(imageView: View?, @DrawableRes placeholderRes: Int): Drawable? {
        // An id of zero or below means no placeholder. A null view also yields null, and the
        // drawable is loaded without a theme.
        return if (placeholderRes > 0) {
            imageView?.resources?.getDrawable(placeholderRes)
        } else {
            null
        }
    }

    /**
     * 为视频指定帧请求构建配置。
     */
    private fun createVideoFrameOptions(frame: Long): RequestOptions {
        // Glide's frame option is measured in microseconds, so the frame argument is treated as
        // seconds: the default of 1 becomes 1_000_000.
        val options = RequestOptions()
            .frame(frame * 1_000_000)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(R.drawable.default_placeholder)
            .placeholder(R.drawable.default_placeholder)
        return options
    }

    /**
     * 安全获取 [RequestManager]，兼容上下文为空及 Activity 已销毁的场景。
     */
    fun getRequestManager(context: Context?): RequestManager? {
        // The request is bound to the application-wide context from AppContextHolder, so it
        // follows the app's lifecycle rather than a screen's.
        if (context == null) {
            return Glide.with(AppContextHolder.context)
        }
        // Glide.with throws for a destroyed Activity. Returning null lets each caller stop with ?:
        // return instead.
        if (context is Activity && context.isDestroyed) {
            return null
        }
        return Glide.with(context)
    }

    /**
     * 加载图片并指定占位图。
     */
    fun loadWithPlaceholder(target: ImageView?, url: String?, @DrawableRes placeholder: Int) {
        // A placeholder id of 0 loads with no placeholder. Cropping and RESOURCE caching come from
        // createCacheOptions.
        loadWithCache(target?.context, target, url, resolveDrawable(target, placeholder))
    }

    /**
     * 加载网络图片。
     */
    private fun loadResource(context: Context?, imageView: ImageView?, url: Any?, placeholder: Drawable?) {
        imageView ?: return
        // Untransformed options are used, so unlike load() this shows the image without center
        // cropping.
        val options = createPlaceholderOptions(placeholder)
        val requestManager = getRequestManager(context) ?: return
        requestManager.setDefaultRequestOptions(options).load(url).into(imageView)
    }

    /**
     * 加载本地或网络图片。
     */
    fun load(target: ImageView?, url: String?) {
        // Default path: center crop, RESOURCE disk cache and default_placeholder as both
        // placeholder and error image.
        loadWithCache(target?.context, target, url, resolveDrawable(target, R.drawable.default_placeholder))
    }

    /**
     * 按指定尺寸加载图片。
     */
    fun loadSized(target: ImageView?, url: String?, width: Int, height: Int) {
        target ?: return
        // The placeholder is resolved before the manager is fetched, but a destroyed Activity
        // still ends the call with nothing loaded.
        val options = createCenterCropOptions(resolveDrawable(target, R.drawable.default_placeholder), width, height)
        val requestManager = getRequestManager(target.context) ?: return
        requestManager.setDefaultRequestOptions(options).load(url).into(target)
    }

    /**
     * 加载图片，[centerCrop] 决定是否使用磁盘缓存。
     */
    fun loadCached(target: ImageView?, url: String?, @DrawableRes placeholder: Int, centerCrop: Boolean) {
        // The flag goes in as isCache: true keeps the RESOURCE disk cache and false uses NONE.
        // Center crop applies in both cases.
        loadWithCache(target?.context, target, url, resolveDrawable(target, placeholder), centerCrop)
    }

    /**
     * 使用指定占位图加载图片。
     */
    fun loadWithDrawable(target: ImageView, url: String, placeholder: Drawable) {
        loadWithCache(target.context, target, url, placeholder)
    }

    /**
     * 加载用户头像，按性别显示默认头像。
     */
    fun loadUserIcon(target: ImageView?, url: Any?, gender: Int? = 0) {
        // Placeholder comes from the user icon set only, whatever the account role.
        loadUntransformed(target?.context, target, url, resolveDrawable(target, getUserIconRes(gender)))
    }

    /**
     * 加载医生头像并自动区分性别显示。
     */
    fun loadDoctorAvatar(target: ImageView?, url: Any?, gender: Int? = 0) {
        // Placeholder comes from the doctor icon set only, whatever the account role.
        loadUntransformed(target?.context, target, url, resolveDrawable(target, getDoctorIconRes(gender)))
    }

    /**
     * 根据当前身份选择默认头像资源并加载。
     */
    fun loadByGender(target: ImageView?, url: Any?, gender: Int? = 0) {
        // Both the role from AccountManager and the gender pick the placeholder, and the image
        // keeps its untransformed layout.
        loadUntransformed(target?.context, target, url, resolveDrawable(target, getPlaceholderRes(gender)))
    }

    /**
     * 加载 Uri 地址的图片。
     */
    fun loadUriByGender(target: ImageView?, uri: Uri?, gender: Int? = 0) {
        // Same path as loadByGender, with a Uri as the Glide model.
        loadUntransformed(target?.context, target, uri, resolveDrawable(target, getPlaceholderRes(gender)))
    }

    /**
     * 加载本地文件。
     */
    fun loadFile(imageView: ImageView, file: File) {
        loadWithCache(imageView.context, imageView, file, resolveDrawable(imageView, R.drawable.default_placeholder))
    }

    /**
     * 加载本地文件并指定占位图。
     */
    fun loadFileWithHolder(imageView: ImageView, url: File, @DrawableRes placeholder: Int, isCache: Boolean = true) {
        loadWithCache(imageView.context, imageView, url, resolveDrawable(imageView, placeholder), isCache)
    }

    /**
     * 使用缓存配置加载网络图片。
     */
    fun loadUrlWithCache(imageView: ImageView, url: String, @DrawableRes placeholder: Int, isCache: Boolean = true) {
        loadWithCache(imageView.context, imageView, url, resolveDrawable(imageView, placeholder), isCache)
    }

    /**
     * 加载视频指定帧作为封面。
     */
    fun loadVideoFrame(target: ImageView?, url: String, frame: Long = 1) {
        // The manager comes from the application context, not from the view, so the
        // destroyed-Activity check never applies here.
        target ?: return
        val options = createVideoFrameOptions(frame)
        val requestManager = getRequestManager(AppContextHolder.context) ?: return
        requestManager.setDefaultRequestOptions(options).load(url).into(target)
    }

    /**
     * 使用普通 URL，无任何变换。
     */
    fun loadPlainUrl(target: ImageView?, url: String?) {
        // Uses the dontTransform options from createPlaceholderOptions with the default
        // placeholder.
        loadResource(target?.context, target, url, resolveDrawable(target, R.drawable.default_placeholder))
    }

    /**
     * 创建带圆角的请求配置。
     */
    fun createRounded(placeholder: Drawable, radius: Int): RequestOptions {
        // RoundedCorners takes the radius in pixels. Only an error drawable is set, no
        // placeholder, and skipMemoryCache(false) keeps the memory cache in use.
        val transformation = RoundedCorners(radius)
        val options = RequestOptions.noAnimation()
            .transform(transformation)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(placeholder)
        return options
    }

    /**
     * 通过 Glide 加载任意对象。
     */
    fun loadAny(target: ImageView, any: Any) {
        loadWithCache(target.context, target, any, resolveDrawable(target, R.drawable.default_placeholder))
    }

    /**
     * 构建自定义变换的请求配置。
     */
    fun createTransform(placeholder: Drawable, transformation: BitmapTransformation): RequestOptions {
        val options = RequestOptions.noAnimation()
            .transform(transformation)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(placeholder)
        return options
    }

    /**
     * 构建无磁盘缓存、无变换的请求配置。
     */
    fun createNoTransform(): RequestOptions {
        // Nothing is written to disk, and no placeholder or error drawable is set.
        val options = RequestOptions.noAnimation()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontTransform()
        return options
    }

    /**
     * 将图片加载为 Bitmap，并按比例缩放显示。
     */
    fun loadBitmapInto(target: ImageView, url: String, @DrawableRes holder: Int) {
        // The image is decoded as a Bitmap and handed to ContextBitmapTarget, which sets it on the
        // view itself.
        val requestManager = getRequestManager(target.context) ?: return
        requestManager.asBitmap().load(url).into(ContextBitmapTarget(target))
    }

    /**
     * 将图片以 Bitmap 形式加载到 [target]。
     */
    fun loadBitmap(context: Context, url: String, target: Target<Bitmap>) {
        // Calls Glide.with directly rather than getRequestManager, so the context must be non-null
        // and, for an Activity, not destroyed.
        Glide.with(context).asBitmap().load(url).dontAnimate().into(target)
    }

    /**
     * 显示专家头像。
     */
    fun loadDoctorPhoto(target: ImageView, url: String?) {
        // Always uses the female doctor icon as placeholder, with no gender or role check.
        loadUntransformed(target.context, target, url, resolveDrawable(target, R.mipmap.default_doctor_icon_female))
    }

    /**
     * 按占位图资源加载图片（无变换）。
     */
    fun loadUntransformedHolder(target: ImageView, url: String?, @DrawableRes placeholder: Int) {
        loadUntransformed(target.context, target, url, resolveDrawable(target, placeholder))
    }

    /**
     * 使用已解析的占位图加载图片（无变换）。
     */
    fun loadUntransformedDrawable(target: ImageView, url: String, placeholder: Drawable) {
        loadUntransformed(target.context, target, url, placeholder)
    }

    /**
     * 加载 GIF 并在播放结束或出错时回调 [listener]。
     */
    fun loadGif(iv: ImageView?, path: Any?, listener: PageCallbacks?) {
        iv ?: return
        val requestManager = getRequestManager(iv.context) ?: return
        // asGif decodes only GIF data. The listener is attached before into so it sees the loaded
        // resource.
        requestManager.asGif()
            ?.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            ?.load(path)
            ?.listener(GifReadyListener(listener, iv))
            ?.into(iv)
    }

    /**
     * 加载 Bitmap，并结合缓存与占位图配置。
     */
    fun loadBitmapWithCache(target: ImageView, url: String, @DrawableRes holder: Int) {
        // A placeholder that resolves to null, for example id 0, ends the call before any load
        // starts.
        val placeHolder = resolveDrawable(target, holder) ?: return
        val options = createCacheOptions(placeHolder)
        val requestManager = getRequestManager(target.context) ?: return
        // The decoded Bitmap goes to PlainBitmapTarget, which shows the output of
        // BitmapUtils.circle.
        requestManager.setDefaultRequestOptions(options).asBitmap().load(url).into(PlainBitmapTarget(target))
    }

    /**
     * 解析 GIF 总时长，结束后触发完成回调。
     */
    class GifReadyListener(private val listener: PageCallbacks?, private val iv: ImageView) : RequestListener<GifDrawable> {
        /**
         * Returning false lets Glide show its error drawable. The listener gets no callback here,
         * so onPlayError comes only from failures in onResourceReady.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            try {
                // The next lines follow private fields inside Glide: GifDrawable.state, then
                // GifState.frameLoader, then GifFrameLoader.gifDecoder. A missing field or method
                // throws, which the catch below turns into onPlayError.
                val bsField = GifDrawable::class.java.getDeclaredField("state")
                bsField.isAccessible = true

                val frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable\$GifState").getDeclaredField("frameLoader")
                frameLoaderField.isAccessible = true

                val gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder")
                gifDecoderField.isAccessible = true

                val gifHeaderClz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                // Reads the decoder instance through the chain state, frameLoader, gifDecoder of
                // this resource.
                val gifDecoder: Any = gifDecoderField[frameLoaderField[bsField[resource]]]
                val getDelayMethod = gifHeaderClz.getDeclaredMethod("getDelay", Int::class.javaPrimitiveType)
                getDelayMethod.isAccessible = true

                if (resource != null) {
                    var totalDelay = 0L
                    // The loop count is set to 1 so the GIF plays once, which matches the single
                    // pass of delays summed below.
                    resource.setLoopCount(1)
                    val frameCount = resource.frameCount

                    if (frameCount > 0) {
                        for (i in 0 until frameCount) {
                            // getDelay returns each frame's delay in milliseconds. For example,
                            // three frames of 100 ms give a totalDelay of 300.
                            totalDelay += getDelayMethod.invoke(gifDecoder, i) as Int
                        }
                    }

                    Logger.info(TAG, "获得总帧数${totalDelay}")
                    // onPlayEnd is posted on the view's handler totalDelay ms after the resource
                    // is ready, not after the first frame is drawn.
                    iv.postDelayed({
                        Logger.info(TAG, "播放gif 完成")
                        listener?.onPlayEnd()
                    }, totalDelay)
                }
            } catch (err: Throwable) {
                // Any throwable in the reflection or summing reports onPlayError. The GIF is still
                // displayed, because false is returned.
                err.printStackTrace()
                listener?.onPlayError()
                Logger.info(TAG, "播放gif error")
            }
            // false lets Glide set the GifDrawable into the view and start it.
            return false
        }
    }

    /**
     * 缩放 Bitmap 并显示。
     */
    class ContextBitmapTarget(private val view: ImageView) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
            // The Bitmap is passed through BitmapUtils.scale with factor 1.0f and set on the view
            // directly, with no transition.
            val result = BitmapUtils.scale(view.context, resource, 1.0f)
            view.setImageBitmap(result)
        }
    }

    /**
     * 经 [BitmapUtils.circle] 处理后显示 Bitmap。
     */
    class PlainBitmapTarget(private val view: ImageView) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
            // The circle-processed Bitmap replaces the view's content directly, and no placeholder
            // handling happens in this target.
            val result = BitmapUtils.circle(resource)
            view.setImageBitmap(result)
        }
    }
}
