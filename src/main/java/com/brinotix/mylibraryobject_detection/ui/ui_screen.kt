/*
 * Builds a camera screen that draws a box and a translated label around a detected object. A
 * full-screen CameraX preview sits under a column holding a header, an empty weighted area and an
 * inflated banner view. ObjectDetectionUI measures that empty area, keeps its top and bottom in
 * `position`, hands them to ObjectTranslation through setResultBound, and passes the bottom to
 * BoundBox. BoundBox collects the detection flow and the translation state and positions the box.
 * Helper functions find the hosting AppCompatActivity, add ripple-free clicks and insert fixed or
 * system-bar-sized spacers.
 */
package com.brinotix.mylibraryobject_detection.ui

import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.brinotix.mylibraryobject_detection.ObjectTranslateState
import com.brinotix.mylibraryobject_detection.ObjectTranslation
import com.brinotix.mylibraryobject_detection.utils.AppTranslator
import com.brinotix.mylibraryobject_detection.utils.CameraXPreview
import com.brinotix.mylibraryobject_detection.utils.ObjectBounds
import com.brinotix.mylibraryobject_detection.utils.ObjectTranslationUiResources
import com.brinotix.translator.object_translation.R
import java.util.Locale
import org.koin.androidx.compose.get

@Composable
fun ObjectDetectionUI() {
    val context = LocalContext.current
    // findActivity throws IllegalStateException when the context chain has no AppCompatActivity,
    // so this screen must be hosted by one.
    val activity = context.findActivity()
    val density = LocalDensity.current
    val translation = get<ObjectTranslation>()
    // remember keeps one CameraXPreview across recompositions, and the AndroidView factory below
    // returns that same instance instead of building a new camera view.
    val preview = remember {
        CameraXPreview(activity, translation)
    }
    val koinUiResources = get<ObjectTranslationUiResources>()

    // The banner is inflated with no parent and handed to showBanner only once, because of
    // remember; the `!!` throws if the inflated root is not a FrameLayout.
    val view = remember {
        val layout =
            activity.layoutInflater.inflate(R.layout.banner, null) as FrameLayout?

        koinUiResources.showBanner(activity, layout!!)

        layout
    }

    // Holds the detection area's (top, bottom) in dp; 1.dp to 1.dp is used until the first layout
    // pass writes real values.
    val position = remember {
        mutableStateOf(1.dp to 1.dp)
    }

    // Material Surface places its children in a Box, so the Column below is drawn over the preview
    // rather than after it.
    Surface(
        modifier = Modifier.background(Color.Black),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            AndroidView(
                factory = {
                    preview
                },
                modifier = Modifier.fillMaxSize()
            )
            // BoundBox uses this bottom edge to hide boxes that would sit too close to the lower
            // edge of the visible area.
            BoundBox(bottomDetectArea = position.value.second)

        }

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ThemeValues.colors.backColor,
                        RoundedCornerShape(rounderCornerShape)
                    ),
            ) {
                SystemBarSpacer()
                Space16()
                Header()
                Space16()
            }


            // The weight makes this empty Box take the height left between the header and the
            // banner; that free space is the detection area being measured.
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned { coords ->
                        with(density) {
                            // Subtracting the window position from the screen position gives how
                            // far the window itself sits down the screen, for example 300 px minus
                            // 240 px is 60 px, or 30 dp at density 2.
                            val positionInWindow = coords.positionInWindow()
                            val positionOnScreen = coords.positionOnScreen()
                            val t = max(
                                (positionOnScreen.y - positionInWindow.y).toDp(),
                                0.dp,
                            )
                            // The top is kept at 1.dp or more, so a window at the screen's top
                            // edge still reports 1.dp rather than 0.
                            val applyTopPadding = max(t, 1.dp)
                            // The bottom is top plus the measured height, for example 30 dp plus
                            // 500 dp gives 530 dp; this runs on every global position change.
                            position.value = applyTopPadding to (applyTopPadding + coords.size.height.toDp())
                            // Dp values are passed as plain floats through `.value`, with a text
                            // label between the top and bottom values.
                            translation.setResultBound(
                                ObjectBounds(

                                    applyTopPadding.value,
                                    "/\\\n | BOTTOM AREA DETECTION ${applyTopPadding.value} DP",
                                    (applyTopPadding + coords.size.height.toDp()).value
                                )
                            )
                        }

                    }) {
                }

            }

            AndroidView(
                factory = {
                    view
                },
                modifier = Modifier.fillMaxWidth()
            )
            // Fills the bottom system-bar inset with the header colour so the banner sits above
            // the navigation bar.
            Box(
                modifier = Modifier
                    .height(
                        WindowInsets.systemBars
                            .asPaddingValues()
                            .calculateBottomPadding()
                    )
                    .background(ThemeValues.colors.backColor)
                    .fillMaxWidth()
            )
        }
    }
}

@Composable
fun Header() {
    val uiResources = get<ObjectTranslationUiResources>()
    val context = LocalContext.current
    val activity = context.findActivity()
    val languageManager = get<AppTranslator>()
    // Remembering the flow keeps collectAsState bound to one flow; the row text updates whenever
    // the selected language changes.
    val selectedLanguage = remember { languageManager.selectedLanguage }.collectAsState()
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Space16()

        Box(
            modifier = Modifier
                .background(
                    ThemeValues.colors.headerBackColor,
                    RoundedCornerShape(rounderCornerShape)
                )
                .border(
                    1.dp, ThemeValues.colors.borderColor, RoundedCornerShape(
                        rounderCornerShape
                    )
                )
                .size(56.dp)
        ) {
            Image(
                painterResource(backButtonRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickNoRipple {
                        // The back arrow goes through the activity's back dispatcher, so
                        // registered back callbacks run before the activity finishes.
                        activity.onBackPressedDispatcher.onBackPressed()
                    }

            )
        }
        Space16()

        Column(
            modifier = Modifier
                .height(56.dp)
                .weight(1f)
                .clickNoRipple {
                    // runCatching swallows any exception thrown while opening language selection,
                    // so a failed navigation leaves the screen as it is.
                    runCatching { languageManager.navigateToLanguageSelection(activity) }
                }
                .background(
                    ThemeValues.colors.headerBackColor,
                    RoundedCornerShape(rounderCornerShape)
                )
                .border(1.dp, ThemeValues.colors.borderColor, RoundedCornerShape(rounderCornerShape)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column {
                // The label is upper-cased with the device's default locale.
                Text(
                    text = stringResource(uiResources.translateToResId).uppercase(Locale.getDefault()),
                    color = ThemeValues.colors.accentColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(uiResources.fontResId))
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = selectedLanguage.value.name,
                        color = ThemeValues.colors.textColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(uiResources.fontResId))
                    )
                    Space8()

                    Image(
                        painterResource(dropDownIconRes), contentDescription = null

                    )

                }
            }
        }

        Space16()

    }
}

@Composable
fun BoundBox(
    bottomDetectArea: Dp
) {
    val uiResources = get<ObjectTranslationUiResources>()
    val translation = get<ObjectTranslation>()
    // The collection starts at null, so nothing is drawn until the flow first emits.
    val detection = remember { translation.flowWithTopAndBottomBounds }.collectAsState(null)

    // The translated text is collected only while a detection exists.
    val translationState = detection.value?.translatedText?.collectAsState()
    // Only a Success state yields text; any other state leaves this null, which becomes an empty
    // label below.
    val translatedText = (translationState?.value as? ObjectTranslateState.Success)?.text
    // When the emission has no bounds, no box is composed.
    detection.value?.boundsDp?.let { boundsDp ->

        // Hide boxes that are too small or too close to the bottom of the detection area
        val shouldDrawBoundingBox =
            boundsDp.height >= 40.dp && bottomDetectArea - boundsDp.top >= 40.dp

        // For example, a 50 dp tall box whose top is at 500 dp, with the area bottom at 530 dp,
        // fails the 40 dp margin test above and is hidden.
        var text = translatedText ?: ""
        Box(modifier = Modifier.fillMaxSize()) {

            // alpha 0 keeps a rejected box in the layout at its offset but makes it invisible
            // instead of removing it.
            Box(
                modifier = Modifier
                    .offset(boundsDp.left, boundsDp.top)
                    .alpha(if (shouldDrawBoundingBox) 1f else 0f)
                    .width(boundsDp.width)
                    .height(boundsDp.height)
                    .border(
                        borderStrokeWidth,
                        ThemeValues.colors.accentColor,
                        RoundedCornerShape(borderRoundedCorner)
                    )

            ) {
                // The label is pinned to the box's top-start corner, with its corners shaped to
                // follow the border's rounding there.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .background(
                            ThemeValues.colors.accentColor,
                            RoundedCornerShape(
                                topEnd = 0.dp,
                                topStart = borderRoundedCorner,
                                bottomEnd = borderRoundedCorner,
                                bottomStart = 4.dp
                            )
                        )
                ) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(8.dp),
                        color = ThemeValues.colors.onAccentColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(uiResources.fontResId))
                    )
                }
            }
        }
    }
}

/**
 * Returns the larger of the two values, so a top above the detection area is moved down to it; top
 * 50 dp with area top 80 dp gives 80 dp.
 */
fun calculateTop(topDetectAre: Dp, top: Dp): Dp {
    return if (topDetectAre <= top) top else topDetectAre
}

/**
 * Removes the part that lies above the detection area; area top 80 dp, top 50 dp and height 100 dp
 * give 70 dp. This pairs with calculateTop to clip a box at the area's top.
 */
fun calculateHeight(topDetectAre: Dp, height: Dp, top: Dp): Dp {
    return if (topDetectAre > top) {
        height - (topDetectAre - top)
    } else height
}


/**
 * Walks down the baseContext chain of ContextWrappers until it finds an AppCompatActivity. If it
 * reaches a context that is not a wrapper, it throws.
 */
fun Context.findActivity(): AppCompatActivity {
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    error("no activity")
}

/**
 * Each call builds a new MutableInteractionSource. A null indication means taps show no ripple.
 */
fun Modifier.clickNoRipple(
    action: () -> Unit,
): Modifier = clickable(
    interactionSource = MutableInteractionSource(),
    indication = null,
) {
    action()
}

/**
 * The spacer is square, so it gives the same gap in a Row or in a Column.
 */
@Composable
fun Space24() {
    Spacer(modifier = Modifier
        .height(24.dp)
        .width(24.dp))
}

@Composable
fun Space16() {
    Spacer(modifier = Modifier
        .height(16.dp)
        .width(16.dp))
}

@Composable
fun Space8() {
    Spacer(modifier = Modifier
        .height(8.dp)
        .width(8.dp))
}


/**
 * The height equals the top system-bar inset, which pushes the header content below the status
 * bar.
 */
@Composable
fun SystemBarSpacer() {
    Spacer(modifier = Modifier.height(
        WindowInsets.systemBars
            .asPaddingValues()
            .calculateTopPadding()
    ).fillMaxWidth())
}
