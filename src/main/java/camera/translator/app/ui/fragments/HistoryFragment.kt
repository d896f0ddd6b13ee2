/*
 * Shows the translation history as horizontally swiped pages, backed by the shared history view
 * model, and wires the top bar's search, premium and back controls. onCreateView inflates the
 * binding that onViewCreated then relies on, so the binding and adapter are usable only after
 * those two calls. Each search text change is sent to the view model with the index of the visible
 * page.
 */
package camera.translator.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.viewpager2.widget.ViewPager2

import camera.translator.app.App
import camera.translator.app.R
import camera.translator.app.databinding.FragmentHistoryBinding
import camera.translator.app.ui.adapters.HistoryPageAdapter
import camera.translator.app.utils.ext.toPx

import com.brinotix.base.EventUtil
import com.brinotix.base.PayWallConstants

class HistoryFragment : BaseFragment() {
    lateinit var binding: FragmentHistoryBinding
    lateinit var adapter: HistoryPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventUtil.sendEvent(requireContext(), "history_screen_open")
        adapter = HistoryPageAdapter(requireActivity(), historyViewModel)
        binding.viewPager.setAdapter(adapter)
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        binding.tabHistory.mediate(binding.viewPager)
        initTopHead(getString(R.string.history), false, false, false, true)

            // Opening search hides the title and back arrow. Only premium users get the wider
            // maximum width of 350 converted to pixels; others keep the default width.
            searchView?.setOnSearchClickListener {
                if (App.isPremium()) {
                    searchView?.setMaxWidth(requireActivity().toPx(350).toInt())
                }
                EventUtil.sendEvent(requireContext() , "history_search")
                title?.visibility = View.GONE
                back?.visibility = View.GONE
            }

            // Returning false lets SearchView go on with its own close handling after the title
            // and back arrow are shown again.
            searchView?.setOnCloseListener {
                title?.visibility = View.VISIBLE
                back?.visibility = View.VISIBLE
                return@setOnCloseListener false
            }




        adIcon?.setOnClickListener {
            // The flag is set before clickOnPremium runs, so it is already true during that call.
            PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN = true
            EventUtil.sendEvent(requireContext() , "history_prem")
            clickOnPremium()
        }

        back?.setOnClickListener {
            EventUtil.sendEvent(requireContext() , "history_back_icon")
            clickOnBack()
        }

        // This layout back button skips the analytics event and calls the activity's back press
        // directly.
        binding.back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Every change, including cleared text, triggers a new search on the page currently
            // shown.
            override fun onQueryTextChange(newText: String?): Boolean {
                historyViewModel.searchItem(newText, binding.viewPager.currentItem)
                return false
            }
        })
    }
}
