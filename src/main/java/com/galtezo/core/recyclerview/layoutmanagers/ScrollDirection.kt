/*
 * Two-value direction marker, START or END, visible only inside this module.
 */
package com.galtezo.core.recyclerview.layoutmanagers

internal enum class ScrollDirection {
	START,
	END
}
