/*
 * Converts dp and sp values to whole pixels using the context's display density.
 */
package chat.meme.inke.shop.welfare.units

import android.content.Context
import android.util.TypedValue

fun dpToPx(context: Context?, dp: Float): Int {
    // With a null context the density is taken as 1.5. Adding 0.5 rounds the result, so 10dp gives
    // 15 pixels. spToPx truncates instead of rounding.
    val scale: Float = context?.resources?.displayMetrics?.density ?: 1.5f
    return (dp * scale + 0.5f).toInt()
}

fun spToPx(context: Context, sp: Float): Int {
    val r = context.resources
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        r.displayMetrics
    ).toInt()
}
