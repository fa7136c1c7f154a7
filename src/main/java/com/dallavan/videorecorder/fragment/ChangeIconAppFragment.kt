/*
 * Lets the user pick a launcher icon from five fixed categories and switches which launcher entry
 * of the app is enabled. The adapter reports taps through setCurrentIcon into currentNameIcon,
 * which starts as the name stored in AppIconPrefs. The save button compares the two, then either
 * asks for confirmation at once or, without premium, opens PremiumActivity and sets a pending flag
 * that onResume turns into the confirmation dialog. Confirming runs changeIcon, which swaps the
 * enabled components, stores the new name and finishes the activity. Premium state or
 * firstLaunchDone hides the ad area and refreshes the list.
 */
package com.dallavan.videorecorder.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BooleanStateViewModel
import app.ui.binding.ChangeAppIconBinding
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.activity.PremiumActivity
import com.dallavan.videorecorder.adapter.CategoryAdapter
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AppIconPrefs
import com.alroren.core.utils.AnalyticsTracker
import com.camera.recorder.hdvideorecord.R
import dialog.ConfirmDialogFragment
import dialog.NativeAdDialogFragment
import icon.model.IconItem
import kotlinx.coroutines.launch
import category.IconCategory
import java.util.concurrent.atomic.AtomicBoolean

class ChangeIconAppFragment : Fragment() {

    private lateinit var binding: ChangeAppIconBinding
    /**
     * Taken from the activity's ViewModelProvider in onCreate, so every fragment of the same
     * activity gets the same instance and the same flagLiveData.
     */
    private var viewModel: BooleanStateViewModel? = null
    /**
     * Holds whichever dialog was shown last, either the confirmation or the progress dialog, so
     * onPause and onResume can dismiss it.
     */
    private var dialog: DialogFragment? = null
    /**
     * Set when the user is sent to PremiumActivity and cleared by onResume, so the confirmation
     * dialog appears only once on the next return.
     */
    private val iconChangePending: AtomicBoolean = AtomicBoolean(false)
    private lateinit var categories: ArrayList<IconCategory>
    /**
     * Label of the icon picked in the list, such as ".IconClock2"; it is assigned in onViewCreated
     * before any tap can change it.
     */
    private lateinit var currentNameIcon: String
    /**
     * Built on first access and reads categories at that moment, so loadCategories must run before
     * the adapter is attached in onViewCreated.
     */
    private val adapter: CategoryAdapter by lazy {
        CategoryAdapter(requireContext(), categories, ::setCurrentIcon)
    }

    private fun setCurrentIcon(item: IconItem) {
        currentNameIcon = item.label
    }

    /**
     * Shows a non-cancelable dialog, swaps the enabled launcher component, saves the new name and
     * closes the activity after a delay.
     */
    private fun changeIcon(iconName: String) {

        // While this flag is set, a toast is shown and nothing is changed.
        if (MyApplication.debugMode) {
            Toast.makeText(
                context,
                getString(R.string.cannot_use_the_feature_while_recording),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Read before the switch, because this name picks the component that gets disabled.
        val previous = AppIconPrefs.getCurrentIconName(context)
        dialog = NativeAdDialogFragment().apply { isCancelable = false }
        dialog?.show(childFragmentManager, "changing_dialog")

        val ctx = context ?: return
        // Enable the chosen launcher alias and disable the previous one
        activity?.packageManager?.let { pm ->
            pm.setComponentEnabledSetting(
                ComponentName(ctx, "com.dallavan.videorecorder" + iconName),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // The new alias is enabled before the old one is disabled, so both entries are never
            // disabled at the same moment. Names are the prefix plus the label; for example,
            // "com.dallavan.videorecorder" + ".IconMusic1" gives
            // "com.dallavan.videorecorder.IconMusic1". DONT_KILL_APP keeps the process running
            // through each switch.
            pm.setComponentEnabledSetting(
                ComponentName(ctx, "com.dallavan.videorecorder" + previous),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
        // Stored only after both component updates, so the saved name matches the entry that is
        // now enabled.
        AppIconPrefs.setCurrentIconName(ctx, iconName)
        // Finish activity after delay
        val handler = Handler(Looper.getMainLooper())
        // The activity finishes 1500 ms later; until then the non-cancelable dialog stays on
        // screen.
        handler.postDelayed({
            activity?.finish()
        }, 1500)
    }

    /**
     * Labels start with a dot because changeIcon appends them to the package prefix to form
     * component names; 1 default plus 4 × 4 themed items gives 17 choices.
     */
    private fun loadCategories() {
        val defaults = IconCategory(
            getString(R.string.defaults),
            arrayListOf(IconItem(".DefaultIcon", R.drawable.ic_app))
        )

        val music = IconCategory(
            getString(R.string.music),
            arrayListOf(
                IconItem(".IconMusic1", R.drawable.music1),
                IconItem(".IconMusic2", R.drawable.music2),
                IconItem(".IconMusic3", R.drawable.music3),
                IconItem(".IconMusic4", R.drawable.music4)
            )
        )

        val weather = IconCategory(
            getString(R.string.weather),
            arrayListOf(
                IconItem(".IconWeather1", R.drawable.weather1),
                IconItem(".IconWeather2", R.drawable.weather2),
                IconItem(".IconWeather3", R.drawable.weather3),
                IconItem(".IconWeather4", R.drawable.weather4)
            )
        )

        val clock = IconCategory(
            getString(R.string.clock), arrayListOf(
                IconItem(".IconClock1", R.drawable.clock1),
                IconItem(".IconClock2", R.drawable.clock2),
                IconItem(".IconClock3", R.drawable.clock3),
                IconItem(".IconClock4", R.drawable.clock4)
            )
        )

        val compass = IconCategory(
            getString(R.string.compass), arrayListOf(
                IconItem(".IconCompass1", R.drawable.compass1),
                IconItem(".IconCompass2", R.drawable.compass2),
                IconItem(".IconCompass3", R.drawable.compass3),
                IconItem(".IconCompass4", R.drawable.compass4)
            )
        )

        // The order of this list sets the order of the sections in the adapter.
        categories = arrayListOf(
            defaults,
            music,
            weather,
            clock,
            compass
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initPremiumViewModel() {
        // The block runs each time the fragment reaches STARTED and sets up an observer on
        // viewLifecycleOwner; the value it receives is ignored and the global premium flags are
        // checked instead.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.flagLiveData?.observe(viewLifecycleOwner) { newValue ->
                    if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
                        adapter.notifyDataSetChanged()
                        binding.layoutAds.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: the debugMode flag, then an unchanged choice, then premium status.
     */
    private fun onApplyButtonClick(view: View) {
        if (MyApplication.debugMode) {
            Toast.makeText(
                context,
                getString(R.string.cannot_use_the_feature_while_recording),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val previous = AppIconPrefs.getCurrentIconName(context)
        // Picking the icon that is already stored only shows a toast.
        if (previous == currentNameIcon) {
            Toast.makeText(
                context,
                getString(R.string.please_select_a_different_icon),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (MyApplication.isPremiumUnlocked()) {
            showAdminDialog()
        } else {
            openPremium()
            // Set after startActivity, so it is already true when this fragment resumes after the
            // premium screen closes.
            iconChangePending.set(true)
        }
    }

    private fun onBackButtonClick(view: View) {
        goBack()
    }

    private fun showAdminDialog() {
        dialog = ConfirmDialogFragment.create { confirmed ->
            onAdminDialogResult(confirmed)
        }
        dialog?.show(childFragmentManager, "turn_off_admin_dialog")
    }

    /**
     * A cancelled confirmation leaves icons and preferences unchanged.
     */
    private fun onAdminDialogResult(confirmed: Boolean) {
        if (confirmed) changeIcon(currentNameIcon)
    }

    /**
     * Does nothing when premium is already unlocked.
     */
    fun openPremium() {
        if (!MyApplication.isPremiumUnlocked()) {
            val intent = Intent(activity, PremiumActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Pops only the top entry of the activity's back stack.
     */
    fun goBack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[BooleanStateViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ChangeAppIconBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPremiumViewModel()
        loadCategories()
        binding.btnBack.setOnClickListener { onBackButtonClick(it) }
        binding.fakeIconRecycler.adapter = adapter
        binding.fakeIconRecycler.layoutManager = LinearLayoutManager(activity)
        binding.btnSave.setOnClickListener { onApplyButtonClick(it) }
        // Starting from the stored name means pressing save without picking anything hits the
        // "select a different icon" toast.
        currentNameIcon = AppIconPrefs.getCurrentIconName(context)
        activity?.also {
            AdHelper.loadNativeAd(
                context = it,
                adContainer = binding.layoutAds,
                adCode = getString(R.string.native_change_icon_id),
                shimmerFrameLayout = binding.shimmerFrameLayoutTest,
                nativeAdView = binding.adLayout.adView,
                useSecondNative = true
            )
        }
        AnalyticsTracker.logEvent("on_screen_change_icon_app")
    }

    override fun onResume() {
        super.onResume()
        // When the "enable_app_lock" preference is true, any visible dialog is dismissed on
        // resume.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val isLocked = sharedPref.getBoolean("enable_app_lock", false)

        if (isLocked) {
            if (dialog?.isVisible == true) {
                dialog?.dismiss()
            }
        }
        // compareAndSet consumes the flag atomically; for example, true becomes false and the
        // dialog shows once, and later resumes see false and skip it.
        if (iconChangePending.compareAndSet(true, false)) {
            showAdminDialog()
        }
        // Repeats the check from initPremiumViewModel, so the list and ad area update even if the
        // LiveData does not emit after the premium screen.
        if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
            adapter.notifyDataSetChanged()
            binding.layoutAds.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here means a confirmation dialog does not stay open after the fragment leaves
        // the foreground.
        if (dialog?.isVisible == true) {
            dialog?.dismiss()
        }
    }
}
