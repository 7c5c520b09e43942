/*
 * Describes a font by resource id, weight and style, with value equality where style is compared
 * through FontStyleUtils.
 */
package font

class ResourceFont private constructor(

    val resId: Int,
    override val weight: FontWeight,
    override val style: Int

) : FontDescriptor {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResourceFont) return false

    if (resId != other.resId) return false
    if (weight != other.weight) return false
    if (!FontStyleUtils.styleEquals(style, other.style)) return false

    return true
  }

  /**
   * Mixes the same three fields that equals checks, style through FontStyleUtils, folding each in
   * with the multiplier 31.
   */
  override fun hashCode(): Int {
    var result = resId
    result = 31 * result + weight.hashCode()
    result = 31 * result + FontStyleUtils.styleHashCode(style)
    return result
  }

  override fun toString(): String {
    return "ResourceFont(resId=$resId" +
        ", weight=$weight" +
        ", style=${FontStyleUtils.styleToString(style)})"
  }
}
