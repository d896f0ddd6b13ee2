/*
 * Provides a two-tab header that inflates its own layout and keeps the highlighted tab in step
 * with a ViewPager2. A tab click only changes the pager's current item. The pager's page-change
 * callback then calls setSelected, so the styling always follows the pager rather than the click
 * itself. Until mediate is called, viewPager is null, tab clicks do nothing, and the first tab
 * stays highlighted from init.
 */
package camera.translator.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import camera.translator.app.R
import camera.translator.app.databinding.TabHistoryViewBinding

class TabHistory @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null) : ConstraintLayout(context, attrs) {

    private val bgSelected = ContextCompat.getDrawable(context, R.drawable.main_button_back)
    private val bgUnSelected = ContextCompat.getDrawable(context, R.drawable.item_back)

    private val textSelected = ContextCompat.getColor(context, R.color.white111)
    private val textUnSelected = ContextCompat.getColor(context, R.color.text2_color)

    /**
     * Inflated without a parent, so it is attached in init using the match-parent width and
     * wrap-content height params below.
     */
    private val binding = TabHistoryViewBinding.inflate(LayoutInflater.from(context))
    private val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    private var viewPager: ViewPager2? = null

    init {
        addView(binding.root, layoutParams)
        // Tab 0 is styled as selected before any pager is attached.
        setSelected(0)
        initAction()
    }

    private fun initAction(){
        binding.tabFirst.setOnClickListener{
            viewPager?.currentItem = 0
        }
        binding.tabSecond.setOnClickListener{
            viewPager?.currentItem = 1
        }
    }

    /**
     * Page changes from both swipes and tab clicks reach this callback, which restyles the tabs to
     * match.
     */
    fun mediate(viewPager: ViewPager2){
        this.viewPager = viewPager
        this.viewPager?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setSelected(position)
            }
        })
    }


    /**
     * Only positions 0 and 1 are handled. Any other position, such as 2, leaves both tabs as they
     * were.
     */
    fun setSelected(position: Int){
        when(position){
            0 -> {
                setSelected(binding.tabFirst)
                setUnSelected(binding.tabSecond)
            }
            1 -> {
                setSelected(binding.tabSecond)
                setUnSelected(binding.tabFirst)
            }
        }
    }

    private fun setSelected(textView: TextView){
        textView.background = bgSelected
        textView.setTextColor(textSelected)
    }

    private fun setUnSelected(textView: TextView){
        textView.background = bgUnSelected
        textView.setTextColor(textUnSelected)
    }
}
