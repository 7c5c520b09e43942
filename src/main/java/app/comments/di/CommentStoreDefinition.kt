package app.comments.di

import comments.mapper.CommentListMapper
import comments.mapper.SingleCommentMapper

/**
 * The SingleCommentMapper argument matches the type that CommentCacheDefinition produces.
 */
val CommentStoreDefinition: un.a_2.(rn.a_2) -> CommentListMapper = {
    CommentListMapper(c(SingleCommentMapper::class, null, null))
}
