/*
 * Holds composable lambdas for the sunset screen: preview entry points that render
 * SunsetScreen.Content, one of them wrapped in MaterialTheme, and the label drawn inside that
 * screen's button.
 */
package app.ui.sunset

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.cellular.galileo.R

object SunsetComposables {

    val previewScreen: @Composable () -> Unit = {
        SunsetScreen.Content()
    }

    /**
     * Passes previewScreen in as the theme's content, so the screen renders with MaterialTheme
     * colors and typography.
     */
    val previewScaffold: @Composable () -> Unit = {
        MaterialTheme(content = previewScreen)
    }

    val previewScreenAlt: @Composable () -> Unit = {
        SunsetScreen.Content()
    }

    /**
     * Typed as a RowScope extension because Button gives its content a RowScope; the label is
     * uppercased at render time and uses SunsetScreen's font family.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sunset_button).uppercase(),
            modifier = Modifier
                .padding(vertical = 6.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = SunsetScreen.openSansFamily,
            textAlign = TextAlign.Center
        )

    }
}
