/*
 * Shows the back camera's preview and passes its analysis frames to objectTranslation for
 * detection, but only while the view is attached to a window. On attach it makes a fresh coroutine
 * scope and executor, starts detection, binds the CameraX use cases once the provider future
 * completes, and starts a collector that hands each frame on imageFlow to detect. The analyzer
 * turns each camera frame into a bitmap and emits it on that flow together with its rotation. On
 * detach it cancels the scope, stops detection, unbinds the camera and shuts the executor down.
 * onMeasure passes the measured size to VideoViewSize and objectTranslation.
 */
package com.brinotix.mylibraryobject_detection.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.Surface
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.brinotix.mylibraryobject_detection.ObjectTranslation
import com.brinotix.mylibraryobject_detection.VideoViewSize
import com.brinotix.translator.object_translation.R
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class CameraXPreview(
    private val activity: AppCompatActivity,
        internal val objectTranslation: ObjectTranslation,
) : FrameLayout(activity) {

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Inflated once, so the same PreviewView instance is added on every attach and removed on
     * every detach.
     */
    private val cameraPrev: PreviewView by lazy { (activity.layoutInflater.inflate(R.layout.preview,null) as PreviewView) }
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Replaced on each attach, because the old scope was cancelled on detach and cannot launch new
     * work.
     */
    private var viewScope = CoroutineScope(Dispatchers.Main)
    private var camera: Camera? = null
    private lateinit var cameraExecutor: ExecutorService
    /**
     * A value of -1 means the frame size has not been read yet; both fields are reset on each
     * attach.
     */
    private var w = -1
    private var h = -1

    /**
     * Each pair holds rotation degrees and a bitmap. With replay 1 and DROP_OLDEST, emit never
     * suspends; if the collector falls behind, only the newest frame is kept.
     */
    internal val imageFlow= MutableSharedFlow<Pair<Int, Bitmap>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    var bitmap: Bitmap? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        w = -1
        h = -1
        viewScope = CoroutineScope(Dispatchers.Main)
        // A new executor is made on each attach, because onDetachedFromWindow shuts the previous
        // one down.
        cameraExecutor = Executors.newSingleThreadExecutor()
        addView(cameraPrev)
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Runs on the main executor, which is where bindToLifecycle is called from.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider!!)
        }, ContextCompat.getMainExecutor(context))
        objectTranslation.startDetecting()
        // Runs detect on the IO dispatcher, off the main thread; the collector ends when viewScope
        // is cancelled.
        viewScope.launch(Dispatchers.IO) {
            imageFlow.collect {
                objectTranslation.detect(it.second, it.first)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removed here because onAttachedToWindow adds it again.
        removeView(cameraPrev)
        viewScope.cancel()
        objectTranslation.stopDetecting()
        cameraProvider?.unbindAll()
        cameraExecutor.shutdown()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
        val preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(Surface.ROTATION_0)
            .build()
        val image = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(Surface.ROTATION_0)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
        image.setAnalyzer(cameraExecutor) {
            // The rotation is read before use closes the proxy below.
            val ro = it.imageInfo.rotationDegrees
            // use closes the ImageProxy after copying; with KEEP_ONLY_LATEST, closing it lets
            // CameraX deliver the next frame.
            val bp = it.use { imageProxy -> toBitmap(imageProxy) }
            // Launched in viewScope, so frames that arrive after the scope is cancelled are not
            // emitted.
            viewScope.launch(Dispatchers.Default) {
                imageFlow.emit(ro to bp)
            }
        }
        // Clears earlier bindings so that binding the same use cases again does not fail.
        cameraProvider.unbindAll()
        // Bound to the activity's lifecycle, so the camera also stops when the activity stops.
        camera = cameraProvider.bindToLifecycle(activity, cameraSelector, preview, image)
        preview.setSurfaceProvider(cameraPrev.surfaceProvider)
    }

    fun getVWidth(): Float {
        return vWidth
    }

    fun setVWidth(vWidth: Float) {
        this.vWidth = vWidth
    }

    fun getVHeight(): Float {
        return vHeight
    }

    fun setVHeight(vHeight: Float) {
        this.vHeight = vHeight
    }

    private var vHeight = 0f
    private var vWidth = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // getSize ignores the measure mode, so a spec of exactly 1080 and one of at most 1080 both
        // give 1080.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        VideoViewSize.width = width
        VideoViewSize.height = height
        vWidth = width.toFloat()
        vHeight = height.toFloat()

        // Detection output is scaled against this view size, not the frame size.
        objectTranslation.setViewSize(width, height)
    }

    // The frame size is taken from the first frame after the view is attached.
    private fun toBitmap(imageProxy: ImageProxy): Bitmap {
        // Only the first frame after attach sets w and h; later frames reuse those values.
        if (w == -1) {
            w = imageProxy.width
            h = imageProxy.height
        }
        // With RGBA_8888 output, plane 0 holds all the pixels packed, which copyPixelsFromBuffer
        // copies into the ARGB_8888 bitmap.
        val bb = imageProxy.planes[0].buffer
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            .apply { copyPixelsFromBuffer(bb) }
    }
}
