package app.comments.di

import comments.mapper.SingleCommentMapper

/**
 * A fresh SingleCommentMapper is created per invocation. It takes no dependencies.
 */
val CommentCacheDefinition: un.a_2.(rn.a_2) -> SingleCommentMapper = {
    SingleCommentMapper()
}
