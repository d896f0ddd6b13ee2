/*
 * Shows a pill-shaped badge with a crown icon at the start and the premium label, and hides itself
 * for users the app reports as premium. Every style step runs once from the constructor. Premium
 * status is therefore read only when the view is created, and the view does not react to later
 * changes.
 */
package camera.translator.app.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import camera.translator.app.App
import camera.translator.app.R
import camera.translator.app.utils.ext.dpToPx

class PremiumButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null) : AppCompatTextView(context, attrs) {

    init {
        initViews()
    }

    private fun initViews() {
        setVisibility()
        setBackground()
        setIcon()
        setPaddings()
        setText()
    }

    private fun setBackground() {
        setBackgroundResource(R.drawable.background_premium_button)
    }

    private fun setIcon() {
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.ic_crown),null,null,null)
        // The 8dp gap is converted to pixels and truncated by toInt, so a density giving 10.5px
        // yields 10px.
        compoundDrawablePadding = 8.dpToPx.toInt()
    }

    private fun setPaddings() {
        setPadding(11.dpToPx.toInt(), 5.dpToPx.toInt(), 11.dpToPx.toInt(), 5.dpToPx.toInt())
    }

    private fun setText(){
        typeface = ResourcesCompat.getFont(context,R.font.pop_600)
        setTextColor(ContextCompat.getColor(context, R.color.black111))
        text = context.resources.getString(R.string.premium)
        // Dropping the font's extra top and bottom spacing lets the 5dp vertical padding set the
        // badge's height around the text.
        includeFontPadding = false
    }

    private fun setVisibility(){
        // If App.isPremium() is true, isVisible false sets the view to GONE, so it takes no layout
        // space.
        isVisible = !App.isPremium()
    }
}
