package de.renmezo.galileo.util.extensions

import android.graphics.Bitmap
import android.os.Build

import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import de.renmezo.galileo.core.app

fun Bitmap.blur(scale: Float = 1f, radius: Float = 20f): Bitmap{

    // Below Lollipop the receiver itself is returned, unblurred and unscaled.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return this
    }

    // The result keeps this scaled size. For example, scale 0.5 on 400x300 gives a 200x150 blurred
    // bitmap.
    val scaledBitmap = Bitmap.createScaledBitmap(
            this,
            Math.round(width * scale),
            Math.round(height * scale),
            false)

    // The output bitmap copies the scaled input, so both allocations match in size and config.
    val blurredBitmap = Bitmap.createBitmap(scaledBitmap)

    val rs = RenderScript.create(app())

// Create an Intrinsic Blur Script using the Renderscript
    val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

// Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
    val allIn = Allocation.createFromBitmap(rs, scaledBitmap)
    val allOut = Allocation.createFromBitmap(rs, blurredBitmap)

// Set the radius of the blur
    blurScript.setRadius(radius)

// Perform the Renderscript
    blurScript.setInput(allIn)
    blurScript.forEach(allOut)

// Copy the final bitmap created by the out Allocation to the outBitmap
    allOut.copyTo(blurredBitmap)

    allIn.destroy()
    allOut.destroy()
    blurScript.destroy()
    rs.destroy()

    return blurredBitmap

}
