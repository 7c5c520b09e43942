/*
 * Shows the sunset screen by handing `SunsetComposables.previewScaffold` to `setContent` when the
 * activity is created. The companion object is empty.
 */
package de.renmezo.galileo.feature.sunset

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.sunset.SunsetComposables

class SunsetActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = SunsetComposables.previewScaffold)
    }

    companion object {

    }
}
