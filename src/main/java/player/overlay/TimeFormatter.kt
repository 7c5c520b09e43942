/*
 * Formats durations as clock strings: formatRemaining takes milliseconds and adds a leading minus
 * sign, while formatPosition takes seconds.
 */
package player.overlay

object TimeFormatter
{
	// Fractions of a second are dropped. For example, 3725000 ms is 3725 s: hours 1, minutes 62 %
	// 60 = 2, seconds 5, giving "-1:02:05", while 45000 ms gives just "-45".
	fun formatRemaining(ms: Double): String
	{
		val totalSeconds = (ms / 1000).toInt()
		if (totalSeconds < 60) return "-$totalSeconds"
		if (totalSeconds < 3600)
		{
			val remainingMinutes = totalSeconds / 60
			val remainingSeconds = totalSeconds % 60
			return "-%d:%02d".format(remainingMinutes, remainingSeconds)
		}
		val totalMinutes = totalSeconds / 60
		val hours = totalSeconds / 3600
		val remainingMinutes = totalMinutes % 60
		val remainingSeconds = totalSeconds % 3600 % 60
		return "-%d:%02d:%02d".format(hours, remainingMinutes, remainingSeconds)
	}
	
	fun formatPosition(seconds: Double): String
	{
		val s = seconds.toInt()
		return if (s < 3600)
		{
			val min = s / 60
			val sec = s % 60
			"%d:%02d".format(min, sec)
		}
		else
		{
			val totalMinutes = s / 60
			val hours = s / 3600
			val min = totalMinutes % 60
			val sec = s % 3600 % 60
			"%d:%02d:%02d".format(hours, min, sec)
		}
	}
}
