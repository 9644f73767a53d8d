package com.evdanix.privacyguide.setup

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evdanix.privacyguide.PrivacyCallback
import com.evdanix.privacyguide.PrivacyGuideDefaults
import com.evdanix.privacyguide.initializer.ReflectiveInitializer

/**
 * Builds the default initializer: the acceptance is kept in preferences; once accepted, the
 * Application's @InitMethod methods run (at start, or right after the user agrees), and the guide's
 * steps are shown in turn until one is agreed to; refusing the last one closes the activity.
 */
class PrivacyInitializerBuilder {

    fun build(): PrivacyInitializer = object : PrivacyInitializer {
        private val appInitializer = ReflectiveInitializer()
        private var application: Application? = null

        override fun init(application: Application) {
            this.application = application
            if (isPrivacyAccepted()) {
                appInitializer.init(application)
            }
        }

        override fun isPrivacyAccepted(): Boolean =
            application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.getBoolean(KEY_ACCEPTED, false) == true

        override fun show(activity: FragmentActivity) {
            showStep(activity, 0)
        }

        private fun showStep(activity: FragmentActivity, index: Int) {
            val steps = PrivacyGuideDefaults.getSteps()
            steps[index].show(activity, PrivacyGuideDefaults.createPolicyFactory(), {
                val app = application ?: activity.application
                app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, true).apply()
                appInitializer.init(app)
                (activity as? PrivacyCallback)?.onPrivacyPassed()
            }, {
                if (index + 1 < steps.size) showStep(activity, index + 1) else activity.finish()
            })
        }
    }

    private companion object {
        const val SP_NAME = "privacy_guide"
        const val KEY_ACCEPTED = "privacy_accepted"
    }
}
