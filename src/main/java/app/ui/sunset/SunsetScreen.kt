/*
 * Draws a full-width, cropped background image with a scrollable column on top. The column holds a
 * logo, three centered white text blocks and a button that opens a web page in whatever app
 * handles a VIEW intent. The column is aligned to the bottom of the Box, fills its height and has
 * 50dp padding on every side. The button's label comes from SunsetComposables.buttonContent, which
 * reads openSansFamily from this object, so the two objects depend on each other.
 */
package app.ui.sunset

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import de.cellular.galileo.R

object SunsetScreen {

    /**
     * Maps the regular and bold resources to the Normal and Bold weights: Text asking for Bold
     * gets the bold file and Normal gets the regular one.
     */
    val openSansFamily = FontFamily(
        Font(R.font.open_sans_regular, FontWeight.Normal),
        Font(R.font.open_sans_bold, FontWeight.Bold)
    )

    @Composable
    fun Content() {
        // Read during composition because the click lambda is not composable and cannot read
        // CompositionLocals, yet startActivity needs a Context.
        val context = LocalContext.current

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // Drawn first so it sits behind the column; Crop scales it to fill the width and trims
            // any overflow instead of letterboxing.
            Image(
                painter = painterResource(R.drawable.bg_end),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth()
            )
            // verticalScroll comes before padding, so the 50dp inset scrolls with the content;
            // children default to Start alignment and each one re-centers itself with align.
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.BottomCenter)
                    .verticalScroll(rememberScrollState())
                    .padding(50.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_galileo_logo),
                    contentDescription = "Kosmos Logo",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                )
                // The spacers set the vertical rhythm: 112dp under the logo, 32dp between text
                // blocks and 48dp above the button.
                Spacer(modifier = Modifier.height(112.dp))
                // The three texts differ only in string resource and weight: the first and third
                // are bold, the second is normal.
                Text(
                    text = stringResource(R.string.sunset_text_1),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = openSansFamily,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.sunset_text_2),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = openSansFamily,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.sunset_text_3),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = openSansFamily,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(48.dp))
                // On click, an ACTION_VIEW intent for the site URL is started; if no installed app
                // can handle it, ActivityNotFoundException is caught and the click has no effect.
                Button(
                    onClick = {
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.kosmos-tv.example")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // ignore
                        }
                    },
                    modifier = Modifier
                        .width(328.dp)
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF0372CE),
                    ),
                    content = SunsetComposables.buttonContent
                )
            }
        }
    }
}
