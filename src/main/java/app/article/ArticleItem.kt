package app.article

import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.FAQ

/**
 * One question of a FAQ content box: its emoji, the question and the answer.
 */
class ArticleItem(faq: FAQ) : ListItemBase<FAQ>(faq) {
    override val layoutId = R.layout.item_faq
    override val bindVar = 1

    val titleRichText = faq.symbol
    val titlePlainText = faq.question
    val subtitleRichText = faq.answer
}
