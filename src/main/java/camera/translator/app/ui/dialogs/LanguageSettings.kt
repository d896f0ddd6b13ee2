/*
 * Shows a bottom sheet that lists the app's languages and switches the app locale when one is
 * tapped. Names and codes come from two string-array resources read in onCreateView and matched by
 * index, so both arrays must keep the same order and length. The saved choice is read from the
 * "Locale" preferences before the list is built. ItemAdapter uses it, or the device language when
 * no saved code is in the list, to mark the matching row. A tap saves the new language tag,
 * updates the resource configuration and recreates the host activity.
 */
package camera.translator.app.ui.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.R
import com.brinotix.base.EventUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class LanguageSettings : BottomSheetDialogFragment() {
    /**
     * Display names; entry i belongs to the code at index i of langCodeList.
     */
    private lateinit var list: Array<String>
    private lateinit var langCodeList: Array<String>
    /**
     * Saved language value, or "non" when nothing has been saved yet; set in onCreateView.
     */
    private var currentLang: String? = null
    /**
     * Device language to mark when the saved value matches no code; empty when it does match, so
     * only the saved row gets the check.
     */
    private var deviceLang: String? = null
    /**
     * Reads the preference again on every call and needs an attached activity, since
     * requireActivity throws otherwise.
     */
    private fun currentLang():String{
        val sharedPreferences = requireActivity().getSharedPreferences(
            "Locale",
            Context.MODE_PRIVATE
        )
        return sharedPreferences.getString("current_locale", "non")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        list = this.resources.getStringArray(R.array.language_name)
        langCodeList = this.resources.getStringArray(R.array.language_code)
        currentLang = currentLang()
        // For example, with nothing saved the value is "non"; if that is not in the code list and
        // the device language is "de", the "de" row is marked.
        deviceLang = if (currentLang in langCodeList) "" else Locale.getDefault().language
        return inflater.inflate(R.layout.fragment_item_list_dialog_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventUtil
            .sendEvent(requireContext(), "lang_screen_open")
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter gets only the names; each row finds its code in langCodeList by the same
        // position.
        recyclerView.adapter = ItemAdapter(list)
    }
    /**
     * Inner class, so it can read langCodeList, currentLang and deviceLang and call dismiss on the
     * fragment.
     */
    private inner class ItemAdapter(var list: Array<String>) : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = list[position]
            // These are the fragment's resources; the config and display metrics taken here are
            // the ones changed when the row is tapped.
            val resources = resources
            val dm = resources.displayMetrics
            val config = resources.configuration
            val localeName = langCodeList[position].lowercase()
            // The saved choice wins over the device language: deviceLang is empty when a saved
            // choice is in the list, so only that row is marked.
            if (currentLang == langCodeList[position]) {
                deviceLang = ""
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_item, 0)
                holder.text.setBackgroundResource(R.drawable.lang_item_bg)
            } else if (deviceLang == langCodeList[position]) {
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_item, 0)
                holder.text.setBackgroundResource(R.drawable.lang_item_bg)
            } else {
                // Clearing is needed because recycled holders keep the check and background of the
                // row they showed before.
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.text.setBackgroundResource(0)
            }
            holder.itemView.setOnClickListener {
                var locale: Locale? = Locale(localeName)
                // localeName is already lowercase, so a code written "zh-CN" in the array also
                // takes this branch and becomes Locale.CHINA.
                if (localeName.lowercase() == "zh-cn") {
                    locale = Locale.CHINA
                } else if (localeName.lowercase() == "zh-tw") {
                    locale = Locale.TAIWAN
                }
                // This changes the Configuration object held by the fragment's resources; it takes
                // effect only when passed to updateConfiguration below.
                config.setLocale(locale)
                val sharedPreferences = activity!!.getSharedPreferences(
                    "Locale",
                    Context.MODE_PRIVATE
                )
                // The language tag is stored, so the Chinese variants keep their region ("zh-CN").
                sharedPreferences
                    .edit()
                    .putString("current_locale", locale?.toLanguageTag() ?: "en")
                    .apply()
                // The preference is written first, and recreate then rebuilds the activity so its
                // views load resources for the new configuration; dismiss closes the sheet.
                resources.updateConfiguration(config, dm)
                requireActivity().recreate()
                dismiss()
            }
        }
        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Each row inflates the item layout; text is the view that shows the name and the check mark.
     */
    private inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup?) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.fragment_item_list_dialog_list_dialog_item,
                parent, false
            )
        ) {
        val text: TextView = itemView.findViewById(R.id.text)
    }
    companion object {
        /**
         * Takes no arguments; all state is read from resources and preferences when the view is
         * created.
         */
        fun newInstance(): LanguageSettings {
            return LanguageSettings()
        }
    }
}
