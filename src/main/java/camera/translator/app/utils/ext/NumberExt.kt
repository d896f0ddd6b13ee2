package camera.translator.app.utils.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * Returns pixels for a dp value: 10.dpToPx at density 2.0 is 20f.
 */
val Number.dpToPx: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().getDisplayMetrics()
    )
